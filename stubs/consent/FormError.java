/*
 * Stand-in for the User Messaging Platform's com.google.android.ump.FormError: why a consent step
 * failed.
 */
package consent;

public class FormError {

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return "FormError{errorCode=" + errorCode + ", message=" + message + "}";
    }
}
