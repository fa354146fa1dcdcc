// Stand-in for Play services' com.google.android.gms.common.internal.Objects, as
// signin/SignInOptions calls it: null-safe equality and a hash of several values.
package common;

import java.util.Arrays;

public final class BundleUtils {
    private BundleUtils() {
    }

    public static boolean equal(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
