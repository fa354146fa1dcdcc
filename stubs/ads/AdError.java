/*
 * Stand-in for the Mobile Ads SDK's com.google.android.gms.ads.AdError: why an ad could not be
 * loaded or shown.
 */
package ads;

public class AdError {

    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + ", domain=" + domain + "}";
    }
}
