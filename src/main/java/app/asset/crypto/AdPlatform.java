package app.asset.crypto;

import android.content.Context;

import com.guard.EventGuard;

import java.util.HashMap;

import app.asset.ads.AdRegistry;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class AdPlatform {

    public static void track(Context context, final String eventName) {
        int result = EventGuard.check(eventName) ? 1 : 0;
        if(AdRegistry.objectType != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(StringDecoder2.decode(new byte[]{}, 168), eventName);
            params.put(StringDecoder.decode(new byte[]{}, 224), "" + result);
            AdRegistry.objectType.send(context, StringDecoder2.decode(new byte[]{}, 78), params);
        }
    }

}
