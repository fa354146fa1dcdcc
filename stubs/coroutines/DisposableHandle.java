// Stand-in for kotlinx-coroutines' DisposableHandle, as the first commit's coroutines/Job returns it
// from invokeOnCompletion (no member of it is called).
package coroutines;

public interface DisposableHandle {
}
