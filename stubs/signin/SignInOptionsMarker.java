// Stand-in for the marker type that Play services' SignInOptions constructor takes as its last
// argument, as signin/SignInOptions declares it. No member of it is called.
package signin;

final class SignInOptionsMarker {
}
