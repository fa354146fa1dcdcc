// Stand-in for the Mobile Ads SDK's AdFormat, as ads/loader passes it to the
// signal generator: the kind of ad signals are generated for. No member of it is called.
package adrequest;

public final class AdRequestConfig {
}
