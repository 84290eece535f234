/*
 * Process-wide singleton that gives the ad code the application's current activity and the splash
 * placeholder layout id.
 */
package ad.sdk.common.common.core;

import android.app.Activity;

import com.mdysr.mi.GameApplication;
import com.mdysr.mi.R;

public class SlotState {
    private static final SlotState INSTANCE = new SlotState();

    public static SlotState getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the application on every call, so the result follows screen changes.
     */
    public Activity getCurrentActivity() {
        return GameApplication.getInstance().getCurrentActivity();
    }

    /** The placeholder a splash shows under its ad when no host gives it a place. */
    public int getSplashLayout() {
        return R.layout.ad_splash;
    }
}
