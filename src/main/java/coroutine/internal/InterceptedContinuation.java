package coroutine.internal;

import coroutinecore.Continuation;
import coroutinecore.ContinuationInterceptor;
import coroutinecore.CoroutineContext;

import checks.ParameterChecks;

public abstract class InterceptedContinuation extends BaseContinuation {
    private CoroutineContext context;
    /**
     * Transient, so it is null again after deserialization and getIntercepted recomputes it.
     */
    private transient Continuation<Object> intercepted;

    @Override
    protected void releaseIntercepted() {
        Continuation continuation = this.intercepted;
        // Nothing is handed back when the frame was never intercepted or was intercepted to
        // itself.
        if (!(continuation == null || continuation == this)) {
            CoroutineContext.Element element = getContext().get(ContinuationInterceptor.Key);
            ParameterChecks.checkNotNull(element);
            ((ContinuationInterceptor) element).releaseInterceptedContinuation(continuation);
        }
        // A non-null marker stays here after release, so getIntercepted never intercepts the frame
        // again.
        this.intercepted = ReleasedMarker.RELEASED;
    }

    public final Continuation<Object> getIntercepted() {
        Continuation<Object> continuation = this.intercepted;
        // Computed once and cached. It falls back to this frame when there is no interceptor or
        // the interceptor returns null.
        if (continuation == null) {
            ContinuationInterceptor continuationInterceptor = (ContinuationInterceptor) getContext().get(ContinuationInterceptor.Key);
            if (continuationInterceptor == null) {
                continuation = this;
            } else {
                continuation = continuationInterceptor.interceptContinuation(this);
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
        ParameterChecks.checkNotNull(coroutineContext);
        return coroutineContext;
    }
}
