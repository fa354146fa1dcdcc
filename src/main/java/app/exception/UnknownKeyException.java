package app.exception;

/**
 * Thrown when a key names nothing that is known, such as a fragment key FragmentFactory has no
 * creator for.
 */
public class UnknownKeyException extends IllegalArgumentException {

    public UnknownKeyException(String message) {
        super(message);
    }
}
