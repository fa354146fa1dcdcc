// Stand-in for kotlinx-coroutines' ThreadContextElement, as the first commit's coroutines/CoroutineId
// implements it: sets thread state when a coroutine resumes and puts the old state back after.
package coroutines;

import coroutinecontext.CoroutineContext;

public interface ThreadContextElement<S> extends CoroutineContext.Element {
    S updateThreadContext(CoroutineContext context);

    void restoreThreadContext(CoroutineContext context, S oldState);
}
