/*
 * Runs an ad load either on the calling thread or by handing it to ak0.b as an AdLoadTask. The
 * static loadAd never reads the AdConfig that getSignals serves.
 */
package ads.loader;

import android.content.Context;

import com.google.android.gms.internal.ads.ak0;
import com.google.android.gms.internal.ads.by;
import com.google.android.gms.internal.ads.rz;
import com.google.android.gms.internal.ads.xd0;

import ads.AdRequest;
import adrequest.AdRequestConfig;

import adclient.AdConfig;
import adclient.ClientFlags;

public class AdLoader {

    private final AdConfig config;

    public AdLoader(AdConfig config) {
        this.config = config;
    }

    public static void loadAd(Context context, AdRequestConfig adRequestConfig, AdRequest adRequest, AdLoadCallback adLoadCallback) {
        by.c(context);
        // The inline load runs when either rz.h.e() or the ClientFlags value for by.q8 is false;
        // the load is deferred only when both are true.
        if (!(Boolean) rz.h.e() || !(Boolean) ClientFlags.getInstance().getValue(by.q8)) {
            new xd0(context, adRequestConfig, adRequest == null ? null : adRequest.getSignalsData()).b(adLoadCallback);
        } else {
            ak0.b.execute(new AdLoadTask(context, adRequestConfig, adRequest, adLoadCallback));
        }
    }

    public String getSignals() {
        return config.getId();
    }
}
