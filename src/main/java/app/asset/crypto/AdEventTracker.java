/*
 * Reports an event through AdRegistry.reporter with two parameters: the event name, and a flag
 * that is "1" when EventGuard.check returns true for that name and "0" otherwise. With no reporter
 * set nothing is sent, though EventGuard.check has already run.
 */
package app.asset.crypto;

import android.content.Context;

import com.guard.EventGuard;

import java.util.HashMap;

import app.asset.ads.AdRegistry;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class AdEventTracker {

    public static void track(Context context, final String eventName) {
        int firstTime = EventGuard.check(eventName) ? 1 : 0;
        if(AdRegistry.reporter != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(StringDecoder2.decode(new byte[]{}, 168), eventName);
            params.put(StringDecoder.decode(new byte[]{}, 224), "" + firstTime);
            AdRegistry.reporter.send(context, StringDecoder2.decode(new byte[]{}, 78), params);
        }
    }

}
