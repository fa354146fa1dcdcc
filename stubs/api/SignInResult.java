// Stand-in for Play services' com.google.android.gms.common.api.Result, as
// auth/SignInAccountResult implements it: the outcome of a call, with its status. (Not the app's
// app.backup.SignInResult.)
package api;

import com.google.android.gms.common.api.Status;

public interface SignInResult {
    Status getStatus();
}
