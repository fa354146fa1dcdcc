// Stand-in for kotlin's createFailure (kotlin.ResultKt), as the first commit's coroutine/internal
// BaseContinuation calls it: the real kotlin failure holder for the thrown exception.
package result;

import kotlin.ResultKt;

public final class Failures {
    private Failures() {
    }

    public static Object of(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
