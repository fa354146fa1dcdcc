/*
 * Stand-in for the Mobile Ads SDK's com.google.android.gms.ads.AdRequest: a request for an ad,
 * stamped with the time it was built.
 */
package ads;

import java.util.Collections;
import java.util.Map;

public class AdRequest {

    private final long createdAtMillis;

    private AdRequest(long createdAtMillis) {
        this.createdAtMillis = createdAtMillis;
    }

    /** The request's data as signal generation (ads/loader) reads it: its creation time. */
    public Map<String, Object> getSignalsData() {
        return Collections.singletonMap("createdAtMillis", createdAtMillis);
    }

    @Override
    public String toString() {
        return "AdRequest{createdAtMillis=" + createdAtMillis + "}";
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(System.currentTimeMillis());
        }
    }
}
