// Stand-in for Google Play services' GoogleSignInClient: opens the sign-in screen stand-in with
// the options asked for, and signs out.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    /** For startActivityForResult; the result goes to GoogleSignIn.getSignedInAccountFromIntent. */
    public Intent getSignInIntent() {
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : options.getScopes())
            scopes.add(scope.getScopeUri());
        return new Intent(context, SignInHubActivity.class)
                .putStringArrayListExtra(SignInHubActivity.EXTRA_SCOPES, scopes);
    }

    public Task<Void> signOut() {
        GoogleSignIn.clearSignedInAccount(context);
        return Task.forResult(null);
    }
}
