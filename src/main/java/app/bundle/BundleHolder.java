/*
 * Wraps one Bundle so that two holders compare and hash by the Bundle's contents through
 * BundleUtils rather than by identity. Callers get a fresh copy of the held Bundle, never the
 * Bundle itself, and EMPTY is a shared holder around an empty Bundle.
 */
package app.bundle;

import android.os.Bundle;

import app.common.BundleUtils;

import api.SettingsState;

/**
 * Contentor de Bundle.
 */
public final class BundleHolder implements SettingsState.StateListener {
    public static final BundleHolder EMPTY = new BundleHolder(new Bundle(), null);

    /** Bundle original */
    private final Bundle bundle;

    /**
     * Construtor.
     * @param bundle Bundle original.
     */
    BundleHolder(Bundle bundle, BundleHolderBuilder builder)
    {
        this.bundle = bundle;
    }

    public final Bundle copyBundle()
    {
        // The returned Bundle is a new object, so putting or removing keys on it leaves this
        // holder's equality and hash unchanged.
        return new Bundle(bundle);
    }

    @Override
    public final boolean equals(Object obj) {
        if(obj == this)
            return true;
        if(!(obj instanceof BundleHolder))
            return false;

        BundleHolder other = (BundleHolder)obj;
        // Content comparison, so two holders around separately built Bundles with equal mappings
        // are equal.
        return BundleUtils.bundlesEqual(bundle, other.bundle);
    }

    @Override
    public final int hashCode()
    {
        return BundleUtils.bundleHashCode(bundle);
    }
}
