package com.talmetec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.rorsxz.cusprt;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import analytics.core.core.util.util.Config;
import analytics.core.core.util.util.Config2;
import analytics.event.core.util.event.Logger;
import analytics.event.monitor.AdProvider;
import analytics.umeng.UmengTracker;

public class AnalyticsReporter extends AdProvider {
    private static final String SCHEME_PREFIX = null;

    @Override
    public void loadAd(Context context, String s, String s1) {

    }

    @Override
    public void showAd(final Context context, String data, HashMap<String, String> hashMap) {
        Logger.log(Config.decode(new byte[]{}, 88), Config2.decode(new byte[]{}, 243) + data);
        HashMap<String, Object> hashMap2 = new HashMap();
        String str2 = "";
        if (data.equals(Config2.decode(new byte[]{}, 137))) {
            str2 = Config.decode(new byte[]{}, 233);
        } else if (data.equals(Config2.decode(new byte[]{}, 254))) {
            str2 = Config.decode(new byte[]{}, 103);
        } else if (data.equals(Config2.decode(new byte[]{}, 151))) {
            str2 = Config2.decode(new byte[]{}, 104);
        } else if (data.equals(Config.decode(new byte[]{}, 74))) {
            str2 = Config.decode(new byte[]{}, 23);
        } else if (data.equals(Config.decode(new byte[]{}, 176))) {
            str2 = Config.decode(new byte[]{}, 210);
        } else if (data.equals(Config2.decode(new byte[]{}, 98))) {
            str2 = Config2.decode(new byte[]{}, 44);
        }
        for (String str : hashMap.keySet()) {
            if (Config2.decode(new byte[]{}, 66).equals(str)) {
                continue;
            }
            String value = hashMap.get(str);
            if (str.contains(Config2.decode(new byte[]{}, 181)) && !TextUtils.isEmpty(value)) {
                try {
                    hashMap2.put(str, Integer.valueOf(value));
                } catch (Exception unused) {
                    hashMap2.put(str, value);
                }
            } else {
                hashMap2.put(str, value);
            }
        }
        hashMap2.put(Config2.decode(new byte[]{}, 105), cusprt.VmoVGgSzS());
        hashMap2.put(Config2.decode(new byte[]{}, 161), cusprt.PsTQZJ());
        hashMap2.put(Config2.decode(new byte[]{}, 138), cusprt.wXTqqJeri());
        if (!TextUtils.isEmpty(cusprt.zfQqIfBicdLBooEtTz())) {
            hashMap2.put(Config2.decode(new byte[]{}, 182), cusprt.zfQqIfBicdLBooEtTz());
        }
        if (!TextUtils.isEmpty(cusprt.EzbyCKhnMNGwf())) {
            hashMap2.put(Config2.decode(new byte[]{}, 169), cusprt.EzbyCKhnMNGwf());
        }
        Logger.log(Config2.decode(new byte[]{}, 243), Config2.decode(new byte[]{}, 68) + data + Config2.decode(new byte[]{}, 98) + str2 + Config2.decode(new byte[]{}, 96) + hashMap2.toString());
        HashMap objectMap = UmengTracker.buildEventParams(hashMap2);
        if (str2.length() <= 0) {
            MobclickAgent.onEventObject(context, data, objectMap);
            return;
        }
        if (data.equals(Config2.decode(new byte[]{}, 95)) || data.equals(Config2.decode(new byte[]{}, 49)) || data.equals(Config2.decode(new byte[]{}, 236))) {
            MobclickAgent.onEventObject(context, Config2.decode(new byte[]{}, 130) + hashMap.get(Config2.decode(new byte[]{}, 156)) + Config.decode(new byte[]{}, 160) + str2, objectMap);
        }
        String str3 = hashMap.get(Config.decode(new byte[]{}, 58));
        String str4 = str2.contains(Config.decode(new byte[]{}, 15)) ? Config.decode(new byte[]{}, 78) : str3;
        MobclickAgent.onEventObject(context, Config.decode(new byte[]{}, 124) + hashMap.get(Config.decode(new byte[]{}, 240)) + Config.decode(new byte[]{}, 141) + str4 + Config.decode(new byte[]{}, 221) + str2, objectMap);
    }

    @Override
    public void attachActivity(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int i, int i2, Intent intent) {

    }

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityCreate(Activity activity) {
    }

    @Override
    public void onActivityDestroy(Activity activity) {

    }

    @Override
    public boolean isReady(Context context) {
        Logger.log(Config.decode(new byte[]{}, 54), Config.decode(new byte[]{}, 232));
        UmengTracker.init(context);
        return true;
    }

    @Override
    public void configure(Context context, String s) {
    }

    @Override
    public void reportEvent(double amout, String eventId, int eventType, double quantity, int play) {
      UMGameAgent.pay(amout, eventId, eventType, quantity, play);
    }

    @Override
    public void reportLocation(double latitude, double altitude, int onlineEntry) {
        UMGameAgent.pay(latitude, altitude, onlineEntry);
    }

}
