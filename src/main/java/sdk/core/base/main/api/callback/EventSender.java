/*
 * SDK component that sends a keyed event with string parameters.
 */
package sdk.core.base.main.api.callback;

import android.content.Context;

import java.util.HashMap;

public interface EventSender extends SdkComponent {
    void send(Context context, String key, HashMap<String, String> map);
}
