// Stand-in for Glide: loads an http(s) URL through okhttp, or a file path, and decodes it into the target.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    /**
     * Ignores the context; real Glide binds requests to its lifecycle.
     */
    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
