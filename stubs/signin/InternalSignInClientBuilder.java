// Stand-in for the client builder of Play services' internal sign-in API (SignIn.INTERNAL_API), as
// signin/SignIn creates it: builds a client with sign-in disabled.
package signin;

import android.content.Context;
import android.os.Looper;

import api.ClientApi;
import api.SettingsState;
import common.ClientSettings;
import signinclient.SignInClientImpl;

final class InternalSignInClientBuilder extends SettingsState.ClientBuilder<SignInClientImpl, InternalSignInOptions> {

    @Override
    public SignInClientImpl buildClient(Context context, Looper looper, ClientSettings settings,
            InternalSignInOptions options, ClientApi.ConnectionCallbacks callbacks,
            ClientApi.ConnectionFailedListener listener) {
        return new SignInClientImpl(context, looper, false, settings,
                SignInClientImpl.buildOptionsBundle(settings), callbacks, listener);
    }
}
