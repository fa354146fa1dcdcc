// Stand-in for kotlin's ContinuationInterceptor, as the first commit's coroutine/internal
// InterceptedContinuation calls it: found in a context under Key, wraps a continuation and is
// handed the wrapper back once the frame is done.
package coroutinecore;

public interface ContinuationInterceptor extends CoroutineContext.Element {
    ContinuationInterceptor.Key Key = ContinuationInterceptor.Key.INSTANCE;

    <T> Continuation<T> interceptContinuation(Continuation<T> continuation);

    void releaseInterceptedContinuation(Continuation<?> continuation);

    final class Key implements CoroutineContext.Key<ContinuationInterceptor> {
        static final ContinuationInterceptor.Key INSTANCE = new ContinuationInterceptor.Key();

        private Key() {
        }
    }
}
