/*
 * Singleton comparator that sorts scopes alphabetically by their URI string, so "email" comes
 * before "profile"; arguments that are not scopes fail with a ClassCastException.
 */
package auth;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator implements Comparator {

    public static final ScopeComparator INSTANCE = new ScopeComparator();

    private ScopeComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {

        Scope scopeFirst = (Scope) first;
        Scope scopeSecond = (Scope) second;

        // Orders scopes by their URI text
        return scopeFirst.getScopeUri().compareTo(scopeSecond.getScopeUri());
    }
}
