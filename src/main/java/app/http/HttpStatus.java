package app.http;

/**
 * Classifies HTTP status codes by numeric range or membership alone, with no knowledge of the
 * request.
 */
public class HttpStatus {

    /** Returns whether {@code code} is one of the redirect status codes 301, 302, 303, 307 or 308. */
    public static boolean isRedirect(int code) {
        switch (code) {
            case 301:
            case 302:
            case 303:
            case 307:
            case 308:
                return true;
            default:
                return false;
        }
    }

    /**
     * Accepts every 2xx code, 200 through 299. The strict upper bound excludes 300.
     */
    public static boolean isSuccess(int code) {
        return code >= 200 && code < 300;
    }
}
