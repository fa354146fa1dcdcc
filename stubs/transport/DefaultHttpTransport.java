// Stand-in for google-http-client's NetHttpTransport. The Drive stand-in keeps its files in a
// local folder and opens no connection, so this transport only marks which transport a client is
// built with.
package transport;

public class DefaultHttpTransport {
}
