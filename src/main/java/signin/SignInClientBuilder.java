/*
 * Builds the sign-in client for the public API: it creates a SignInClientImpl from the context,
 * looper, client settings and connection callbacks, with an options bundle derived from the
 * settings.
 */
package signin;

import android.content.Context;
import android.os.Looper;

import signinclient.SignInClientImpl;
import api.ClientApi;
import api.SettingsState;
import common.ClientSettings;

final class SignInClientBuilder extends SettingsState.ClientBuilder {

    @Override
    public final SettingsState.Client buildClient(Context context, Looper looper,
            ClientSettings settings, Object options, ClientApi.ConnectionCallbacks callbacks,
            ClientApi.ConnectionFailedListener listener) {

        // The cast throws ClassCastException if options is not a SignInOptions.
        SignInOptions signInOptions = (SignInOptions) options;

        return new SignInClientImpl(context, looper, true, settings, SignInClientImpl.buildOptionsBundle(settings), callbacks, listener);
    }
}
