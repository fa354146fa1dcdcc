package coroutine.internal;

import java.io.Serializable;

import coroutinecore.Continuation;

import intrinsics.Intrinsics;

import checks.ParameterChecks;

import result.Failures;
import result.Result;

/**
 * Frames chain through completion, and each frame resumes its caller once its own body finishes.
 */
public abstract class BaseContinuation implements Continuation<Object>, CoroutineStackFrame, Serializable {
    private Continuation<Object> completion;

    protected abstract Object invokeSuspend(Object obj);

    protected void releaseIntercepted() {
    }

    @Override
    public CoroutineStackFrame getCallerFrame() {
        Continuation continuation = this.completion;
        if (continuation instanceof CoroutineStackFrame) {
            return (CoroutineStackFrame) continuation;
        }
        return null;
    }

    @Override
    public final void resumeWith(Object obj) {
        Continuation current = this;
        // Runs as a loop rather than a recursive call, so a long chain of frames finishing
        // together does not grow the thread stack.
        while (true) {
            DebugProbes.probeCoroutineResumed(current);
            BaseContinuation frame = (BaseContinuation) current;
            Continuation continuation = frame.completion;
            // Resuming requires a completion; a frame without one fails here before invokeSuspend
            // runs.
            ParameterChecks.checkNotNull(continuation);
            try {
                obj = frame.invokeSuspend(obj);
                // The suspension marker means this frame will be resumed later, so nothing is
                // passed to the caller.
                if (obj == Intrinsics.getCoroutineSuspended()) {
                    return;
                }
                Result.Companion companion = Result.companion;
                obj = Result.of(obj);
            } catch (Throwable error) {
                Result.Companion companion2 = Result.companion;
                obj = Result.of(Failures.of(error));
            }
            // The frame is released before control moves to its caller.
            frame.releaseIntercepted();
            if (continuation instanceof BaseContinuation) {
                current = continuation;
            } else {
                continuation.resumeWith(obj);
                return;
            }
        }
    }

    @Override
    public StackTraceElement getStackTraceElement() {
        return DebugMetadataKt.stackTraceElement(this);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Continuation at ");
        Object stackTraceElement = getStackTraceElement();
        if (stackTraceElement == null) {
            stackTraceElement = getClass().getName();
        }
        stringBuilder.append(stackTraceElement);
        return stringBuilder.toString();
    }
}
