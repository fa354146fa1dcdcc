// Stand-in for kotlin's kotlin.coroutines.jvm.internal.CompletedContinuation, as the first commit's
// coroutine/internal InterceptedContinuation calls it: the marker left in a frame once its intercepted
// continuation has been released; it can no longer be used.
package coroutine.internal;

import coroutinecore.Continuation;
import coroutinecore.CoroutineContext;

final class ReleasedMarker implements Continuation<Object> {
    static final ReleasedMarker RELEASED = new ReleasedMarker();

    private ReleasedMarker() {
    }

    @Override
    public CoroutineContext getContext() {
        throw new IllegalStateException("This continuation is already complete");
    }

    @Override
    public void resumeWith(Object result) {
        throw new IllegalStateException("This continuation is already complete");
    }

    @Override
    public String toString() {
        return "This continuation is already complete";
    }
}
