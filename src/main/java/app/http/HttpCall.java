// Stand-in for google-http-client's HttpRequestFactory, as HttpTransport.newCall
// makes it: the transport requests are made on, with the options (may be null) applied to each.
package app.http;

public final class HttpCall {
    private final HttpTransport transport;
    private final HttpCallOptions options;

    HttpCall(HttpTransport transport, HttpCallOptions options) {
        this.transport = transport;
        this.options = options;
    }
}
