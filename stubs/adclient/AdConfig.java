// Stand-in for the data the Mobile Ads SDK's QueryInfo (ads/loader/AdLoader)
// wraps: the generated query, which getId hands back.
package adclient;

public final class AdConfig {
    private final String id;

    public AdConfig(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
