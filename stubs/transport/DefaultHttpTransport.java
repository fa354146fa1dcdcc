// Stand-in for google-http-client's NetHttpTransport, an HttpTransport
// (app.http.HttpTransport). The Drive stand-in keeps its files in a local folder and opens no
// connection through it; openConnection gives a java.net connection for the URL and method, as
// NetHttpTransport does, not yet connected.
package transport;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import app.http.HttpConnection;
import app.http.HttpTransport;

public class DefaultHttpTransport extends HttpTransport {

    @Override
    protected HttpConnection openConnection(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        return new HttpConnection(connection);
    }
}
