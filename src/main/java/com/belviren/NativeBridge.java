/*
 * Loads a named native library and exposes static accessors that return the application context,
 * asset text and package key held by shared singletons. Call init before relying on native code;
 * loaded flips to true only after the library load succeeds.
 */
package com.belviren;

import android.content.Context;

import com.packagekey.PackageKeyProvider;

import shell.runtime.base.base.util.AppConfig;
import shell.runtime.base.util.runtime.AssetLoader;

public class NativeBridge {
    /**
     * Volatile so a thread other than the one that ran init sees the update; stays false if
     * loadLibrary throws.
     */
    public static volatile boolean loaded;

    public static void init(String libName) {
        System.loadLibrary(libName);
        loaded = true;
    }

    public static Context getContext() {
        return AppConfig.getInstance().getContext();
    }

    public static String getData(String legacyName) {
        return AssetLoader.load(AppConfig.getInstance().getContext(), legacyName);
    }

    public static String getPid() {
        return PackageKeyProvider.getPackageKey();
    }
}
