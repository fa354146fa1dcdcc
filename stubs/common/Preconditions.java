// Stand-in for Guava's com.google.common.base.Preconditions, as app/tracing
// calls it: checkNotNull hands back its argument, or throws a NullPointerException naming it.
package common;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null)
            throw new NullPointerException(errorMessage);
        return reference;
    }
}
