/*
 * Contract that an analytics back end implements. Application and activity lifecycle calls, custom
 * events, page views, account sign-in and sign-off, level progress, currency and item flows, and
 * payments all reach it through these methods. Every method is abstract except the last three,
 * which have empty bodies, so a back end overrides those only when it handles them.
 */
package app.stats.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/** One analytics back end, named in a tracker config and loaded by the analytics hub. */
public abstract class TrackerPlugin {

    public abstract boolean init(Context context);

    public abstract void setDebugMode(boolean debugMode);

    public abstract void applicationOnCreate(Application app);

    public abstract void applicationAttachBaseContext(Application app);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void setFirstLaunchEvent(Context context, List<String> list);

    /**
     * Three event overloads: id only, id with a category string, or id with a string map.
     */
    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, String eventCat);

    public abstract void event(Context context, String eventId, HashMap<String, String> map);

    public abstract void eventValue(Context context, String event, HashMap<String, String> map, int value);

    public abstract void setOpenGLContext(GL10 gl10);

    public abstract void profileSignIn(String uid);

    public abstract void profileSignIn(String uid, String provider);

    public abstract void profileSignOff();

    public abstract void onPageStart(String pageName);

    public abstract void onPageEnd(String pageName);

    /**
     * Two bonus overloads: a coin amount alone, or an item with count and cash value; source is an
     * int code in both.
     */
    public abstract void bonus(double coin, int source);

    public abstract void bonus(String item, int amount, double cash, int source);

    public abstract void buy(String item, int amount, double cash);

    public abstract void finishLevel(String level, String msg);

    public abstract void failLevel(String level, String msg);

    public abstract void startLevel(String level);

    /**
     * Two pay overloads: cash and coin, or cash for an item with amount and unit price; both take
     * an int source code.
     */
    public abstract void pay(double cash, double coin, int source);

    public abstract void pay(double cash, String item, int amount, double price, int source);

    public abstract void setPlayerLevel(int level);

    public abstract void use(String item, int amount, double price);

    /**
     * Empty body: a plugin that doesn't override this ignores the call without failing.
     */
    public void setAccountId(String accountId) {
    }

    public void trackCommonParameter(Map<String, Object> params) {
    }

    public void trackCustomParameter(String param) {
    }
}
