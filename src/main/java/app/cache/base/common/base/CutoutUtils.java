/*
 * Finds the part of an Activity's visible window not covered by a display cutout. The source
 * depends on the API level. On API 29 and above it is the platform DisplayCutout from the decor
 * view's root insets. On API 26 to 28 it is a vendor helper chosen by the upper-cased Build.BRAND.
 * Below that there is no source. getSafeArea subtracts those insets from the visible display
 * frame, and hasCutout follows the same split. Reading insets needs a decor view attached to a
 * window; otherwise no cutout is reported.
 */
package app.cache.base.common.base;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import app.base.base.common.common.TelreVex;
import app.base.base.common.common.TextDecryptor;
import AppSettings.ReflectUtils.Internal.NullChecks;
import TelreVex.insets.Internal.StringDecoder2.Internal.PropertyCutoutHelper;
import TelreVex.insets.Internal.StringDecoder2.Internal.CutoutHelper;
import app.device.display.insets.vendor.NotchSizeCutout;
import app.device.display.insets.vendor.FeatureFlagCutout;
import app.device.display.insets.vendor.SystemFeatureCutout;

public final class CutoutUtils {

    public static final CutoutUtils INSTANCE = new CutoutUtils();

    public final Rect getVisibleFrame(Activity activity) {
        Rect rect = new Rect();
        Window window = activity.getWindow();
        NullChecks.check(window, TelreVex.decrypt(new byte[]{}, 15));
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    // Visible display frame shrunk by the cutout insets.
    public static final Rect getSafeArea(Activity activity) throws IllegalAccessException, InvocationTargetException {
        NullChecks.check(activity, TextDecryptor.decrypt(new byte[]{}, 61));
        Rect safeArea = INSTANCE.getVisibleFrame(activity);
        Rect cutoutInsets = Build.VERSION.SDK_INT > Build.VERSION_CODES.P ? INSTANCE.getSafeInsets(activity) : Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? INSTANCE.getVendorCutoutRect(activity) : new Rect(0, 0, 0, 0);
        // API 28 itself takes the vendor branch, because the test is strictly greater than P.
        // Example: a frame of (0, 0, 1080, 2340) with a top inset of 90 becomes (0, 90, 1080,
        // 2340).
        safeArea.left += cutoutInsets.left;
        safeArea.top += cutoutInsets.top;
        safeArea.right -= cutoutInsets.right;
        safeArea.bottom -= cutoutInsets.bottom;
        return safeArea;
    }

    public static final boolean hasCutout(Activity activity) throws IllegalAccessException, InvocationTargetException {
        NullChecks.check(activity, TextDecryptor.decrypt(new byte[]{}, 158));
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // True for any reported cutout object, whatever its size.
            if (INSTANCE.getDisplayCutout(activity) != null) {
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return INSTANCE.getCutoutHelper().isSupported(activity);
        }
        return false;
    }

    // Picks the cutout helper matching the device brand.
    public final CutoutHelper getCutoutHelper() {
        String brand = getBrand();
        Locale locale = Locale.ROOT;
        NullChecks.check(locale, TextDecryptor.decrypt(new byte[]{}, 126));
        if (brand == null) {
            throw new NullPointerException(TelreVex.decrypt(new byte[]{}, 89));
        }
        // Locale.ROOT keeps upper-casing independent of the user's language, so locale-specific
        // case rules cannot alter the brand and miss a match.
        String upperCase = brand.toUpperCase(locale);
        NullChecks.check(upperCase, TelreVex.decrypt(new byte[]{}, 74));
        // The hash only narrows the brand to one candidate, and equals confirms it, since
        // different strings can share a hash. Unmatched brands fall through to the generic
        // CutoutHelper.
        switch (upperCase.hashCode()) {
            case -1706170181:
                if (upperCase.equals(TextDecryptor.decrypt(new byte[]{}, 253))) {
                    return new PropertyCutoutHelper();
                }
                break;
            case 2432928:
                if (upperCase.equals(TelreVex.decrypt(new byte[]{}, 252))) {
                    return new SystemFeatureCutout();
                }
                break;
            case 2634924:
                if (upperCase.equals(TextDecryptor.decrypt(new byte[]{}, 84))) {
                    return new FeatureFlagCutout();
                }
                break;
            case 2141820391:
                if (upperCase.equals(TelreVex.decrypt(new byte[]{}, 186))) {
                    return new NotchSizeCutout();
                }
                break;
        }
        return new CutoutHelper();
    }

    public final String getBrand() {
        String brand = Build.BRAND;
        NullChecks.check(brand, TextDecryptor.decrypt(new byte[]{}, 89));
        return brand;
    }

    public final Rect getVendorCutoutRect(Activity activity) throws IllegalAccessException, InvocationTargetException {
        CutoutHelper helper = getCutoutHelper();
        // Insets are read only when the helper reports support. Otherwise an empty Rect is
        // returned, which subtracts nothing.
        return helper.isSupported(activity) ? helper.getInsets(activity) : new Rect();
    }

    public final Rect getSafeInsets(Activity activity) {
        DisplayCutout displayCutout = getDisplayCutout(activity);
        // With no cutout the Rect is empty, so getSafeArea returns the visible frame unchanged.
        return displayCutout == null ? new Rect() : new Rect(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
    }

    public final DisplayCutout getDisplayCutout(Activity activity) {
        Window window = activity.getWindow();
        NullChecks.check(window, TextDecryptor.decrypt(new byte[]{}, 42));
        View decorView = window.getDecorView();
        NullChecks.check(decorView, TextDecryptor.decrypt(new byte[]{}, 238));
        WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
        // getRootWindowInsets is null while the decor view is detached, so the caller gets null
        // instead of an exception.
        if (rootWindowInsets != null) {
            return rootWindowInsets.getDisplayCutout();
        }
        return null;
    }
}
