// Stand-in for google-http-client's HttpResponse, as RetryHandler takes it: the
// response to a request. No member of it is called.
package app.http;

public final class HttpResponse {
}
