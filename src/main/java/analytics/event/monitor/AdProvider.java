/*
 * Abstract contract that each analytics back end implements. Loading and showing take a Context,
 * and the activity hooks mirror create, resume, result and destroy; isReady and configure sit
 * beside them. reportEvent and reportLocation take the same arguments as the two
 * StatisticsAgent.pay overloads.
 */
package analytics.event.monitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/** A reporter of ad events to one analytics back end. */
public abstract class AdProvider {
    public abstract void loadAd(Context context, String type, String config);

    public abstract void showAd(Context context, String event, HashMap<String, String> params);

    public abstract void attachActivity(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onActivityResume(Activity activity);

    public abstract void onActivityCreate(Activity activity);

    public abstract void onActivityDestroy(Activity activity);

    public abstract boolean isReady(Context context);

    public abstract void configure(Context context, String config);

    public abstract void reportEvent(double cash, String item, int amount, double price, int source);

    public abstract void reportLocation(double cash, double coin, int source);
}
