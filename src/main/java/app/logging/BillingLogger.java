// Stand-in for the Play Billing Library's internal warning log (BillingHelper), as
// app/billing/TimeoutCanceller calls it: writes a warning to Logcat.
package app.logging;

import android.util.Log;

public final class BillingLogger {
    private BillingLogger() {
    }

    public static void log(String tag, String msg) {
        Log.w(tag, msg);
    }
}
