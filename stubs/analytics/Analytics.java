/*
 * Stand-in for the analytics service the app reports to, which can't be reached here: it writes
 * each event name and its parameters to Logcat.
 */
package analytics;

import android.content.Context;
import android.util.Log;

public class Analytics {

    private static Analytics instance;

    public Analytics(Context context) {
        instance = this;
    }

    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics(null);
        }
        return instance;
    }

    public void logEvent(String name, AnalyticsParams params) {
        Log.i("Analytics", name + " " + params);
    }
}
