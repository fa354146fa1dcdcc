/*
 * Stand-in for the User Messaging Platform's com.google.android.ump.UserMessagingPlatform: hands
 * out the consent information and runs the consent form step. No form is ever required here (see
 * ConsentInformation), so the step ends at once, without error once the information was updated.
 */
package consent;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {

    // The SDK's FormError code for a form asked for before the consent information was updated.
    private static final int INTERNAL_ERROR = 1;

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        ConsentForm.OnConsentFormDismissedListener listener) {
        if (getConsentInformation(activity).getConsentStatus() == ConsentInformation.UNKNOWN) {
            listener.onConsentFormDismissed(new FormError(INTERNAL_ERROR,
                    "Consent information must be updated before the form is shown."));
        } else {
            listener.onConsentFormDismissed(null);
        }
    }
}
