package sdk.core.base.main.api.callback;

import android.content.Context;

import java.util.HashMap;

public interface Response extends SdkComponent {
    void send(Context context, String key, HashMap<String, String> map);
}
