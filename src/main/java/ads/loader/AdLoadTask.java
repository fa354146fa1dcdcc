/*
 * Holds the context, request config, request and callback given at construction and, when run,
 * builds an xd0 from the first three and passes the callback to its b method. AdLoader.loadAd
 * submits it to ak0.b rather than loading inline.
 */
package ads.loader;

import android.content.Context;

import com.google.android.gms.internal.ads.xd0;

import ads.AdRequest;
import adrequest.AdRequestConfig;

/**
 * Deferred form of the direct load in AdLoader.loadAd, with the same null handling.
 */
public final class AdLoadTask implements Runnable {
    public final Context context;
    public final AdRequestConfig adRequestConfig;
    public final AdRequest adRequest;
    public final AdLoadCallback callback;

    public AdLoadTask(Context context, AdRequestConfig adRequestConfig, AdRequest adRequest, AdLoadCallback callback) {
        this.context = context;
        this.adRequestConfig = adRequestConfig;
        this.adRequest = adRequest;
        this.callback = callback;
    }

    @Override
    public final void run() {
        new xd0(context, adRequestConfig, adRequest == null ? null : adRequest.getSignalsData()).b(callback);
    }
}
