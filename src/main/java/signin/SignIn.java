/*
 * Holds the constants that register two sign-in APIs: a public one taking SignInOptions and an
 * internal one taking InternalSignInOptions. Each API is tied to its own client key and client
 * builder, and the profile and email scopes sit alongside them.
 */
package signin;

import com.google.android.gms.common.api.Scope;

import signinclient.SignInClientImpl;
import api.SettingsState;

public final class SignIn {

    /**
     * These are separate key instances, although both carry the same client type.
     */
    public static final SettingsState.ClientKey<SignInClientImpl> CLIENT_KEY = new SettingsState.ClientKey<>();
    public static final SettingsState.ClientKey<SignInClientImpl> INTERNAL_CLIENT_KEY = new SettingsState.ClientKey<>();
    public static final SettingsState.ClientBuilder<SignInClientImpl, SignInOptions> CLIENT_BUILDER = new SignInClientBuilder();
    static final SettingsState.ClientBuilder<SignInClientImpl, InternalSignInOptions> INTERNAL_CLIENT_BUILDER = new InternalSignInClientBuilder();

    public static final Scope PROFILE_SCOPE = new Scope("profile");
    public static final Scope EMAIL_SCOPE = new Scope("email");

    /**
     * The builders and keys are declared above these fields because static fields initialize in
     * textual order, and a field declared later would still be null here.
     */
    public static final SettingsState<SignInOptions> API = new SettingsState<>(
            "SignIn.API",
            CLIENT_BUILDER,
            CLIENT_KEY);
    public static final SettingsState<InternalSignInOptions> INTERNAL_API = new SettingsState<>(
            "SignIn.INTERNAL_API",
            INTERNAL_CLIENT_BUILDER,
            INTERNAL_CLIENT_KEY);
}
