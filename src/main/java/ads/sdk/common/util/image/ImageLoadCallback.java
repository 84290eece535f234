/*
 * Adapts ImageLoader.ImageCallback: the default onSuccess and onError forward to onLoaded and
 * onFailed, so implementers need only write onLoaded, and onFailed does nothing unless overridden.
 */
package ads.sdk.common.util.image;

import android.graphics.Bitmap;

import app.sdk.core.common.image.ImageLoader;

/** The image loader's callback under the names the native views use. */
public interface ImageLoadCallback extends ImageLoader.ImageCallback {
    void onLoaded(String path, Bitmap bitmap);

    default void onFailed(String path, String message) {
    }

    @Override
    default void onSuccess(String url, Bitmap bitmap) {
        onLoaded(url, bitmap);
    }

    @Override
    default void onError(String url, String message) {
        onFailed(url, message);
    }
}
