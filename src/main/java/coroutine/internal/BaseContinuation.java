/*
 * Base frame of a chain of suspended calls, where each frame holds the continuation that receives
 * its result. resumeWith runs the frames in a loop: it calls invokeSuspend, stops if that
 * suspends, turns a thrown error into a failure result, releases the frame and passes the result
 * up to the completion. Completions that are BaseContinuation are handled in the same loop. The
 * first other completion receives the result through its own resumeWith.
 */
package coroutine.internal;

import java.io.Serializable;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseContinuation implements Continuation<Object>, CoroutineStackFrame, Serializable {
    private Continuation<Object> completion;

    protected abstract Object invokeSuspend(Object result);

    protected void releaseIntercepted() {
    }

    @Override
    public CoroutineStackFrame getCallerFrame() {
        Continuation<Object> continuation = this.completion;
        if (continuation instanceof CoroutineStackFrame) {
            return (CoroutineStackFrame) continuation;
        }
        return null;
    }

    @Override
    public final void resumeWith(Object result) {
        Continuation<Object> current = this;
        while (true) {
            DebugProbesKt.probeCoroutineResumed(current);
            // Every frame reached here is a BaseContinuation, since current advances only to
            // completions of that type.
            BaseContinuation frame = (BaseContinuation) current;
            Continuation<Object> continuation = frame.completion;
            // Each frame needs a completion; a null one fails here, before invokeSuspend runs.
            Intrinsics.checkNotNull(continuation);
            try {
                result = frame.invokeSuspend(result);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return;
                }
            } catch (Throwable error) {
                result = ResultKt.createFailure(error);
            }
            frame.releaseIntercepted();
            // Moving up in a loop instead of calling resumeWith keeps the stack depth constant,
            // however long the chain is.
            if (continuation instanceof BaseContinuation) {
                current = continuation;
            } else {
                continuation.resumeWith(result);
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
        // With no debug location, the class name is used, giving "Continuation at " followed by
        // the class name.
        Object stackTraceElement = getStackTraceElement();
        if (stackTraceElement == null) {
            stackTraceElement = getClass().getName();
        }
        stringBuilder.append(stackTraceElement);
        return stringBuilder.toString();
    }
}
