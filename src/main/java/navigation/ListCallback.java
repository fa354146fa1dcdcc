package navigation;

/** Receives the value that a {@link BackCallback} produced. */
public interface ListCallback<T> {
    void accept(T result);
}
