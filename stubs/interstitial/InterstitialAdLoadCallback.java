/*
 * Stand-in for the Mobile Ads SDK's com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback:
 * told when an interstitial has loaded. The base method logs; apps override it to keep the ad.
 */
package interstitial;

import android.util.Log;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
        Log.d("InterstitialAd", "Loaded for " + interstitialAd.getAdUnitId());
    }
}
