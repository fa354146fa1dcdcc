// Stand-in for the Mobile Ads SDK's QueryInfoGenerationCallback, as ads/loader
// hands it to the signal generator: told the query generated for a request.
package ads.loader;

public abstract class AdLoadCallback {

    public abstract void onSuccess(String query);
}
