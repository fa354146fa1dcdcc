// Stand-in for kotlin's kotlin.coroutines.intrinsics (COROUTINE_SUSPENDED), as the first commit's
// coroutine/internal BaseContinuation calls it: the real marker from kotlin-stdlib.
package intrinsics;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class Intrinsics {
    private Intrinsics() {
    }

    public static Object getCoroutineSuspended() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
