// Stand-in for the Mobile Ads SDK's client flag store, as ads/loader reads it.
// There is no ad server to send flag values: a flag reads the value kept under its key in the
// app's "google_ads_flags" preferences, once by.c(Context) has opened them, else its default.
package adclient;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.internal.ads.rz;

public final class ClientFlags {
    private static final ClientFlags INSTANCE = new ClientFlags();

    private volatile SharedPreferences preferences;

    private ClientFlags() {
    }

    public static ClientFlags getInstance() {
        return INSTANCE;
    }

    public void load(Context context) {
        if (preferences == null)
            preferences = context.getSharedPreferences("google_ads_flags", Context.MODE_PRIVATE);
    }

    public Object getValue(rz flag) {
        SharedPreferences stored = preferences;
        Object value = stored == null ? null : stored.getAll().get(flag.key);
        return value != null ? value : flag.defaultValue;
    }
}
