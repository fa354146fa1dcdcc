// Stand-in for google-http-client's HttpRequestInitializer, as
// HttpTransport.newCall takes it. No member of it is called.
package app.http;

public interface HttpCallOptions {
}
