// Stand-in for a minified Mobile Ads SDK internal (com.google.android.gms.internal.ads), as
// ads/loader calls it: c(Context) opens the app's flag values for adclient.ClientFlags;
// q8 is the client flag for handing query generation to the background executor.
package com.google.android.gms.internal.ads;

import android.content.Context;

import adclient.ClientFlags;

public final class by {
    public static final rz q8 = new rz("gads:query_info:background_generation:enabled", Boolean.FALSE);

    private by() {
    }

    public static void c(Context context) {
        ClientFlags.getInstance().load(context);
    }
}
