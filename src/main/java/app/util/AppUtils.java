/*
 * Static helpers: isSupported always returns true, prepare does nothing, and getAppName reads the
 * app name string resource.
 */
package app.util;

import android.content.Context;

import com.bratavio.taskagenda.R;

public class AppUtils {

    public static boolean isSupported() {
        return true;
    }

    public static void prepare(Context context) {

    }

    public static String getAppName(Context context) {
        return context.getString(R.string.app_name);
    }
}
