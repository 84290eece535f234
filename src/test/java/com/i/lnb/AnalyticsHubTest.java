/*
 * Tests the analytics hub, which fans static analytics calls out to its loaded tracker plugins, by
 * reading Robolectric's captured logs: Umeng calls appear under the Umeng tag and forwarded events
 * under KeyBehavior. Before each test the hub singleton's private tracker list is fetched by
 * reflection so a test can add an UmengAnalytics tracker, and it is emptied afterwards. Several
 * static front classes feed the same list, so messages arrive in call order whichever front was
 * used.
 */
package com.i.lnb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;

import com.evsaza.AnalyticsFacade;
import com.midavio.AnalyticsBridge;
import com.milevio.plugin.UmengAnalytics;
import com.talvelia.Analytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import app.asset.crypto.LaunchClock;
import app.stats.sdk.TrackerPlugin;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHubTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private List<TrackerPlugin> trackers;

    /**
     * Returns the captured message texts for the tag, in the order they were logged.
     */
    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    @Before
    public void openTrackers() throws Exception {
        // The trackers the hub loaded at the application's attach; a config's class tag is a hidden name, so the test adds Umeng
        Field field = AnalyticsHub.class.getDeclaredField("trackers");
        // The field is private, so access must be opened first; Field.get returns the hub's own
        // list, so adding to it changes which trackers the hub calls.
        field.setAccessible(true);
        trackers = (List<TrackerPlugin>) field.get(AnalyticsHub.getInstance());
    }

    @After
    public void clearTrackers() {
        // Clearing stops a tracker added by one test from staying in the hub's list.
        trackers.clear();
    }

    @Test
    public void attachLoadsNoTrackerWhileTheConfigTagIsHiddenAndKeyEventsStillReachTheMonitor() {
        // With no tracker loaded, nothing is logged under Umeng, yet the monitor still gets the
        // simple event and the level failure, the latter as a fixed prefix followed by the level
        // name.
        assertTrue(trackers.isEmpty());
        AnalyticsBridge.logSimpleEvent("open");
        AnalyticsBridge.reportLevelFailure("L2", "boss");
        assertTrue(logs("Umeng").isEmpty());
        assertEquals(List.of("open", "TextDecoder#166L2"), logs("KeyBehavior"));
    }

    @Test
    public void staticCallsReachEachLoadedTracker() {
        trackers.add(new UmengAnalytics());
        AnalyticsBridge.recordPurchase("sword", 2, 9.5);
        AnalyticsBridge.startLevel2("L1");
        AnalyticsBridge.logEvent("login", "ok");
        AnalyticsBridge.signInProfileWithChannel("u1", "mi");
        AnalyticsFacade.event3("share", "wx");
        // pay2(6, 60, 3) is logged as pay 6.0 60.0 23: source 3 maps to type 23, just as 5 maps to
        // 25 in UmengAnalyticsTest.
        AnalyticsFacade.pay2(6, 60, 3);
        assertEquals(List.of("UMGameAgent.buy sword 2 9.5", "UMGameAgent.startLevel L1",
                "MobclickAgent.onEventObject login {login=ok}", "MobclickAgent.onProfileSignIn u1 mi",
                "MobclickAgent.onEventObject share {share=wx}", "UMGameAgent.pay 6.0 60.0 23"), logs("Umeng"));
        // Only some calls also reach the monitor: the level start with a prefix, and the two
        // name-and-value events as a name plus a map; purchase, profile sign-in and pay do not.
        assertEquals(List.of("TextDecoder#170L1", "login {login=ok}", "share {share=wx}"), logs("KeyBehavior"));
    }

    @Test
    public void gameAnalyticsCallsReachTheHub() {
        trackers.add(new UmengAnalytics());
        Analytics.trackEvent("level_up", java.util.Map.of("level", 3));
        // A null map is passed on and logged as null, not replaced by an empty map.
        Analytics.trackEvent("noparams", null);
        Analytics.logEvent("tap", new HashMap<>(java.util.Map.of("btn", "ok")));
        // the init event of the fixed id carries four remote-config values: without the native library they answer ""
        Analytics.sendInitEvent("StringDecoder2#21");
        // Any other id sends the plain event with no map.
        Analytics.sendInitEvent("other_init");
        List<String> sent = logs("Umeng");
        assertEquals(List.of("MobclickAgent.onEventObject level_up {level=3}", "MobclickAgent.onEventObject noparams null",
                "MobclickAgent.onEventObject tap {btn=ok}"), sent.subList(0, 3));
        assertTrue(sent.get(3), sent.get(3).matches(".*StringDecoder2#21 .*StringDecoder2#181=[,}].*")
                && sent.get(3).matches(".*StringDecoder#83=[,}].*"));
        assertEquals("MobclickAgent.onEventObject other_init null", sent.get(4));
    }

    @Test
    public void prefixedEventsGetTheSecondsSinceStartCappedAtForty() {
        trackers.add(new UmengAnalytics());
        // startTime is moved back so the elapsed seconds are known: after 12 s two timing fields
        // hold 12; after 55 s one field keeps the raw 55, another holds the cap 40, a field with a
        // fixed value is added, and the field that held 12 is absent.
        LaunchClock.shared().startTime = System.currentTimeMillis() - 12_000;
        // The name begins with the prefix that makes the hub add timing fields.
        AnalyticsBridge.logSimpleEvent("TextDecoder#194stage");
        LaunchClock.shared().startTime = System.currentTimeMillis() - 55_000;
        AnalyticsBridge.logSimpleEvent("TextDecoder#194late");
        List<String> sent = logs("Umeng");
        assertEquals(2, sent.size());
        assertTrue(sent.get(0).contains("TextDecoder#230=12") && sent.get(0).contains("TextDecoder#228=12"));
        assertFalse(sent.get(0).contains("StringDecoder#172"));
        assertTrue(sent.get(1).contains("StringDecoder#172=40") && sent.get(1).contains("TextDecoder#92=TextDecoder#36")
                && sent.get(1).contains("TextDecoder#228=55"));
        assertFalse(sent.get(1).contains("TextDecoder#230"));
    }

    @Test
    public void firstLaunchEventIsSentOnceAcrossStarts() {
        // Two new hubs on one application act as two starts: the first-launch event appears once
        // and the per-start event both times, so the first-launch mark is kept outside any single
        // hub instance.
        new AnalyticsHub().init(app);
        new AnalyticsHub().init(app);
        assertEquals(List.of("StringDecoder#73", "StringDecoder#105", "StringDecoder#105"), logs("KeyBehavior"));
    }

    @Test
    public void limitedEventsCarryTheDeviceState() {
        trackers.add(new UmengAnalytics());
        // The sticky battery intent reports level 30 on a scale of 50, which is read back as 60,
        // and the USB plug constant appears as 2; the music volume of 7 appears unchanged.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 30)
                .putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        // Even with a null map, the sent event carries the device fields, so the hub builds a map
        // for them.
        AnalyticsHub.getInstance().limitedEvent(app, "ad_show", null);
        String sent = logs("Umeng").get(0);
        assertTrue(sent, sent.contains("StringDecoder#210=60") && sent.contains("TextDecoder#42=2")
                && sent.contains("StringDecoder#189=7") && sent.contains("TextDecoder#8="));
    }
}
