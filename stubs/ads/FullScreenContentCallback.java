/*
 * Stand-in for the Mobile Ads SDK's com.google.android.gms.ads.FullScreenContentCallback: told
 * how a full-screen ad ended. The base methods log; apps override what they need.
 */
package ads;

import android.util.Log;

public class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
        Log.d("FullScreenContent", "Ad dismissed");
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("FullScreenContent", "Ad failed to show: " + adError);
    }
}
