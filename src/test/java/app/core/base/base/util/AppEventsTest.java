/*
 * Checks what AppEvents logs under the tag KeyBehavior and how it fetches remote config. Events
 * are read back from Robolectric's captured log, each as the event name followed by its parameter
 * map. freshStart resets the static start-funnel state, because lastState and startMillis would
 * otherwise carry over between tests.
 */
package app.core.base.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class AppEventsTest {

    private static List<String> keyEvents() {
        return ShadowLog.getLogsForTag("KeyBehavior").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Before
    public void freshStart() {
        AppEvents.lastState = -1;
        AppEvents.startMillis = 0;
    }

    @Test
    public void trackSendsTheNameAsItsOwnParameter() {
        AppEvents.track("splash");
        // The name is both the event and its only parameter, printed as "name {key=value}".
        assertEquals(List.of("splash {splash=splash}"), keyEvents());
    }

    @Test
    public void startFunnelSendsEachStageOnceInOrderWithRoundedElapsedTime() {
        AppEvents.reportState(1);
        // A repeat of stage 1 is not sent a second time.
        AppEvents.reportState(1);
        // Pretends the start began 1234 ms ago, which stage 3 reports as 1200.
        AppEvents.startMillis = System.currentTimeMillis() - 1234;
        AppEvents.reportState(3);
        // Stage 2 after stage 3 is dropped: a stage lower than the last one sent is never
        // reported.
        AppEvents.reportState(2);
        // a later start that reached stage 1 ten minutes after its first stage: the elapsed time is capped
        AppEvents.startMillis = System.currentTimeMillis() - 700_000;
        AppEvents.lastState = 1;
        // 700000 ms have passed, and this is reported as the cap of 600000.
        AppEvents.reportState(2);
        List<String> sent = keyEvents();
        assertEquals(3, sent.size());
        // The first event reports 0 elapsed and also carries the device ABI.
        assertTrue(sent.get(0), sent.get(0).startsWith("Decoder#39 ") && sent.get(0).contains("Decoder2#22=0")
                && sent.get(0).contains("Decoder#111=" + Build.CPU_ABI));
        assertTrue(sent.get(1), sent.get(1).startsWith("Decoder2#126 ") && sent.get(1).contains("Decoder2#22=1200"));
        assertTrue(sent.get(2), sent.get(2).startsWith("Decoder#49 ") && sent.get(2).contains("Decoder2#22=600000"));
    }

    @Test
    public void fetchConfigHandsOnTheBodyOrEmptyOnError() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"ad\":1}"));
            server.enqueue(new MockResponse().setResponseCode(500).setBody("down"));
            BlockingQueue<String> results = new ArrayBlockingQueue<>(2);
            AppEvents.fetchConfig(server.url("/config").toString(), results::add);
            assertEquals("{\"ad\":1}", results.poll(5, TimeUnit.SECONDS));
            AppEvents.fetchConfig(server.url("/config").toString(), results::add);
            // The 500 answer hands the callback an empty string instead of the body "down".
            assertEquals("", results.poll(5, TimeUnit.SECONDS));
            // takeRequest returns the first recorded request, which shows the URL's path is
            // requested unchanged.
            assertEquals("/config", server.takeRequest().getPath());
        }
    }
}
