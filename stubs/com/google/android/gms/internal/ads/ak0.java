// Stand-in for a minified Mobile Ads SDK internal (com.google.android.gms.internal.ads), as
// ads/loader calls it: b is the SDK's background executor (daemon threads).
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ak0 {
    public static final Executor b = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ads-background");
        thread.setDaemon(true);
        return thread;
    });

    private ak0() {
    }
}
