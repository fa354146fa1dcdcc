/*
 * Decides whether to ask for an app review. Both public checks apply one rule: at least 15
 * recorded app opens and BillingManager not reporting ads removed.
 */
package app.events;

import android.content.Context;

import com.bratavio.taskagenda.Activities.MainActivity;

/** Centralizes prompt eligibility, for example rate-this-app requests. */
public class ReviewPrompts {

    private static boolean isReviewEligible(Context context) {
        int openCount = MainActivity.getAppOpenCount(context);
        return (!BillingManager.isAdsRemoved(context) && (openCount >= 15)); // AVALIE O APLICATIVO
    }

    public static boolean canShowReviewPrompt(Context context) {
        return isReviewEligible(context);
    }

    public static boolean isReviewDue(Context context) {
        return isReviewEligible(context);
    }
}
