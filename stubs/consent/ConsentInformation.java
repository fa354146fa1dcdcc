/*
 * Stand-in for the User Messaging Platform's com.google.android.ump.ConsentInformation. There is
 * no consent service and no known region here: an update finds consent not required. The status
 * is kept in the app's SharedPreferences file "consent_stand_in", as the real SDK keeps it across
 * launches; before the first update it is unknown and ads may not be requested.
 */
package consent;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class ConsentInformation {

    // The SDK's ConsentStatus values.
    static final int UNKNOWN = 0;
    static final int NOT_REQUIRED = 1;
    static final int OBTAINED = 3;

    private static final String STORE_FILE = "consent_stand_in";
    private static final String STATUS_KEY = "consent_status";

    private final Context context;

    ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        Log.d("ConsentInformation", "Update for " + activity.getLocalClassName() + ": " + params);
        store().edit().putInt(STATUS_KEY, NOT_REQUIRED).commit();
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds() {
        int status = getConsentStatus();
        return status == NOT_REQUIRED || status == OBTAINED;
    }

    int getConsentStatus() {
        return store().getInt(STATUS_KEY, UNKNOWN);
    }

    private SharedPreferences store() {
        return context.getSharedPreferences(STORE_FILE, Context.MODE_PRIVATE);
    }
}
