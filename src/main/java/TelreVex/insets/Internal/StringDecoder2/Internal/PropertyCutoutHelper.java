package TelreVex.insets.Internal.StringDecoder2.Internal;

import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.Method;

public final class PropertyCutoutHelper extends CutoutHelper {
    public final String SCHEME_PREFIX = TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.Decryptor.decrypt(new byte[]{}, 152);

    @Override
    public boolean isSupported(Context context) {
        AppSettings.ReflectUtils.Internal.Reflector.check(context, TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.Decryptor.decrypt(new byte[]{}, 196));
        return AppSettings.ReflectUtils.Internal.Reflector.matches(invokeMethod(TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.Decryptor.decrypt(new byte[]{}, 83), TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.Decryptor.decrypt(new byte[]{}, 187)), TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.Decryptor.decrypt(new byte[]{}, 219));
    }

    @Override
    public Rect getInsets(Context context) {
        AppSettings.ReflectUtils.Internal.Reflector.check(context, TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.Decryptor.decrypt(new byte[]{}, 78));
        int resourceId = context.getResources().getIdentifier(TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.Decryptor.decrypt(new byte[]{}, 181), TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.StringDecoder2.decrypt(new byte[]{}, 213), TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.StringDecoder2.decrypt(new byte[]{}, 227));
        int gestureHeight = (resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0);
        if (gestureHeight == 0) {
            return super.getInsets(context);
        }
        return computeInsets(context, gestureHeight);
    }

    // Calls a static (String, String) method of the reflected class; returns the second argument on any failure.
    public final String invokeMethod(String className, String methodName) {
        AppSettings.ReflectUtils.Internal.Reflector.check(className, TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.Decryptor.decrypt(new byte[]{}, 60));
        AppSettings.ReflectUtils.Internal.Reflector.check(methodName, TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.StringDecoder2.decrypt(new byte[]{}, 158));
        Class cls;
        try {
            cls = Class.forName(SCHEME_PREFIX);
            AppSettings.ReflectUtils.Internal.Reflector.grant(cls, TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.Decryptor.decrypt(new byte[]{}, 112));
        } catch (Exception e) {
            e.printStackTrace();
            return methodName;
        } catch (Throwable t) {
            return methodName;
        }
        String targetName = TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.StringDecoder2.decrypt(new byte[]{}, 188);
        try {
            Method method = cls.getMethod(targetName, new Class[]{String.class, String.class});
            AppSettings.ReflectUtils.Internal.Reflector.grant(method, TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.Decryptor.decrypt(new byte[]{}, 148));
            Object invoke = method.invoke(cls, new Object[]{className, methodName});
            if (invoke != null) {
                return (String) invoke;
            }
            throw new NullPointerException(TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.Decryptor.decrypt(new byte[]{}, 169));
        } catch (Exception e) {
            e.printStackTrace();
            return methodName;
        } catch (Throwable t) {
            return methodName;
        }
    }
}
