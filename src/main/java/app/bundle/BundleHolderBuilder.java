// Stand-in for the builder of Play services' Bundle-backed API options, as
// app/bundle/BundleHolder constructor takes it. No member of it is called.
package app.bundle;

public final class BundleHolderBuilder {
}
