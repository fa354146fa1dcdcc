// Stand-in for kotlin's CoroutineContext (kotlin.coroutines.CoroutineContext), as the first commit's
// coroutines/ files (Job, CoroutineId) call it: get by key, Key, Element and Element.DefaultImpls.
package coroutinecontext;

import java.util.Objects;

import functions.Function2;

public interface CoroutineContext {
    <E extends Element> E get(Key<E> key);

    interface Key<E extends Element> {
    }

    interface Element extends CoroutineContext {
        Key<?> getKey();

        final class DefaultImpls {
            private DefaultImpls() {
            }

            public static <R> R fold(Element element, R initial, Function2<? super R, ? super Element, ? extends R> operation) {
                return operation.invoke(initial, element);
            }

            @SuppressWarnings("unchecked")
            public static <E extends Element> E get(Element element, Key<E> key) {
                return Objects.equals(element.getKey(), key) ? (E) element : null;
            }

            public static CoroutineContext minusKey(Element element, Key<?> key) {
                return Objects.equals(element.getKey(), key) ? EmptyCoroutineContext.INSTANCE : element;
            }
        }
    }
}
