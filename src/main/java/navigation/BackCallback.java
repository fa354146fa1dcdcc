package navigation;

/** Produces a value when asked: work to run in the background, a fragment to build, a back press to handle. */
public interface BackCallback<T> {
    T call();
}
