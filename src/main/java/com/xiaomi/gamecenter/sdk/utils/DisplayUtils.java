/*
 * Converts between dp and px, reads dimension resources, and reports screen size, sides, aspect
 * ratio and status bar height. Every method first asks PatchProxy whether a replacement result is
 * supported for its arguments, and if so returns that result without running its own body. Screen
 * size, width, height and density read a DisplayMetrics cached in a static field by the first
 * initMetrics call. The Activity conversion overloads instead fill a fresh DisplayMetrics from the
 * default display on each call, and the Context conversion overloads read the resources' metrics
 * directly.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import decoder.runtime.runtime.text.text.SecondaryStringDecoder;
import decoder.runtime.runtime.text.text.StringDecoder;

public class DisplayUtils {
    /**
     * Shared cache set by the first initMetrics call that finds it null; nothing here clears or
     * replaces it afterwards.
     */
    private static DisplayMetrics metrics;
    /**
     * Passed to every PatchProxy.proxy call along with the arguments, their types and the return
     * type.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * dp转为px
     */
    public static int dpToPx(Activity activity, float dpValue) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity, new Float(dpValue)}, null, changeQuickRedirect, true, 1577, new Class[]{Activity.class, Float.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) return (Integer) patchProxyResult.result;
        DisplayMetrics metrics = new DisplayMetrics();
        // Uses the Activity's default display rather than the cached field, so this overload works
        // without initMetrics.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Adding 0.5 before the int cast rounds half up for positive values: 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px. Negative values are truncated toward zero instead.
        return (int) (dpValue * metrics.density + 0.5f);
    }

    /**
     * dp转为px
     */
    public static int dpToPx(Context context, float dpValue) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, 1578, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) return (Integer) patchProxyResult.result;
        // Same rounding, using the Context's resource metrics: at density 3, 4.2 dp gives 12.6 +
        // 0.5 = 13.1, cast to 13.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 根据resource id获得像素尺寸
     */
    public static int getDimenPixelSize(Context context, int resourceId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Integer(resourceId)}, null, changeQuickRedirect, true, 1582, new Class[]{Context.class, Integer.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) return (Integer) patchProxyResult.result;
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    public static void initMetrics(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1569, new Class[]{Context.class}, Void.TYPE);
        if (patchProxyResult.isSupported) return;
        // The field is set only once, so a later call with a different Context does not refresh
        // it.
        if (metrics == null) {
            metrics = context.getResources().getDisplayMetrics();
        }
    }

    /**
     * 获取像素密度
     */
    public static float getDensity(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1570, new Class[]{Context.class}, Float.TYPE);
        if (patchProxyResult.isSupported) return (Float) patchProxyResult.result;
        // Makes sure the cache is filled, so metrics is not null on a first call.
        initMetrics(context);
        return metrics.density;
    }

    /**
     * px转为dp
     */
    public static int pxToDp(Activity activity, float pxValue) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity, new Float(pxValue)}, null, changeQuickRedirect, true, 1579, new Class[]{Activity.class, Float.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) return (Integer) patchProxyResult.result;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Divides by density, then rounds half up: 100 px at density 3 gives 33.33 + 0.5 = 33.83,
        // cast to 33.
        return (int) (pxValue / metrics.density + 0.5f);
    }

    /**
     * px转为dp
     */
    public static int pxToDp(Context context, float pxValue) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, 1580, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) return (Integer) patchProxyResult.result;
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 获取屏幕尺寸,单位像素
     *
     * @return 二元组,第一个是width, 第二个是height
     */
    public static Pair<Integer, Integer> getScreenSize(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1571, new Class[]{Context.class}, Pair.class);
        if (patchProxyResult.isSupported) return (Pair<Integer, Integer>) patchProxyResult.result;
        initMetrics(context);
        // Both values come from the cached metrics captured by the first initMetrics call.
        return new Pair<Integer, Integer>(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * 获取屏幕宽度,单位像素
     */
    public static int getScreenWidth(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1572, new Class[]{Context.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) return (Integer) patchProxyResult.result;
        initMetrics(context);
        return metrics.widthPixels;
    }

    /**
     * 获取屏幕高度,单位像素
     */
    public static int getScreenHeight(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1573, new Class[]{Context.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) return (Integer) patchProxyResult.result;
        initMetrics(context);
        return metrics.heightPixels;
    }

    /**
     * 获取屏幕的最小边,单位像素
     */
    public static int getSmallerSide(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1574, new Class[]{Context.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) return (Integer) patchProxyResult.result;
        // Each helper call consults PatchProxy and initMetrics on its own.
        int width = getScreenWidth(context);
        int height = getScreenHeight(context);
        // When the sides are equal, height is returned; for 1080 by 2340 the result is 1080.
        return (width >= height) ? height : width;
    }

    /**
     * 获取屏幕的最大边,单位像素
     */
    public static int getLargerSide(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1575, new Class[]{Context.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) return (Integer) patchProxyResult.result;
        int width = getScreenWidth(context);
        int height = getScreenHeight(context);
        // When the sides are equal, height is returned; for 1080 by 2340 the result is 2340.
        return (width <= height) ? height : width;
    }

    /**
     * 获取屏幕高宽比
     */
    public static float getScreenRatio(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1576, new Class[]{Context.class}, Float.TYPE);
        if (patchProxyResult.isSupported) return (Float) patchProxyResult.result;
        // Height over width in float division: 2340 / 1080 gives about 2.17. A width of 0 yields
        // infinity or NaN rather than throwing.
        return (float) getScreenHeight(context) / getScreenWidth(context);
    }

    public static int getStatusBarHeight(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1581, new Class[]{Context.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) return (Integer) patchProxyResult.result;
        // Looks up a resource identifier by name, type and package, each a decoded string;
        // getIdentifier returns 0 when nothing matches.
        int resourceId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 204), SecondaryStringDecoder.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 133));
        // -1 when the resource is not found
        int statusBarHeight = -1;
        // An identifier of 0 means no match, so callers get -1 in that case.
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }
}
