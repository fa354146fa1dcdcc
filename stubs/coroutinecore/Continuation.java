// Stand-in for kotlin's Continuation, as the first commit's coroutine/internal files call it.
package coroutinecore;

public interface Continuation<T> {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
