/*
 * Acts as an analytics bridge behind the AdProvider callbacks: instead of handling ads, showAd
 * turns an event name and a map of string parameters into Umeng events with typed values and extra
 * fields read from cusprt. isReady calls UmengTracker.init and then reports readiness. The two
 * report methods pass their arguments straight to UMGameAgent.pay. The loadAd, configure and
 * activity lifecycle overrides do nothing.
 */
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
    public void loadAd(Context context, String type, String config) {

    }

    @Override
    public void showAd(final Context context, String event, HashMap<String, String> params) {
        Logger.log(Config.decode(new byte[]{}, 88), Config2.decode(new byte[]{}, 243) + event);
        HashMap<String, Object> eventParams = new HashMap();
        // eventKind stays empty when the event matches none of the six names below; an empty kind
        // later sends the event to Umeng under its own name only.
        String eventKind = "";
        if (event.equals(Config2.decode(new byte[]{}, 137))) {
            eventKind = Config.decode(new byte[]{}, 233);
        } else if (event.equals(Config2.decode(new byte[]{}, 254))) {
            eventKind = Config.decode(new byte[]{}, 103);
        } else if (event.equals(Config2.decode(new byte[]{}, 151))) {
            eventKind = Config2.decode(new byte[]{}, 104);
        } else if (event.equals(Config.decode(new byte[]{}, 74))) {
            eventKind = Config.decode(new byte[]{}, 23);
        } else if (event.equals(Config.decode(new byte[]{}, 176))) {
            eventKind = Config.decode(new byte[]{}, 210);
        } else if (event.equals(Config2.decode(new byte[]{}, 98))) {
            eventKind = Config2.decode(new byte[]{}, 44);
        }
        // Every parameter is copied except the one with the skipped key. A non-empty value whose
        // key contains the marker substring is parsed as an Integer, so "42" is stored as 42,
        // while "4.2" fails parsing and is kept as the string.
        for (String key : params.keySet()) {
            if (Config2.decode(new byte[]{}, 66).equals(key)) {
                continue;
            }
            String value = params.get(key);
            if (key.contains(Config2.decode(new byte[]{}, 181)) && !TextUtils.isEmpty(value)) {
                try {
                    eventParams.put(key, Integer.valueOf(value));
                } catch (Exception unused) {
                    eventParams.put(key, value);
                }
            } else {
                eventParams.put(key, value);
            }
        }
        // These three cusprt values are always added and replace any caller parameter with the
        // same key; the next two are added only when non-empty.
        eventParams.put(Config2.decode(new byte[]{}, 105), cusprt.VmoVGgSzS());
        eventParams.put(Config2.decode(new byte[]{}, 161), cusprt.PsTQZJ());
        eventParams.put(Config2.decode(new byte[]{}, 138), cusprt.wXTqqJeri());
        if (!TextUtils.isEmpty(cusprt.zfQqIfBicdLBooEtTz())) {
            eventParams.put(Config2.decode(new byte[]{}, 182), cusprt.zfQqIfBicdLBooEtTz());
        }
        if (!TextUtils.isEmpty(cusprt.EzbyCKhnMNGwf())) {
            eventParams.put(Config2.decode(new byte[]{}, 169), cusprt.EzbyCKhnMNGwf());
        }
        Logger.log(Config2.decode(new byte[]{}, 243), Config2.decode(new byte[]{}, 68) + event + Config2.decode(new byte[]{}, 98) + eventKind + Config2.decode(new byte[]{}, 96) + eventParams.toString());
        HashMap objectMap = UmengTracker.buildEventParams(eventParams);
        // With no matched kind, a single event named after the raw event is sent, and the method
        // returns before any composite names are built.
        if (eventKind.length() <= 0) {
            MobclickAgent.onEventObject(context, event, objectMap);
            return;
        }
        // Only these three event names get an extra event whose name joins a prefix, one parameter
        // value and the kind; a missing parameter makes params.get return null, which the
        // concatenation writes as "null".
        if (event.equals(Config2.decode(new byte[]{}, 95)) || event.equals(Config2.decode(new byte[]{}, 49)) || event.equals(Config2.decode(new byte[]{}, 236))) {
            MobclickAgent.onEventObject(context, Config2.decode(new byte[]{}, 130) + params.get(Config2.decode(new byte[]{}, 156)) + Config.decode(new byte[]{}, 160) + eventKind, objectMap);
        }
        String paramLabel = params.get(Config.decode(new byte[]{}, 58));
        // The label is a fixed value when the kind contains the marker substring; otherwise it is
        // the caller's label parameter.
        String label = eventKind.contains(Config.decode(new byte[]{}, 15)) ? Config.decode(new byte[]{}, 78) : paramLabel;
        // Every matched event ends with this composite-named event, so the three events handled
        // above are reported twice under different names.
        MobclickAgent.onEventObject(context, Config.decode(new byte[]{}, 124) + params.get(Config.decode(new byte[]{}, 240)) + Config.decode(new byte[]{}, 141) + label + Config.decode(new byte[]{}, 221) + eventKind, objectMap);
    }

    @Override
    public void attachActivity(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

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
        // Each call runs UmengTracker.init again and returns true whatever the outcome.
        Logger.log(Config.decode(new byte[]{}, 54), Config.decode(new byte[]{}, 232));
        UmengTracker.init(context);
        return true;
    }

    @Override
    public void configure(Context context, String config) {
    }

    @Override
    public void reportEvent(double cash, String item, int amount, double price, int source) {
      UMGameAgent.pay(cash, item, amount, price, source);
    }

    @Override
    public void reportLocation(double cash, double coin, int source) {
        UMGameAgent.pay(cash, coin, source);
    }

}
