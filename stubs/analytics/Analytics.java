/*
 * Stand-in for the analytics service the app reports to, which can't be reached here: it writes
 * each event name and its parameters to Logcat.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;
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

    /** An event that carries a single value, such as the option the user picked. */
    public void logEventValue(String name, String value) {
        Log.i("Analytics", name + " = " + value);
    }

    /**
     * A screen view; a screen recreated from saved state (savedInstanceState not null) was already
     * counted and is not logged again.
     */
    public void logScreen(String screenName, Bundle savedInstanceState, AnalyticsParams params) {
        if (savedInstanceState != null) return;
        Log.i("Analytics", "screen " + screenName + " " + params);
    }
}
