/*
 * Returns the package name of the running GameApplication, so it works only after
 * GameApplication.onCreate has set the instance.
 */
package com.packagekey;

import com.mdysr.mi.GameApplication;

/** The key of this app's package, which the native side asks for. */
public final class PackageKeyProvider {
    private PackageKeyProvider() {
    }

    public static String getPackageKey() {
        return GameApplication.getInstance().getPackageName();
    }
}
