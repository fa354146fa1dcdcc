// Stand-in for kotlin's EmptyCoroutineContext: the context with no elements, which
// CoroutineContext.Element.DefaultImpls.minusKey returns when an element removes its own key.
package coroutinecontext;

public final class EmptyCoroutineContext implements CoroutineContext {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    private EmptyCoroutineContext() {
    }

    @Override
    public <E extends Element> E get(Key<E> key) {
        return null;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
