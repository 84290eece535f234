// Stand-in for Glide's request manager: starts a request for a URL or file path.
package com.bumptech.glide;

import android.graphics.Bitmap;

public class RequestManager {
    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>();
    }

    /**
     * Loads as a bitmap here; Glide's own load(String) starts a Drawable request.
     */
    public RequestBuilder<Bitmap> load(String model) {
        return asBitmap().load(model);
    }
}
