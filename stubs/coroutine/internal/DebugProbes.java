// Stand-in for kotlin's kotlin.coroutines.jvm.internal.DebugProbesKt, as the first commit's
// coroutine/internal BaseContinuation calls it.
package coroutine.internal;

import coroutinecore.Continuation;

final class DebugProbes {
    private DebugProbes() {
    }

    static void probeCoroutineResumed(Continuation<?> frame) {
        // As in kotlin, the probe does nothing unless a debug agent replaces it.
    }
}
