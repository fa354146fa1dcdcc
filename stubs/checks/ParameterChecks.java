// Stand-in for kotlin's kotlin.jvm.internal.Intrinsics null checks (checkNotNull,
// checkNotNullParameter, areEqual), as the first commit's coroutine/internal, app/collections and
// app/viewmodel files call them.
package checks;

public final class ParameterChecks {
    private ParameterChecks() {
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
