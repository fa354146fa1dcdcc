/*
 * Stand-in for the Mobile Ads SDK's com.google.android.gms.ads.MobileAds. There is no ad network
 * here: initialize only records, once per process, that the SDK was started.
 */
package ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    private static boolean initialized;

    public static synchronized void initialize(Context context) {
        if (!initialized) {
            initialized = true;
            Log.i("MobileAds", "Initialized for " + context.getPackageName() + " (stand-in, no ad network)");
        }
    }
}
