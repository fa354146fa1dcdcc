// Stand-in for google-api-client-android's UserRecoverableAuthIOException: a request was refused
// for want of an account or of the user's consent to a scope, which signing in again can fix.
package auth;

import java.io.IOException;

public class RecoverableAuthException extends IOException {
    public RecoverableAuthException(String message) {
        super(message);
    }
}
