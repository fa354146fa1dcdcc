// Stand-in for Play services' Bundle helpers (com.google.android.gms.common.util.BundleUtils), as
// app/bundle/BundleHolder calls them: equality and hash code of Bundles by their keys and values,
// nested Bundles and arrays compared by content.
package app.common;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Objects;

public final class BundleUtils {
    private BundleUtils() {
    }

    public static boolean bundlesEqual(Bundle first, Bundle second) {
        if (first == second)
            return true;
        if (first == null || second == null)
            return false;
        if (!first.keySet().equals(second.keySet()))
            return false;
        for (String key : first.keySet()) {
            if (!valuesEqual(first.get(key), second.get(key)))
                return false;
        }
        return true;
    }

    /** Consistent with bundlesEqual: equal Bundles give equal hash codes. */
    public static int bundleHashCode(Bundle bundle) {
        if (bundle == null)
            return 0;
        int hash = 0;
        for (String key : bundle.keySet())
            hash += key.hashCode() ^ valueHashCode(bundle.get(key));
        return hash;
    }

    private static boolean valuesEqual(Object first, Object second) {
        if (first instanceof Bundle && second instanceof Bundle)
            return bundlesEqual((Bundle) first, (Bundle) second);
        if (first != null && second != null && first.getClass().isArray() && second.getClass().isArray())
            return Arrays.deepEquals(new Object[] {first}, new Object[] {second});
        return Objects.equals(first, second);
    }

    private static int valueHashCode(Object value) {
        if (value instanceof Bundle)
            return bundleHashCode((Bundle) value);
        if (value != null && value.getClass().isArray())
            return Arrays.deepHashCode(new Object[] {value});
        return Objects.hashCode(value);
    }
}
