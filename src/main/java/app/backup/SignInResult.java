package app.backup;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Holds an account, an exception, or neither (signed out). These constructors never
 * set both.
 */
public class SignInResult {
    private Exception exception;
    private GoogleSignInAccount account;

    public SignInResult() { }

    public SignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public SignInResult(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }

    public GoogleSignInAccount getAccount() {
        return account;
    }
}
