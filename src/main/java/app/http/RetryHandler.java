package app.http;

import java.io.IOException;

/**
 * Decides per response whether a request is sent again. Implementations may throw IOException.
 */
public interface RetryHandler {

    /** Returns whether {@code request} should be retried after {@code response}. */
    boolean shouldRetry(
            HttpRequestBuilder request,
            HttpResponse response,
            boolean collisionDetector
    ) throws IOException;
}
