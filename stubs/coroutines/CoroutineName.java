// Stand-in for kotlinx-coroutines' CoroutineName, as the first commit's coroutines/CoroutineId reads it
// from a context: the user-given name of a coroutine.
package coroutines;

import coroutinecontext.AbstractCoroutineContextElement;
import coroutinecontext.CoroutineContext;

public final class CoroutineName extends AbstractCoroutineContextElement {
    public static final CoroutineName.Key Key = new CoroutineName.Key();
    private final String name;

    public CoroutineName(String name) {
        super(Key);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static final class Key implements CoroutineContext.Key<CoroutineName> {
        private Key() {
        }
    }
}
