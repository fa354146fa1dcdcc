// Stand-in for kotlin's Sequence (kotlin.sequences.Sequence), as app/collections IterablesKt walks it.
package app.collections;

import java.util.Iterator;

public interface Sequence<T> {
    Iterator<T> iterator();
}
