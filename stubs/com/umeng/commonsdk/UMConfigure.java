// Stand-in for the Umeng SDK set-up (UMConfigure): starts nothing, logs each call it gets under the tag "Umeng".
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static void preInit(Context context, String appKey, String channel) {
        Log.i("Umeng", "UMConfigure.preInit " + appKey + " " + channel);
    }

    public static void init(Context context) {
        Log.i("Umeng", "UMConfigure.init");
    }
}
