/*
 * Lets each suspended frame report its caller frame and source location.
 */
package coroutine.internal;

public interface CoroutineStackFrame {
    CoroutineStackFrame getCallerFrame();

    StackTraceElement getStackTraceElement();
}
