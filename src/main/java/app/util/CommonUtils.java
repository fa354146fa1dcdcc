package app.util;

import java.util.Collection;
import java.util.Map;

public class CommonUtils {

    /** Null counts as empty. */
    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Null counts as empty. */
    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
