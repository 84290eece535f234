/*
 * Reads notch data by reflection from a class loaded through the context's class loader: one
 * no-argument static call says whether the notch is present, and another returns an int array of
 * sizes. getInsets hands the second array entry, or 0, to the inherited computeInsets, and
 * isSupported simply defers to isEnabled.
 */
package app.device.display.insets.vendor;

import android.content.Context;
import android.graphics.Rect;

import app.common.text.codec.cipher.StringDecoder;
import app.common.text.codec.cipher.StringDecoder2;
import AppSettings.ReflectUtils.Internal.NullChecks;

import java.lang.reflect.InvocationTargetException;

public final class NotchSizeCutout extends TelreVex.insets.Internal.StringDecoder2.Internal.CutoutHelper {

    /**
     * Returns false when the class or method is missing; access and invocation errors are thrown
     * to the caller.
     */
    public final boolean isEnabled(Context context) throws IllegalAccessException, InvocationTargetException {
        try {
            Class<?> thisClass = context.getClassLoader().loadClass(StringDecoder.decrypt(new byte[]{}, 0));
            Object result = thisClass.getMethod(StringDecoder.decrypt(new byte[]{}, 222)).invoke(thisClass);
            if (result == null) {
                throw new NullPointerException(StringDecoder2.decrypt(new byte[]{}, 238));
            }
            return ((java.lang.Boolean) result).booleanValue();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public Rect getInsets(Context context) {
        // These defaults mean that any failure below still ends in computeInsets(context, 0).
        boolean isEnabled = false;
        int length = 0;

        NullChecks.check(context, StringDecoder.decrypt(new byte[]{}, 50));
        try {
            Class<?> thisClass = context.getClassLoader().loadClass(StringDecoder2.decrypt(new byte[]{}, 71));
            Object result = thisClass.getMethod(StringDecoder.decrypt(new byte[]{}, 38)).invoke(thisClass);
            if (result == null) {
                throw new NullPointerException(StringDecoder.decrypt(new byte[]{}, 171));
            }
            isEnabled = ((java.lang.Boolean) result).booleanValue();
            Object result2 = thisClass.getMethod(StringDecoder2.decrypt(new byte[]{}, 128)).invoke(thisClass);
            if (result2 == null) {
                throw new NullPointerException(StringDecoder.decrypt(new byte[]{}, 185));
            }
            // A result that is not an int array throws ClassCastException here, which the
            // catch-all below absorbs.
            int[] sizes = (int[]) result2;
            // The second entry of the reported sizes is used only when the first call returned true.
            if (isEnabled) {
                // Example: sizes {1080, 80} with the first call true gives length 80; an array
                // with fewer than two entries throws, is caught, and leaves length at 0. Going
                // through String.valueOf and parseInt returns the same int.
                length = Integer.parseInt(String.valueOf(sizes[1]));
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return computeInsets(context, length);
    }

    @Override
    public boolean isSupported(Context context) throws IllegalAccessException, InvocationTargetException {
        NullChecks.check(context, StringDecoder2.decrypt(new byte[]{}, 96));
        return isEnabled(context);
    }
}
