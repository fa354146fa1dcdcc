package ads.loader;

import android.content.Context;

import com.google.android.gms.internal.ads.xd0;

import ads.AdRequest;
import adrequest.AdRequestConfig;

/**
 * Deferred form of the direct load in AdLoader.loadAd, with the same null handling. The field
 * adRequest holds the AdRequestConfig and the field signals holds the AdRequest.
 */
public final class AdLoadTask implements Runnable {
    public final Context context;
    public final AdRequestConfig adRequest;
    public final AdRequest signals;
    public final AdLoadCallback callback;

    public AdLoadTask(Context context, AdRequestConfig adRequest, AdRequest signals, AdLoadCallback callback) {
        this.context = context;
        this.adRequest = adRequest;
        this.signals = signals;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Context context = this.context;
        AdRequestConfig adRequestConfig = this.adRequest;
        AdRequest request = this.signals;
        AdLoadCallback adLoadCallback = this.callback;
        new xd0(context, adRequestConfig, request == null ? null : request.getSignalsData()).b(adLoadCallback);
    }
}
