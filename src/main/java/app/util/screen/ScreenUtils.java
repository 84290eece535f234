/*
 * Static helpers that read the screen width and height in pixels from an activity's display
 * metrics.
 */
package app.util.screen;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕相关的工具类
 */
public class ScreenUtils {

    /**获取屏幕的宽度*/
    public static int getScreenWidth(Activity context) {
        // A null activity returns 0 rather than throwing.
        if(context==null){
            return 0;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**获取屏幕的高度*/
    public static int getScreenHeight(Activity context) {
        // Same null rule as the width method: 0, no exception.
        if(context==null){
            return 0;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
