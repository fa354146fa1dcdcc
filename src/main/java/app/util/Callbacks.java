/*
 * Calls the listener's onResult with the parameter, and does nothing when the listener is null.
 */
package app.util;

public final class Callbacks<T> {

    public static <T> void dispatch(Listener<T> listener, T parameter) {
        if (listener != null) {
            listener.onResult(parameter);
        }
    }

}
