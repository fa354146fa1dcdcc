// Stand-in for kotlin's Result, as the first commit's coroutine/internal BaseContinuation calls it.
// As in kotlin, a successful result is the value itself; a failure is the value Failures.of makes.
package result;

public final class Result {
    public static final Result.Companion companion = new Result.Companion();

    private Result() {
    }

    public static Object of(Object value) {
        return value;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
