/*
 * Decides support by reading a named value through a class loaded by reflection and comparing it
 * with an expected string. getInsets tries its own dimension resource first and falls back to the
 * base lookup when that yields zero pixels; both paths end in the inherited rotation-aware
 * computeInsets. getProperty calls a two-String getter on the reflected class and never lets a
 * lookup or invocation failure escape, returning the supplied default instead.
 */
package TelreVex.insets.Internal.StringDecoder2.Internal;

import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.Method;

public final class PropertyCutoutHelper extends CutoutHelper {
    /**
     * Holds only the class name, which getProperty resolves with Class.forName on every call.
     */
    public final String PROPERTIES_CLASS = TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.Decryptor.decrypt(new byte[]{}, 152);

    @Override
    public boolean isSupported(Context context) {
        AppSettings.ReflectUtils.Internal.NullChecks.check(context, TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.Decryptor.decrypt(new byte[]{}, 196));
        // Since getProperty rejects a null default and otherwise returns a value or that default,
        // the comparison never sees a null from it.
        return AppSettings.ReflectUtils.Internal.NullChecks.matches(getProperty(TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.Decryptor.decrypt(new byte[]{}, 83), TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.Decryptor.decrypt(new byte[]{}, 187)), TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.Decryptor.decrypt(new byte[]{}, 219));
    }

    @Override
    public Rect getInsets(Context context) {
        AppSettings.ReflectUtils.Internal.NullChecks.check(context, TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.Decryptor.decrypt(new byte[]{}, 78));
        int resourceId = context.getResources().getIdentifier(TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.Decryptor.decrypt(new byte[]{}, 181), TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.StringDecoder2.decrypt(new byte[]{}, 213), TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.StringDecoder2.decrypt(new byte[]{}, 227));
        // getDimensionPixelSize rounds a non-zero size to at least one pixel, so only a missing
        // resource or a true zero reaches the fallback.
        int gestureHeight = (resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0);
        if (gestureHeight == 0) {
            // The base lookup may itself give zero, which then yields a Rect of all zeros.
            return super.getInsets(context);
        }
        return computeInsets(context, gestureHeight);
    }

    // Reads a value by its key through the reflected class; returns the default on any failure.
    public final String getProperty(String key, String defaultValue) {
        AppSettings.ReflectUtils.Internal.NullChecks.check(key, TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.Decryptor.decrypt(new byte[]{}, 60));
        AppSettings.ReflectUtils.Internal.NullChecks.check(defaultValue, TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.StringDecoder2.decrypt(new byte[]{}, 158));
        Class cls;
        try {
            cls = Class.forName(PROPERTIES_CLASS);
            AppSettings.ReflectUtils.Internal.NullChecks.checkValue(cls, TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.Decryptor.decrypt(new byte[]{}, 112));
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        } catch (Throwable t) {
            return defaultValue;
        }
        String getterName = TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.StringDecoder2.decrypt(new byte[]{}, 188);
        try {
            Method method = cls.getMethod(getterName, String.class, String.class);
            AppSettings.ReflectUtils.Internal.NullChecks.checkValue(method, TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.Decryptor.decrypt(new byte[]{}, 148));
            // Method.invoke ignores the receiver for a static method; for an instance method,
            // passing cls throws, and the catch returns the default.
            Object value = method.invoke(cls, key, defaultValue);
            if (value != null) {
                return (String) value;
            }
            // A null result is turned into an exception so that the catch below maps it to the
            // default.
            throw new NullPointerException(TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.Decryptor.decrypt(new byte[]{}, 169));
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        } catch (Throwable t) {
            return defaultValue;
        }
    }
}
