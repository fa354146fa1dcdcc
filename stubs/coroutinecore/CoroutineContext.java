// Stand-in for kotlin's CoroutineContext, as the first commit's coroutine/internal files call it.
// Same thing as coroutinecontext.CoroutineContext (get by key, Key, Element come from there).
package coroutinecore;

public interface CoroutineContext extends coroutinecontext.CoroutineContext {
}
