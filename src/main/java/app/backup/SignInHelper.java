/*
 * Runs Google sign-in with the Drive app-data scope and reports each outcome to one listener as a
 * SignInResult. startSignIn launches the sign-in screen, and the hosting activity passes the
 * returned intent to handleSignInResult, which posts the account or the error. signOut posts an
 * empty result.
 */
package app.backup;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import app.util.Callbacks;
import app.util.Listener;

import auth.RecoverableAuthException;

public class SignInHelper {
    private GoogleSignInClient client;
    private final Activity activity;
    private final Listener<SignInResult> listener;

    public SignInHelper(Activity activity, Listener<SignInResult> listener) {
        this.activity = activity;
        this.listener = listener;
    }

    private GoogleSignInClient createClient() {
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(DriveService.driveScope())
                .requestEmail()
                .build();
        // Email is requested along with the Drive scope; the application context keeps the client
        // from holding the activity.
        return GoogleSignIn.getClient(activity.getApplicationContext(), signInOptions);
    }

    private void postAccount(GoogleSignInAccount account) {
        listener.onResult(new SignInResult(account));
    }

    private void postError(Exception e) {
        listener.onResult(new SignInResult(e));
    }

    private void postSignedOut(Void _void) {
        Callbacks.dispatch(listener, new SignInResult());
    }

    public static boolean isRecoverable(Exception e) {
        // Both exception types mean the user can resolve the problem, for example by granting
        // access, so callers can retry instead of failing.
        return e instanceof UserRecoverableAuthException || e instanceof RecoverableAuthException;
    }

    public void handleSignInResult(Intent data) {
        GoogleSignIn.getSignedInAccountFromIntent(data)
                .addOnSuccessListener(account -> postAccount(account))
                .addOnFailureListener(e -> postError(e));
    }

    public void startSignIn() {
        client = createClient();
        // Uses request code 100; the activity's onActivityResult must pass the result intent for
        // this code to handleSignInResult.
        activity.startActivityForResult(client.getSignInIntent(), 100);
    }

    public void signOut() {
        client = createClient();
        // Only success is reported; a failed sign-out produces no callback.
        client.signOut().addOnSuccessListener(_void -> postSignedOut(_void));
    }
}
