package app.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Where ringtones come from: the device's sounds of a type, and a file picked from storage.
 */
public class RingtoneSource {

    /** The device's sounds of a RingtoneManager type, title to uri (a later equal title wins). */
    public static Map<String, String> getRingtones(Context context, int type) {
        Map<String, String> ringtones = new HashMap<>();
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(type);
        Cursor cursor = manager.getCursor();
        try {
            while (cursor.moveToNext()) {
                String title = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
                ringtones.put(title, manager.getRingtoneUri(cursor.getPosition()).toString());
            }
        } finally {
            cursor.close();
        }
        return ringtones;
    }

    /** Lets the user pick an audio file; its uri comes back in the fragment's onActivityResult. */
    public static void openFilePicker(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        fragment.startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }
}
