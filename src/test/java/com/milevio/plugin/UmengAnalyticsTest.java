/*
 * Tests the Umeng tracker plugin by reading each SDK call from messages logged under the Umeng
 * tag: activity callbacks are dropped until init, a repeated init is logged once, one event name
 * has its value sent as an int, and pay sources map to pay types. It also checks the ad reporter,
 * which starts the tracker itself and passes pays on until its ad call needs native device fields.
 */
package com.milevio.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.talmetec.AnalyticsReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UmengAnalyticsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static List<String> umeng() {
        return ShadowLog.getLogsForTag("Umeng").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void activityCallsWaitForInit() {
        UmengAnalytics umeng = new UmengAnalytics();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // This resume comes before init and must leave no message; the second init leaves none
        // either, so the plugin remembers that it has started.
        umeng.onResume(activity);
        umeng.init(app);
        umeng.init(app);
        umeng.onResume(activity);
        umeng.onPause(activity);
        assertEquals(List.of("UMConfigure.init", "MobclickAgent.onResume Activity", "MobclickAgent.onPause Activity"), umeng());
    }

    @Test
    public void specialEventValueIsSentAsAnInt() {
        HashMap<String, String> params = new HashMap<>();
        // For the special event name, the value 5 appears under a different key and the raw entry
        // is dropped; any other name keeps the raw entry.
        params.put("StringDecoder#136", "x");
        params.put("StringDecoder2#197", "5");
        params.put("StringDecoder#209", "raw");
        new UmengAnalytics().event(app, "StringDecoder2#244", params);
        new UmengAnalytics().event(app, "other", params);
        String special = umeng().get(0);
        assertTrue(special, special.contains("StringDecoder#93=5") && !special.contains("StringDecoder#209"));
        assertTrue(umeng().get(1).contains("StringDecoder#209=raw"));
    }

    @Test
    public void paySourceMapsToUmengPayType() {
        UmengAnalytics umeng = new UmengAnalytics();
        // Sources 5, 29, 120 and 149 map to 25, 49, 70 and 99, while 0, 30 and 150 map to 1; on
        // these samples 1 to 29 adds 20 and 120 to 149 subtracts 50.
        for (int source : new int[] {5, 29, 120, 149, 0, 30, 150}) {
            umeng.pay(1, 10, source);
        }
        assertEquals(List.of(25, 49, 70, 99, 1, 1, 1), umeng().stream()
                .map(msg -> Integer.valueOf(msg.substring(msg.lastIndexOf(' ') + 1))).collect(Collectors.toList()));
    }

    @Test
    public void adReporterStartsUmengAndReportsPaysUntilTheNativeDeviceFields() {
        AnalyticsReporter reporter = new AnalyticsReporter();
        // isReady also starts the tracker, as the init message at the head of the log shows.
        assertTrue(reporter.isReady(app));
        reporter.reportEvent(6, "gem", 1, 6, 3);
        reporter.reportLocation(6, 60, 3);
        // Here the last number stays 3, whereas the hub's pay2 with source 3 logs 23.
        assertEquals(List.of("UMConfigure.init", "UMGameAgent.pay 6.0 gem 1 6.0 3", "UMGameAgent.pay 6.0 60.0 3"), umeng());
        // showAd adds device fields from com.rorsxz.cusprt, whose natives need the library that is not part of the project
        HashMap<String, String> params = new HashMap<>();
        params.put("Config2#181count", "3");
        assertThrows(UnsatisfiedLinkError.class, () -> reporter.showAd(app, "Config2#137", params));
    }
}
