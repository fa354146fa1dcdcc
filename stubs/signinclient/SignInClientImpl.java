// Stand-in for Play services' com.google.android.gms.signin.internal.SignInClientImpl, as
// signin files build it: the sign-in client, keeping what it was built with.
package signinclient;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import api.ClientApi;
import api.SettingsState;
import common.ClientSettings;

public class SignInClientImpl implements SettingsState.Client {
    private final Context context;
    private final Looper looper;
    private final boolean signIn;
    private final ClientSettings settings;
    private final Bundle options;
    private final ClientApi.ConnectionCallbacks callbacks;
    private final ClientApi.ConnectionFailedListener listener;

    public SignInClientImpl(Context context, Looper looper, boolean signIn, ClientSettings settings,
            Bundle options, ClientApi.ConnectionCallbacks callbacks,
            ClientApi.ConnectionFailedListener listener) {
        this.context = context;
        this.looper = looper;
        this.signIn = signIn;
        this.settings = settings;
        this.options = options;
        this.callbacks = callbacks;
        this.listener = listener;
    }

    /**
     * The options bundle for a client built with these settings. The settings stand-in carries no
     * sign-in options, so the bundle holds none.
     */
    public static Bundle buildOptionsBundle(ClientSettings settings) {
        return new Bundle();
    }
}
