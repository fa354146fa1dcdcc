// Stand-in for Google Play services' sign-in screen (SignInHubActivity): signs in at once with a
// local account -- the device's first Google account if there is one, else a local account of the
// app -- grants the scopes asked for, keeps it as the last signed-in account and returns it.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class SignInHubActivity extends Activity {
    static final String EXTRA_SCOPES = "scopes";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> scopes = getIntent().getStringArrayListExtra(EXTRA_SCOPES);
        GoogleSignInAccount account = new GoogleSignInAccount(pickAccountName(),
                GoogleSignInAccount.toScopes(scopes == null ? new ArrayList<>() : scopes));
        GoogleSignIn.saveSignedInAccount(this, account);
        setResult(RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, account));
        finish();
    }

    private String pickAccountName() {
        try {
            Account[] accounts = AccountManager.get(this).getAccountsByType(GoogleSignInAccount.ACCOUNT_TYPE);
            if (accounts.length > 0)
                return accounts[0].name;
        } catch (SecurityException ignored) {
            // without permission to read the accounts the local account is used
        }
        return "local@" + getPackageName();
    }
}
