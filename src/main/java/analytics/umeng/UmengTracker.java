/*
 * init hands the context straight to UMConfigure.init. buildEventParams copies the entries into a
 * new HashMap of objects, and a null map yields an empty map, never null.
 */
package analytics.umeng;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

/** Starts Umeng and turns event parameters into the object maps that Umeng takes. */
public class UmengTracker {
    public static void init(Context context) {
        UMConfigure.init(context);
    }

    public static HashMap<String, Object> buildEventParams(Map<String, ?> params) {
        HashMap<String, Object> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        return map;
    }
}
