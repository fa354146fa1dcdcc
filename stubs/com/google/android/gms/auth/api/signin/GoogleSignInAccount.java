// Stand-in for Google Play services' GoogleSignInAccount: the signed-in account and the scopes
// granted to the app. Parcelable, as it travels in the sign-in result intent.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GoogleSignInAccount implements Parcelable {
    /** The account type of Google accounts on Android. */
    static final String ACCOUNT_TYPE = "com.google";

    private final String email;
    private final Set<Scope> grantedScopes;

    GoogleSignInAccount(String email, Set<Scope> grantedScopes) {
        this.email = email;
        this.grantedScopes = Collections.unmodifiableSet(new LinkedHashSet<>(grantedScopes));
    }

    public String getEmail() {
        return email;
    }

    /**
     * The library returns null when there is no email; here a null email reaches Account's
     * constructor, which rejects it.
     */
    public Account getAccount() {
        return new Account(email, ACCOUNT_TYPE);
    }

    public Set<Scope> getGrantedScopes() {
        return grantedScopes;
    }

    List<String> getScopeUris() {
        List<String> uris = new ArrayList<>();
        for (Scope scope : grantedScopes)
            uris.add(scope.getScopeUri());
        return uris;
    }

    static Set<Scope> toScopes(List<String> uris) {
        Set<Scope> scopes = new LinkedHashSet<>();
        for (String uri : uris)
            scopes.add(new Scope(uri));
        return scopes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the email and scope URIs cross the parcel; the library's account also carries ids
        // and tokens.
        dest.writeString(email);
        dest.writeStringList(getScopeUris());
    }

    public static final Creator<GoogleSignInAccount> CREATOR = new Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel source) {
            String email = source.readString();
            List<String> uris = new ArrayList<>();
            source.readStringList(uris);
            return new GoogleSignInAccount(email, toScopes(uris));
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };
}
