/*
 * Robolectric tests that drive ConfigActivity through its lifecycle and check the process-wide
 * singletons it updates: Call's deeplinkParams and hideAdFlag, AdViewContainer, ActivityState,
 * AdController's show counter, and the activity's channel login and pay callbacks. Analytics
 * events are checked through ShadowLog entries under the "KeyBehavior" tag. Because these
 * singletons outlive a single test, clearSdkState resets them after every test. Some tests depend
 * on background work and wait on wall-clock sleeps rather than on the main looper.
 */
package com.sx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.mdysr.mi.GameApplication;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import game.util.util.app.SdkState;
import sdk.lib.pay.bridge.PayParams;

import app.sdk.ads.manager.AdController;
import app.sdk.bridge.Call;
import app.sdk.core.internal.lifecycle.ActivityState;
import app.sdk.core.internal.view.AdViewContainer;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {
    /**
     * Runs after every test because Call's fields and the exit result are statics; without it, a
     * test that sets hideAdFlag to 1 or an exit result of 10001 would change how the next test
     * behaves.
     */
    @After
    public void clearSdkState() {
        Call.getInstance().deeplinkParams = new HashMap<>();
        Call.getInstance().hideAdFlag = 0;
        MiCommplatform.setExitResult(MiCommplatform.EXIT_CONFIRM);
    }

    /** The channel's logins: each one sends the login event to the hub's key-event monitor. */
    private static long logins() {
        // Only messages exactly equal to the login code are counted, so longer messages such as
        // the pause event with its trailing text are never mistaken for logins.
        return ShadowLog.getLogsForTag("KeyBehavior").stream().filter(log -> log.msg.equals("StringDecoder2#0")).count();
    }

    @Test
    public void gameScreenHostsTheBridgeAndAdViews() {
        // setup() runs create, start, postCreate, resume and visible in order, which is why the
        // activity is already RESUMED here and AdViewContainer already points at it.
        ActivityController<ConfigActivity> controller = Robolectric.buildActivity(ConfigActivity.class).setup();
        ConfigActivity game = controller.get();
        assertEquals(Lifecycle.State.RESUMED, game.getLifecycle().getCurrentState());
        assertEquals(4, ActivityState.getState());
        assertSame(game, AdViewContainer.getInstance().activity);

        View ad = new View(game);
        game.attachView(ad, "banner");
        // attachView places the ad view inside an intermediate container and adds that container
        // to the content view, so the ad's grandparent, not its parent, is android.R.id.content.
        assertSame(game.findViewById(android.R.id.content), ad.getParent().getParent());
        assertSame(game, game.getActivity());

        controller.pause();
        // the ad layer's pause event reaches the analytics hub
        assertTrue(ShadowLog.getLogsForTag("KeyBehavior").stream().anyMatch(log -> log.msg.startsWith("StringDecoder#90 ")));
        // The activity must be destroyed through the controller before its lifecycle reports
        // DESTROYED.
        controller.stop().destroy();
        assertEquals(Lifecycle.State.DESTROYED, game.getLifecycle().getCurrentState());
    }

    @Test
    public void deepLinkParamsAreCaptured() {
        // The extras use four value types, and every one is stored as a string: level 3 becomes
        // "3", uid 42L becomes "42" and vip true becomes "true". The data URI's query parameter
        // room=7 is merged into the same map.
        Intent intent = new Intent(GameApplication.getInstance(), ConfigActivity.class)
                .setData(Uri.parse("game://open?room=7"))
                .putExtra("from", "push").putExtra("level", 3).putExtra("uid", 42L).putExtra("vip", true);
        ActivityController<ConfigActivity> controller = Robolectric.buildActivity(ConfigActivity.class, intent).setup();
        HashMap<String, String> params = Call.getInstance().deeplinkParams;
        assertEquals("push", params.get("from"));
        assertEquals("3", params.get("level"));
        assertEquals("42", params.get("uid"));
        assertEquals("true", params.get("vip"));
        assertEquals("7", params.get("room"));

        // a later deep link stays once the screen resumes
        controller.pause().newIntent(new Intent(GameApplication.getInstance(), ConfigActivity.class).putExtra("from", "mail")).resume();
        assertEquals("mail", Call.getInstance().deeplinkParams.get("from"));
    }

    @Test
    public void intentForAnotherScreenOrWithoutParamsKeepsTheParams() {
        ConfigActivity game = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        HashMap<String, String> before = Call.getInstance().deeplinkParams;
        // The first intent targets another class, and the second has no extras or data, so neither
        // one should change the map.
        game.onNewIntent(new Intent().setClassName(game, "com.other.Screen").putExtra("from", "x"));
        game.onNewIntent(new Intent(game, ConfigActivity.class));
        // assertSame checks that the same map object is still in place, which means neither intent
        // replaced it, not even with an empty map.
        assertSame(before, Call.getInstance().deeplinkParams);
        assertTrue(before.isEmpty());
    }

    @Test
    public void adShowsOnResumeUnlessHidden() {
        // showRequests keeps counting across tests, so the test reads a baseline first and
        // compares against it.
        int shown = AdController.getAdManager().showRequests;
        ActivityController<ConfigActivity> controller = Robolectric.buildActivity(ConfigActivity.class).setup();
        assertEquals(shown + 1, AdController.getAdManager().showRequests);

        // With hideAdFlag set to 1, the next resume skips the ad show request, so the count stays
        // at baseline plus one.
        Call.getInstance().hideAdFlag = 1;
        controller.pause().resume();
        assertEquals(shown + 1, AdController.getAdManager().showRequests);
    }

    @Test
    public void backOnTheGameScreenExitsThroughTheChannel() {
        ConfigActivity game = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        // Earlier kill records are cleared so that wasKilled reflects only this back press.
        ShadowProcess.clearKilledProcesses();

        // With the default EXIT_CONFIRM result that clearSdkState restores, a back press both
        // finishes the activity and kills its own process.
        game.onBackPressed();

        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void channelLogsInOnceAgainOnlyAfterARestartAndStopsWithTheScreen() throws Exception {
        // a game screen going away stops the ticks of earlier screens; then the SDK starts anew
        Robolectric.buildActivity(ConfigActivity.class).setup().pause().stop().destroy();
        // Resets the SDK state so the next screen starts a fresh login.
        SdkState.init(null);
        ActivityController<ConfigActivity> controller = Robolectric.buildActivity(ConfigActivity.class).setup();
        ConfigActivity game = controller.get();
        // The login runs in the background, so the test waits in real time before counting the
        // login logs.
        Thread.sleep(1000);
        assertEquals(1, logins());
        assertTrue(game.channel.loggedIn);

        // Setting the exit result to 10001 makes exitGame skip finishing the screen and log in a
        // second time instead, so the count goes from 1 to 2.
        MiCommplatform.setExitResult(10001);
        sdk.lib.pay.bridge.AdInfo.getInstance().exitGame();
        Thread.sleep(600);
        assertEquals(2, logins());
        assertFalse(game.isFinishing());

        // Once this screen is destroyed and the SDK is reset, no login follows within the wait,
        // and the count stays at 2.
        controller.pause().stop().destroy();
        SdkState.init(null);
        Thread.sleep(600);
        assertEquals(2, logins());
    }

    @Test
    public void gamePaysThroughTheScreensChannel() {
        ConfigActivity game = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        List<PayParams> results = new ArrayList<>();
        game.channel.payCallback = results::add;
        PayParams params = new PayParams("gold_60", "order-1", "extra");

        // onAppStart receives the game's PayParams and hands that same object to payCallback after
        // setting its result code to 2.
        game.channel.onAppStart(game, params);

        assertEquals(List.of(params), results);
        assertEquals(2, params.getCode());
    }
}
