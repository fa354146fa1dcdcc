// Stand-in for google-api-client-android's GoogleAccountCredential: the account and OAuth scopes
// on whose behalf the Drive stand-in works.
package auth;

import android.accounts.Account;
import android.content.Context;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class AccountCredential {
    private final Context context;
    private final Set<String> scopes;
    private Account account;

    private AccountCredential(Context context, Collection<String> scopes) {
        this.context = context.getApplicationContext();
        this.scopes = Collections.unmodifiableSet(new LinkedHashSet<>(scopes));
    }

    /** Like GoogleAccountCredential.usingOAuth2: no account is selected yet. */
    public static AccountCredential create(Context context, Collection<String> scopes) {
        return new AccountCredential(context, scopes);
    }

    public AccountCredential setAccount(Account account) {
        this.account = account;
        return this;
    }

    public Account getAccount() {
        return account;
    }

    public Set<String> getScopes() {
        return scopes;
    }

    public Context getContext() {
        return context;
    }
}
