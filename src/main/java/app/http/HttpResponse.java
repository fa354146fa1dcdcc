// Stand-in for google-http-client's HttpResponse, as the first commit's RetryHandler takes it: the
// response to a request. No member of it is called.
package app.http;

public final class HttpResponse {
}
