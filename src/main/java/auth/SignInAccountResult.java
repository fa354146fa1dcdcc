/*
 * Immutable holder that pairs a signed-in account with the status of the sign-in call. The status
 * is exposed through the SignInResult interface and the account through its own getter.
 */
package auth;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import api.SignInResult;

public class SignInAccountResult implements SignInResult {

    private final GoogleSignInAccount account;
    private final Status status;

    public SignInAccountResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    public GoogleSignInAccount getAccount() {
        return account;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
