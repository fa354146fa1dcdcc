// Stand-in for a minified Mobile Ads SDK internal (com.google.android.gms.internal.ads), as
// ads/loader calls it: a flag, with its key and default value; e() reads its value
// from adclient.ClientFlags. h is the flag for generating signals in the background.
package com.google.android.gms.internal.ads;

import adclient.ClientFlags;

public final class rz {
    public static final rz h = new rz("gads:signals:background_generation:enabled", Boolean.FALSE);

    public final String key;
    public final Object defaultValue;

    public rz(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public Object e() {
        return ClientFlags.getInstance().getValue(this);
    }
}
