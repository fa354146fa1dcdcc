/*
 * Asks the consent library for an updated consent status and shows its form if one is required.
 * Once ads may be requested, it starts the first interstitial preload. The preload is tried right
 * away and again after the form closes, and a one-shot guard lets only the first of these run.
 */
package app.events;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;

import consent.ConsentInformation;
import consent.ConsentRequestParameters;
import consent.UserMessagingPlatform;

/** Orchestrates AdMob consent and kicks off the first interstitial preload. */
public class ConsentManager {

    public static void gatherConsent(final Activity activity) {
        // Runs the preload at most once, whichever step first allows ads.
        Runnable preload = new Runnable() {
            final AtomicBoolean alreadyRan = new AtomicBoolean(false);

            @Override
            public void run() {
                // getAndSet returns the old flag while setting it, so only the first caller gets
                // past; any later call returns at once.
                if (alreadyRan.getAndSet(true)) return;
                InterstitialAds.loadInterstitialIfDue();
            }
        };

        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        final ConsentInformation information = UserMessagingPlatform.getConsentInformation(activity);
        information.requestConsentInfoUpdate(activity, params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
                        formError -> {
                            if (information.canRequestAds()) preload.run();
                        }),
                error -> {});
        // Uses consent already stored from earlier sessions, so the preload can start before the
        // update request answers.
        if (information.canRequestAds()) preload.run();
    }
}
