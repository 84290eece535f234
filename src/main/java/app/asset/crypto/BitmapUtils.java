/*
 * Decodes a resource into a Bitmap through a raw stream. Any exception, such as a missing resource
 * id, yields null, and so does data that BitmapFactory cannot decode. The stream is closed in
 * finally either way, and errors on close are ignored.
 */
package app.asset.crypto;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {

    public static Bitmap loadBitmap(Resources resources, int id) {
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            inputStream = resources.openRawResource(id, new TypedValue());
            // 使用BitmapFactory.decodeStream加载图片资源
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
        } finally {
            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;
    }
}
