// Stand-in for google-http-client's HttpRequest, as app/http files use it: a
// request being built on a transport, with its HTTP method (null until one is set).
package app.http;

public final class HttpRequestBuilder {
    private final HttpTransport transport;
    private final String requestMethod;

    HttpRequestBuilder(HttpTransport transport, String requestMethod) {
        this.transport = transport;
        this.requestMethod = requestMethod;
    }
}
