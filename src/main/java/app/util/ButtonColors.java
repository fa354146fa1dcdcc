package app.util;

import android.content.res.ColorStateList;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Colors buttons: a fill color and the ripple shown when they are pressed.
 */
public class ButtonColors {

    public static void setFabColors(FloatingActionButton button, int color, int rippleColor) {
        button.setBackgroundTintList(ColorStateList.valueOf(color));
        button.setRippleColor(ColorStateList.valueOf(rippleColor));
    }

    public static void setButtonColors(MaterialButton button, int color, int rippleColor) {
        button.setBackgroundTintList(ColorStateList.valueOf(color));
        button.setRippleColor(ColorStateList.valueOf(rippleColor));
    }
}
