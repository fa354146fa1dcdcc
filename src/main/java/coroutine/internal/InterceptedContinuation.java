/*
 * Adds interception to BaseContinuation. getIntercepted asks the context's ContinuationInterceptor
 * for a wrapped continuation once and caches it. releaseIntercepted hands that wrapper back to the
 * interceptor when the frame completes, then marks the cache with CompletedContinuation.
 */
package coroutine.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CompletedContinuation;
import kotlin.jvm.internal.Intrinsics;

public abstract class InterceptedContinuation extends BaseContinuation {
    private CoroutineContext context;
    /**
     * Null until the first getIntercepted call; because it is transient, it is rebuilt rather than
     * serialized.
     */
    private transient Continuation<Object> intercepted;

    @Override
    protected void releaseIntercepted() {
        Continuation<Object> continuation = this.intercepted;
        // Nothing is released when no wrapper was made, or when the frame was its own wrapper
        // because no interceptor was present.
        if (!(continuation == null || continuation == this)) {
            ContinuationInterceptor interceptor = getContext().get(ContinuationInterceptor.Key);
            Intrinsics.checkNotNull(interceptor);
            interceptor.releaseInterceptedContinuation(continuation);
        }
        this.intercepted = CompletedContinuation.INSTANCE;
    }

    public final Continuation<Object> getIntercepted() {
        Continuation<Object> continuation = this.intercepted;
        if (continuation == null) {
            ContinuationInterceptor continuationInterceptor = getContext().get(ContinuationInterceptor.Key);
            if (continuationInterceptor == null) {
                continuation = this;
            } else {
                continuation = continuationInterceptor.interceptContinuation(this);
                // An interceptor that returns null is treated like no interceptor, and the frame
                // runs unwrapped.
                if (continuation == null) {
                    continuation = this;
                }
            }
            this.intercepted = continuation;
        }
        return continuation;
    }

    @Override
    public CoroutineContext getContext() {
        CoroutineContext coroutineContext = this.context;
        // The context must be set before any getIntercepted or release call, or this fails.
        Intrinsics.checkNotNull(coroutineContext);
        return coroutineContext;
    }
}
