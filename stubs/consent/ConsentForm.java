/*
 * Stand-in for the User Messaging Platform's com.google.android.ump.ConsentForm: here only its
 * dismissal listener, told when the consent form step is over.
 */
package consent;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        /** formError is null when the step ended without error. */
        void onConsentFormDismissed(FormError formError);
    }
}
