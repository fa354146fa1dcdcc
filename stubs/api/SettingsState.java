// Stand-in for Play services' com.google.android.gms.common.api.Api, as signin
// files call it: an API's display name paired with the builder that creates its client and the key
// that identifies that client. StateListener stands in for Api.ApiOptions, ClientBuilder for
// Api.AbstractClientBuilder, Client for Api.Client and ClientKey for Api.ClientKey.
package api;

import android.content.Context;
import android.os.Looper;

import common.ClientSettings;

public final class SettingsState<O extends SettingsState.StateListener> {
    private final String name;
    private final ClientBuilder<?, O> builder;
    private final ClientKey<?> key;

    public <C extends Client> SettingsState(String name, ClientBuilder<C, O> builder, ClientKey<C> key) {
        this.name = name;
        this.builder = builder;
        this.key = key;
    }

    /** The options an API is added with. */
    public interface StateListener {
    }

    /** A connection to the service behind an API. */
    public interface Client {
    }

    /** Identifies the client of one API; each key is equal only to itself. */
    public static final class ClientKey<C extends Client> {
    }

    /** Creates the client of an API from its options. */
    public abstract static class ClientBuilder<C extends Client, O> {
        public abstract C buildClient(Context context, Looper looper, ClientSettings settings, O options,
                ClientApi.ConnectionCallbacks callbacks, ClientApi.ConnectionFailedListener listener);
    }
}
