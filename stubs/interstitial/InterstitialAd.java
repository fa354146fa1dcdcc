/*
 * Stand-in for the Mobile Ads SDK's com.google.android.gms.ads.interstitial.InterstitialAd. There
 * is no ad network: load hands back at once an ad with no content, and show, having nothing to
 * display, reports onAdFailedToShowFullScreenContent (internal error, code 0).
 */
package interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import ads.AdError;
import ads.AdRequest;
import ads.FullScreenContentCallback;

public class InterstitialAd {

    private static final int ERROR_CODE_INTERNAL_ERROR = 0;

    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        Log.d("InterstitialAd", "Load " + adUnitId + " for " + context.getPackageName() + ": " + adRequest);
        loadCallback.onAdLoaded(new InterstitialAd(adUnitId));
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        AdError error = new AdError(ERROR_CODE_INTERNAL_ERROR,
                "No ad network: nothing to show over " + activity.getLocalClassName(),
                "com.google.android.gms.ads");
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(error);
        }
    }
}
