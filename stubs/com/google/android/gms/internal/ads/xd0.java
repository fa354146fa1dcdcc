// Stand-in for a minified Mobile Ads SDK internal (com.google.android.gms.internal.ads), as
// ads/loader calls it: the signal generator behind QueryInfo.generate. There is no
// ad network: b(callback) builds the query from the app's package name and the request's signals
// data (none for a null request) and hands it to the callback; the ad format adds nothing to it.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.Map;

import adrequest.AdRequestConfig;
import ads.loader.AdLoadCallback;

public final class xd0 {
    private final Context context;
    private final Map<String, Object> signalsData;

    public xd0(Context context, AdRequestConfig adRequestConfig, Map<String, Object> signalsData) {
        this.context = context;
        this.signalsData = signalsData;
    }

    public void b(AdLoadCallback callback) {
        StringBuilder query = new StringBuilder("package=").append(context.getPackageName());
        if (signalsData != null) {
            for (Map.Entry<String, Object> entry : signalsData.entrySet())
                query.append('&').append(entry.getKey()).append('=').append(entry.getValue());
        }
        callback.onSuccess(query.toString());
    }
}
