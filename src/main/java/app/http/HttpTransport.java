package app.http;

import java.io.IOException;
import java.util.Arrays;
import java.util.logging.Logger;

public abstract class HttpTransport {

    static final Logger logger = Logger.getLogger(HttpTransport.class.getName());

    private static final String[] supportedMethods = { "DELETE", "GET", "POST", "PUT" };

    static {
        // binarySearch in supportsMethod only works on a sorted array, so this sort keeps lookups
        // correct if entries are added out of order.
        Arrays.sort(supportedMethods);
    }

    HttpRequestBuilder newRequestBuilder() {
        return new HttpRequestBuilder(this, null);
    }

    protected abstract HttpConnection openConnection(String url, String method) throws IOException;

    /** Returns a new {@link HttpCall} without options. */
    public final HttpCall newCall() {
        return newCall(null);
    }

    /** Returns a new {@link HttpCall} with {@code options}, which may be {@code null}. */
    public final HttpCall newCall(HttpCallOptions options) {
        return new HttpCall(this, options);
    }

    /** Returns whether {@code method} is one of the supported HTTP methods. */
    public boolean supportsMethod(String method) {
        // Matching is exact and case-sensitive, so "get" is not supported while "GET" is.
        return Arrays.binarySearch(supportedMethods, method) >= 0;
    }
}
