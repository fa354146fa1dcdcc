// Stand-in for google-http-client's LowLevelHttpRequest, as HttpTransport
// returns it from openConnection: one request over a java.net connection, not yet sent.
package app.http;

import java.net.HttpURLConnection;

public class HttpConnection {
    private final HttpURLConnection connection;

    public HttpConnection(HttpURLConnection connection) {
        this.connection = connection;
    }
}
