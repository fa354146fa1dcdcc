/*
 * Reads files bundled in the app's assets. A ringtone asset is copied once into a cache file and
 * returned as a file Uri, an asset folder is listed by name, and an image asset is decoded into a
 * Drawable. Every method catches its own errors and answers with an empty Uri or null.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

public class AssetRingtones {

    /**
     * An existing cached copy is reused without checking its content; a copy that fails is
     * deleted. Any failure yields an empty file Uri instead of null.
     */
    public static Uri getAssetUri(Context context, String fileName) {
        try {
            File outputFile = FileUtils.getCacheRingtoneFile(fileName);

            if(!outputFile.exists()) {
                try (InputStream input = context.getAssets().open("Ringtones" + File.separator + fileName);
                     OutputStream output = new FileOutputStream(outputFile)) {
                    FileUtils.copyStream(input, output);
                } catch (Exception e) {
                    outputFile.delete();
                    throw e;
                }
            }

            return Uri.fromFile(outputFile);
        }
        catch (Exception e) {
        }
        return Uri.fromParts("", "", "");
    }

    public static List<String> listAssets(Context context, String root) {
        try {
            String[] files = context.getAssets().list(root);
            // Any failure gives null rather than an empty list; the returned list wraps the array
            // and cannot grow.
            return Arrays.asList(files);
        }
        catch (Exception e) {
        }
        return null;
    }

    public static Uri getDefaultRingtoneUri(Context context) {
        return getAssetUri(context, "beep_2x_repeat.ogg");
    }

    public static Drawable loadAssetDrawable(Context context, String subdir, String name) {
        // A stream that cannot be decoded makes createFromStream return null, and a missing asset
        // lands in the catch, so both cases give null.
        try (InputStream input = context.getAssets().open(subdir + File.separator + name)) {
            return Drawable.createFromStream(input, null);
        }
        catch (Exception e) {

        }
        return null;
    }
}
