/*
 * Computes a Rect of insets from a dimension resource height, putting that height on the display
 * edge chosen by the current rotation. getInsets looks up the resource by name, converts it to
 * pixels and hands it to computeInsets, which subclasses reuse with their own heights. isSupported
 * here always answers false after its null guard, so only a subclass that overrides it can report
 * support.
 */
package TelreVex.insets.Internal.StringDecoder2.Internal;

import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;

public class CutoutHelper {

    public boolean isSupported(Context context) throws IllegalAccessException, InvocationTargetException {
        AppSettings.ReflectUtils.Internal.NullChecks.check(context, TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.StringDecoder2.decrypt(new byte[]{}, 246));
        return false;
    }

    public Rect getInsets(Context context) {
        AppSettings.ReflectUtils.Internal.NullChecks.check(context, TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.StringDecoder2.decrypt(new byte[]{}, 17));
        // getIdentifier returns 0 when no resource matches, so the branch below turns a missing
        // resource into a zero inset rather than a failure.
        int height = context.getResources().getIdentifier(TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.StringDecoder2.decrypt(new byte[]{}, 21), TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.Decryptor.decrypt(new byte[]{}, 156), TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.Decryptor.decrypt(new byte[]{}, 120));
        if (height > 0) {
            // getDimensionPixelOffset truncates the dimension to whole pixels.
            height = context.getResources().getDimensionPixelOffset(height);
        } else {
            height = 0;
        }
        return computeInsets(context, height);
    }

    // Places the inset on the edge that matches the current display rotation.
    public final Rect computeInsets(Context context, int gestureHeight) {
        AppSettings.ReflectUtils.Internal.NullChecks.check(context, TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.StringDecoder2.decrypt(new byte[]{}, 36));
        // The service is cast to WindowManager; a null service skips this block and ends in the
        // NullPointerException at the bottom.
        Object systemService = context.getSystemService(TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.StringDecoder2.decrypt(new byte[]{}, 192));
        if (systemService != null) {
            Display display = ((WindowManager) systemService).getDefaultDisplay();
            AppSettings.ReflectUtils.Internal.NullChecks.checkValue(display, TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.Decryptor.decrypt(new byte[]{}, 82));
            int rotation = display.getRotation();
            // Rotation 0 puts the height in top, 90 in left and 270 in right; 180 and any other
            // value give an empty Rect. For example, a height of 48 at ROTATION_90 gives Rect(48,
            // 0, 0, 0).
            if (rotation == Surface.ROTATION_0) {
                return new Rect(0, gestureHeight, 0, 0);
            }
            if (rotation == Surface.ROTATION_90) {
                return new Rect(gestureHeight, 0, 0, 0);
            }
            if (rotation != Surface.ROTATION_270) {
                return new Rect(0, 0, 0, 0);
            }
            return new Rect(0, 0, gestureHeight, 0);
        }
        throw new NullPointerException(TelreVex.Internal.Internal.StringDecoder2.StringDecoder2.Decryptor.decrypt(new byte[]{}, 5));
    }
}
