/*
 * Holds at most one loaded interstitial in a static field. loadInterstitialIfDue starts a load
 * only when more than twelve hours have passed since the last recorded display. showInterstitial
 * shows the held ad and records that time in the app repository. Dismissal or failure to show
 * clears the field, so a later due call can load again. The ads SDK is initialized lazily, on the
 * first load.
 */
package app.events;

import android.app.Activity;

import com.bratavio.taskagenda.Activities.ApplicationImpl;

import java.util.Calendar;
import java.util.Locale;

import ads.AdError;
import ads.AdRequest;
import ads.FullScreenContentCallback;
import ads.MobileAds;

import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;

/** Preloads and displays interstitial ads, loading again only twelve hours after the last display. */
public class InterstitialAds {

    private static boolean adsInitialized = false;
    private static InterstitialAd interstitial = null;

    private static void initializeAds() {
        if (!adsInitialized) {
            MobileAds.initialize(ApplicationImpl.getInstance());
            adsInitialized = true;
        }
    }

    private static void loadInterstitial() {
        // Loads only while no ad is held, so an ad shown but not yet dismissed blocks new loads.
        if (interstitial == null) {
            initializeAds();
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(ApplicationImpl.getInstance(), "ca-app-pub-0000000000000000/0000000000", adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);
                            // The ad becomes visible to showInterstitial only when this callback
                            // runs; until then the field stays null.
                            interstitial = interstitialAd;
                            interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    interstitial = null;
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    interstitial = null;
                                }
                            });
                        }
                    });
        }
    }

    public static void loadInterstitialIfDue() {
        long millis = ApplicationImpl.getInstance().getRepository().getValue(
                ApplicationImpl.getInstance(), "MILLIS_ULTIMA_EXIBICAO_INTERSTITIAL",
                0L, Long.class);
        // 3600000 ms is one hour, so the limit is 43,200,000 ms. With the default 0, when no
        // display was recorded, the difference is the current epoch time, far above the limit, so
        // the first call loads. Math.abs also treats a stored time more than twelve hours in the
        // future as due.
        if (Math.abs(Calendar.getInstance(Locale.US).getTimeInMillis() - millis) > 3600000L * 12L) {
            loadInterstitial();
        }
    }

    public static void showInterstitial(Activity activity) {
        if (interstitial != null) {
            interstitial.show(activity);
            // The time is recorded right after show is called, even if the ad later fails to show.
            ApplicationImpl.getInstance().getRepository().putValue(ApplicationImpl.getInstance(),
                    "MILLIS_ULTIMA_EXIBICAO_INTERSTITIAL",
                    Calendar.getInstance(Locale.US).getTimeInMillis(), Long.class);
        }
    }
}
