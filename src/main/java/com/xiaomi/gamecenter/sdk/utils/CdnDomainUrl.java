/*
 * Holds three string constants, each computed once at class initialization by a decoder call on a
 * byte array with an integer key. The first one picks its key by comparing the platform version.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.os.Build;

import decoder.runtime.runtime.text.text.SecondaryStringDecoder;
import decoder.runtime.runtime.text.text.StringDecoder;

public class CdnDomainUrl {
    private static final int refSizeSmall = 454;
    private static final int refSizeMedium = 680;
    private static final int refSizeLarge = 1020;

    // The encoded value and its key depend on the platform version
    public static final String domainUrl = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ? StringDecoder.decode(new byte[]{}, 12) : StringDecoder.decode(new byte[]{}, 80);
    /**
     * Unlike domainUrl, this and apiDomain use the secondary decoder with one fixed key on every
     * platform version.
     */
    public static final String imageDomain = SecondaryStringDecoder.decode(new byte[]{}, 219);
    public static final String apiDomain = SecondaryStringDecoder.decode(new byte[]{}, 174);
}
