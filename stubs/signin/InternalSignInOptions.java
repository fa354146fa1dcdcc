// Stand-in for the options of Play services' internal sign-in API (SignIn.INTERNAL_API), as
// signin/SignIn names them. No member of it is called.
package signin;

import api.SettingsState;

final class InternalSignInOptions implements SettingsState.StateListener {
}
