/*
 * Decides cutout support by loading a class by name and calling a method on it that takes one int
 * flag, then reading its Boolean result. isSupported asks about flags 32 and 8 and answers true
 * when either is set. A missing class or method counts as false, while access and invocation
 * errors reach the caller.
 */
package app.device.display.insets.vendor;

import android.content.Context;

import app.common.text.codec.cipher.StringDecoder;
import app.common.text.codec.cipher.StringDecoder2;
import AppSettings.ReflectUtils.Internal.NullChecks;

import java.lang.reflect.InvocationTargetException;

public final class FeatureFlagCutout extends TelreVex.insets.Internal.StringDecoder2.Internal.CutoutHelper {

    public final boolean isFlagSet(int flag) throws IllegalAccessException, InvocationTargetException {
        try {
            Class thisClass = Class.forName(StringDecoder.decrypt(new byte[]{}, 60));
            NullChecks.checkValue(thisClass, StringDecoder.decrypt(new byte[]{}, 102));
            // The Class object is passed as the receiver, so this call works only when the
            // looked-up method is static; the flag is boxed into the argument array.
            Object result = thisClass.getMethod(StringDecoder2.decrypt(new byte[]{}, 169), Integer.TYPE).invoke(thisClass, new Object[]{flag});
            // A null result becomes a NullPointerException instead of a failed unboxing; a result
            // that is not a Boolean fails at the cast.
            if (result == null) {
                throw new NullPointerException(StringDecoder2.decrypt(new byte[]{}, 216));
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
    public boolean isSupported(Context context) throws IllegalAccessException, InvocationTargetException {
        NullChecks.check(context, StringDecoder.decrypt(new byte[]{}, 130));
        // Both flags are always queried; either one being set is enough.
        int flags = 0;
        // Example: if only flag 8 is set, flags ends as 8; if both are set it ends as 40; either
        // way the answer is true.
        if (isFlagSet(32)) {
            flags = 32;
        }
        if (isFlagSet(8)) {
            flags |= 8;
        }
        if (flags != 0) {
            return true;
        }
        return false;
    }
}
