/*
 * Declares five static native methods that each return a String. Calling one throws
 * UnsatisfiedLinkError until a library implementing it is loaded.
 */
package com.rorsxz;

/** Device and app identifiers added to ad events, answered by the native library (not part of the project). */
public class cusprt {
    public static native String VmoVGgSzS();

    public static native String PsTQZJ();

    public static native String wXTqqJeri();

    public static native String zfQqIfBicdLBooEtTz();

    public static native String EzbyCKhnMNGwf();
}
