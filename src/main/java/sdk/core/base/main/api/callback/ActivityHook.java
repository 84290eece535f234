/*
 * SDK component that receives an activity's result callback and its new intents.
 */
package sdk.core.base.main.api.callback;

import android.app.Activity;
import android.content.Intent;

public interface ActivityHook extends SdkComponent {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}
