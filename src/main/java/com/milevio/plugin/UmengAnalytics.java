/*
 * Adapts the Umeng analytics SDK to the TrackerPlugin interface, forwarding lifecycle, page,
 * profile, event and game-economy calls to MobclickAgent and UMGameAgent. applicationOnCreate
 * pre-initialises UMConfigure; init then initialises the tracker once and sets the flag that the
 * resume, pause and destroy hooks check. Every event overload ends in the map-based one, which
 * builds, logs, may adjust and sends the parameters, and payment sources are remapped to pay types
 * first.
 */
package com.milevio.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.config.DeviceId;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import gamesdk.codec.text.common.decode.StringDecoder;
import gamesdk.codec.text.common.decode.StringDecoder2;
import gamesdk.core.base.common.util.Logger;
import app.asset.crypto.DeviceUtils;
import app.stats.sdk.TrackerPlugin;
import analytics.umeng.UmengTracker;

/**友盟统计*/
public class UmengAnalytics extends TrackerPlugin {

    private static final String TAG = null;
    /**
     * Set by the first init call; lifecycle forwarding is skipped while false.
     */
    private boolean inited = false;

    /**
     * Returns the general device id then the MAC address; an element stays null if the context is
     * null or its lookup throws, and a MAC failure keeps the id already filled.
     */
    public static String[] getTestDeviceInfo(Context context){
        String[] deviceInfo = new String[2];
        if(context != null){
            try{
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            }catch(Exception e){
            }
        }
        return deviceInfo;
    }

    @Override
    public boolean init(Context context) {
        // Only the first call initialises the tracker; later calls just return true.
        if(!inited)
            UmengTracker.init(context);
        inited = true;
        return true;
    }

    @Override
    public void setDebugMode(boolean debugMode) {
    }

    @Override
    public void applicationOnCreate(Application app) {
        // The first value is read from application metadata under a decoded key name; the second
        // is the unique id from DeviceId.
        UMConfigure.preInit(app, DeviceUtils.getMetaDataString(app, StringDecoder2.decode(new byte[]{}, 193)), DeviceId.getUniqueId());
    }

    @Override
    public void applicationAttachBaseContext(Application app) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        // Before init, resume, pause and destroy are ignored rather than reported.
        if (!inited) {
            return;
        }
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> list) {
        MobclickAgent.setFirstLaunchEvent(context, list);
    }

    @Override
    public void event(Context context, String eventId) {
        // Delegates with a null map, so the map-based overload does the building and sending.
        event(context, eventId, (HashMap<String, String>) null);
    }

    @Override
    public void eventValue(Context context, String event, HashMap<String, String> map, int cash) {
        MobclickAgent.onEventValue(context, event, map, cash);
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> hashMap) {
        // The builder's result, not the caller's map, is what gets logged, adjusted and sent.
        HashMap eventParams = UmengTracker.buildEventParams(hashMap);
        Logger.log(StringDecoder.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 105) + eventId + StringDecoder2.decode(new byte[]{}, 7) + eventParams);

        // For one event id carrying a given key, a string value is read, a key removed and a
        // parsed integer stored; a null, non-string or non-numeric value is caught and printed,
        // keeping any removal already done.
        if(TextUtils.equals(eventId, StringDecoder2.decode(new byte[]{}, 244)) && eventParams.containsKey(StringDecoder.decode(new byte[]{}, 136))){
            try{
                String rawValue = (String)eventParams.get(StringDecoder2.decode(new byte[]{}, 197));
                eventParams.remove(StringDecoder.decode(new byte[]{}, 209));
                eventParams.put(StringDecoder.decode(new byte[]{}, 93), Integer.parseInt(rawValue));
            }catch (Throwable t){
                t.printStackTrace();
            }

        }
        // An empty parameter map is sent as null instead of an empty map.
        if(eventParams.size() == 0){
            MobclickAgent.onEventObject(context, eventId, null);
        }else{
            MobclickAgent.onEventObject(context, eventId, eventParams);
        }

    }

    @Override
    public void event(Context context, String eventId, String eventCat) {
        // The event id doubles as the only key with the category as its value, e.g. ("login",
        // "guest") gives {login=guest}.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(eventId, eventCat);
        event(context, eventId, hashMap);
    }

    @Override
    public void setOpenGLContext(GL10 gl10) {
    }

    @Override
    public void profileSignIn(String uid) {
        MobclickAgent.onProfileSignIn(uid);
    }

    @Override
    public void profileSignIn(String uid, String provider) {
        MobclickAgent.onProfileSignIn(uid, provider);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void bonus(double coin, int source) {
        UMGameAgent.bonus(coin, source);
    }

    @Override
    public void bonus(String item, int amount, double cash, int source) {
        UMGameAgent.bonus(item, amount, cash, source);
    }

    @Override
    public void buy(String item, int amount, double cash) {
        UMGameAgent.buy(item, amount, cash);
    }

    @Override
    public void finishLevel(String level, String msg) {
        // The message argument is dropped; only the level name is reported.
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void failLevel(String level, String msg) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void pay(double cash, double coin, int source) {
        // The plugin's source code is remapped to a pay type before reaching Umeng.
        UMGameAgent.pay(cash, coin, convertPayType(source));
    }

    @Override
    public void pay(double cash, String item, int amount, double price, int source) {
        UMGameAgent.pay(cash, item, amount, price, convertPayType(source));
    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void use(String item, int amount, double price) {
        UMGameAgent.use(item, amount, price);
    }

    /**
     * Maps sources 1 to 29 onto 21 to 49 and 100 to 149 onto 50 to 99; e.g. 5 gives 25, 120 gives
     * 70, and 0, 30 or 150 fall back to 1.
     */
    private static int convertPayType(int source){
        int payType = 1;
        if(source >= 1 && source <= 29){
            payType = source + 20;
        }else if(source >= 100 && source < 150){
            payType = source - 100 + 50;
        }

        if(payType <= 0 || payType >= 100){
            payType = 1;
        }
        return payType;
    }

}
