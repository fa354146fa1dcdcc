// Stand-in for Play services' com.google.android.gms.common.internal.ClientSettings, as
// signin files pass it on: the settings a client is built with. No member of it is called.
package common;

public final class ClientSettings {
}
