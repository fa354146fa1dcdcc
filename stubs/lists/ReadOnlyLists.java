// Stand-in for kotlin's read-only list result of toList (optimizeReadOnlyList), as the first commit's
// app/collections IterablesKt calls it: the list behind a view that cannot change it.
package lists;

import java.util.Collections;
import java.util.List;

public final class ReadOnlyLists {
    private ReadOnlyLists() {
    }

    public static <T> List<T> asReadOnly(List<T> list) {
        return Collections.unmodifiableList(list);
    }
}
