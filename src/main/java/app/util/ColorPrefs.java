/*
 * Reads integer colour preferences through an in-memory cache and saves a Bundle of colours.
 * Static helpers change a colour's brightness or blend two ARGB colours.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;

import com.bratavio.taskagenda.Activities.MainActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ColorPrefs implements Serializable {

    private SharedPreferences prefs;
    private Map<String, Integer> colorCache = new HashMap<>();

    public ColorPrefs(Context context) {
        this.prefs = MainActivity.getPreferences(context);
    }
  
    public int getIntPref(String chave, int padrao) {
        int cor;
        if(colorCache.containsKey(chave)) {
      	  cor = colorCache.get(chave);
        }
        else {
      	  cor = prefs.getInt(chave, padrao);
      	  // Only values that differ from the requested default are cached, so a stored value equal
      	  // to the default is read from preferences on every call.
      	  if(cor != padrao) {
      		  colorCache.put(chave, cor);
      	  }
        }
        return cor;
    }

    public int getBackgroundColor() {
        return getIntPref("COR_BACKGROUND", Color.parseColor("#3498db"));
    }

    public int getWidgetColor() {
        return getIntPref("COR_WIDGET_EVENTOS", Color.parseColor("#3498db"));
    }

    public void saveBundle(Bundle bundle) {
        SharedPreferences.Editor editor = prefs.edit();
        for(String key : bundle.keySet()) {
            // Bundle.getInt gives 0 for a key with no int value, and that 0 is cached and written
            // as well; commit writes synchronously.
            int cor = bundle.getInt(key);
            colorCache.put(key, cor);
            editor.putInt(key, cor);
        }
        editor.commit();
    }

    public static int dimColor(int color) {
        return scaleBrightness(color, 0.85f);
    }

    public static int scaleBrightness(int color, float multiplier) {
    float hsv[] = new float[3];
    Color.colorToHSV(color, hsv);
    // Only the HSV value is scaled, so 0.85 turns a value of 1.0 into 0.85 and keeps hue and
    // saturation; HSVToColor returns an opaque colour, so the input's alpha is dropped.
    hsv[2] *= multiplier;
    return Color.HSVToColor(hsv);
}


    public static int darkenColor(int color) {
        return scaleBrightness(color, 0.5f);
    }

    /**
     * Draws color1 over color2 by alpha. For example, a1 128 and a2 255 give a = 128 + 127 = 255.
     * If both alphas are 0, the result is transparent.
     */
    public static int blendColors(int color1, int color2)  {
      int a1 = (color1 >> 24)& 0xFF;
      int r1 = (color1 >> 16) & 0xFF;
      int g1 = (color1 >> 8) & 0xFF;
      int b1 = color1 & 0xFF;
      int a2 = (color2 >> 24)& 0xFF;
      int r2 = (color2 >> 16)& 0xFF;
      int g2 = (color2 >> 8) & 0xFF;
      int b2 = color2 & 0xFF;
      int a = ( a1 + a2 * (255-a1) / 255 );
      if (a == 0) return 0;
      // Each channel weights color1 by a1 and color2 by the share color1 leaves over, then divides
      // by a; with a1 = 255 this reduces to r1, and integer division truncates.
      int r = ( r1 * a1 / a + r2 * (255 - a1) * a2 / 255 / a );
      int g = ( g1 * a1 / a + g2 * (255 - a1) * a2 / 255 / a );
      int b = ( b1 * a1 / a + b2 * (255 - a1) * a2 / 255 / a );
      return  a << 24 | r << 16 | g << 8 | b;
    }

}
