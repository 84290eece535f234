package app.core.common.util.core;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen's size. */
public class DeviceInfo {
    public static class ScreenMetrics {
        private final int width;
        private final int height;

        public ScreenMetrics(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static ScreenMetrics getScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new ScreenMetrics(dm.widthPixels, dm.heightPixels);
    }
}
