// Stand-in for Play services' com.google.android.gms.common.api.GoogleApiClient, as
// signin files call it: only its two listener types, which a client is built with.
package api;

public final class ClientApi {
    private ClientApi() {
    }

    /** Stands in for GoogleApiClient.ConnectionCallbacks. */
    public interface ConnectionCallbacks {
    }

    /** Stands in for GoogleApiClient.OnConnectionFailedListener. */
    public interface ConnectionFailedListener {
    }
}
