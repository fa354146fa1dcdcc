package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

public class AssetRingtones {

    /**
     * An existing cached copy is reused without checking its content. Any failure yields an empty
     * file Uri instead of null.
     */
    public static Uri getAssetUri(Context context, String fileName) {
        try {
            File outputFile = FileUtils.getCacheRingtoneFile(fileName);

            if(!outputFile.exists()) {
                FileUtils.copyStream(context.getAssets().open("Ringtones" + File.separator + fileName), new FileOutputStream(outputFile));
            }

            return Uri.fromFile(outputFile);
        }
        catch (Exception e) {
        }
        return Uri.fromParts("", "", "");
    }

    /**
     * Returns null, not an empty list, when listing fails.
     */
    public static List<String> listAssets(Context context, String root) {
        try {
            String[] files = context.getAssets().list(root);
            return Arrays.asList(files);
        }
        catch (Exception e) {
        }
        return null;
    }

    public static Uri getDefaultRingtoneUri(Context context) {
        return getAssetUri(context, "beep_2x_repeat.ogg");
    }

    /**
     * Returns null when the asset is missing or cannot be decoded.
     */
    public static Drawable loadAssetDrawable(Context context, String subdir, String name) {
        try {
            return Drawable.createFromStream(context.getAssets().open(subdir + File.separator + name), null);
        }
        catch (Exception e) {

        }
        return null;
    }
}
