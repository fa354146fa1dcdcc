// Stand-in for Google Play services' GoogleSignIn: the entry points of the sign-in stand-in. The
// last signed-in account is kept in the app's preferences until sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GoogleSignIn {
    static final String EXTRA_ACCOUNT = "googleSignInAccount";
    private static final String PREFS = "google_sign_in_stand_in";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_SCOPES = "scopes";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /** The account that the sign-in screen returned, or a failure when it was cancelled. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null : data.getParcelableExtra(EXTRA_ACCOUNT);
        if (account == null)
            return Task.forException(new IllegalStateException("Sign-in cancelled (12501)"));
        return Task.forResult(account);
    }

    /** Null when nobody is signed in. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences prefs = prefs(context);
        String email = prefs.getString(KEY_EMAIL, null);
        if (email == null)
            return null;
        String scopes = prefs.getString(KEY_SCOPES, "");
        List<String> uris = scopes.isEmpty() ? new ArrayList<>() : Arrays.asList(scopes.split(" "));
        return new GoogleSignInAccount(email, GoogleSignInAccount.toScopes(uris));
    }

    static void saveSignedInAccount(Context context, GoogleSignInAccount account) {
        prefs(context).edit()
                .putString(KEY_EMAIL, account.getEmail())
                .putString(KEY_SCOPES, String.join(" ", account.getScopeUris()))
                .apply();
    }

    static void clearSignedInAccount(Context context) {
        prefs(context).edit().clear().apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
