/*
 * Exercises the payment helper against the game-center SDK class, whose pay result the test sets
 * through MiCommplatform.setPayResult, and a MockWebServer. Each test gets a fresh helper whose
 * callback collects results, and a resumed activity to pay from; pay() starts a payment and idles
 * the main looper so queued callbacks run before the checks. The pay result and server URL are
 * static, so tearDown restores both and shuts down the helper's two schedulers. Codes checked are
 * 0 paid, 1 failed, 2 unpaid after login, -2 not started, -3 no product and -4 unfinished twice.
 */
package com.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import com.mdysr.mi.GameApplication;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import sdk.lib.pay.bridge.PayParams;
import sdk.lib.pay.game.UserManager;

@RunWith(RobolectricTestRunner.class)
public class PayHelperTest {
    private final List<PayParams> results = new ArrayList<>();
    private PayHelper helper;
    private Activity activity;
    /**
     * The static URL is saved per instance so a test that points it at the mock server can be
     * undone.
     */
    private final String serverUrl = PayHelper.serverUrl;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper = new PayHelper();
        // Each finished payment adds its params, so the list size counts the callbacks made.
        helper.payCallback = results::add;
    }

    @After
    public void tearDown() {
        // Resets the static pay result so a later test starts from cancel unless it sets its own.
        MiCommplatform.setPayResult(MiCommplatform.PAY_CANCEL);
        PayHelper.serverUrl = serverUrl;
        // shutdownNow drops pending init and poll tasks so they cannot run into the next test.
        helper.scheduler.shutdownNow();
        helper.pollScheduler.shutdownNow();
    }

    private PayParams pay(String product) {
        PayParams params = new PayParams(product, "order-1", "extra");
        helper.onAppStart(activity, params);
        shadowOf(Looper.getMainLooper()).idle();
        return params;
    }

    @Test
    public void channelStartReadsSettingsAndHidesBannerOffTheGameScreen() throws Exception {
        Bundle metaData = new Bundle();
        metaData.putString("StringDecoder#185", "Tower Game");
        metaData.putString("StringDecoder2#201", "app-key");
        // The helper reads app name and key from this meta-data, so replacing it decides what
        // canShow picks up.
        GameApplication.getInstance().getApplicationInfo().metaData = metaData;

        assertTrue(helper.canShow(GameApplication.getInstance()));
        // The init task runs on this thread rather than waiting for any schedule.
        helper.sdkInitTask.run();

        assertTrue(helper.isInitialized());
        assertEquals("Tower Game", helper.appName);
        assertEquals("app-key", helper.appId);
        assertFalse(helper.bannerEnabled);
        assertFalse(helper.loggedIn);
    }

    @Test
    public void payLogsInAndEndsUnpaidThroughTheStandIn() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        // No request reaches this server within half a second, as the null from takeRequest below
        // shows.
        PayHelper.serverUrl = server.url("/login").toString();
        Bundle metaData = new Bundle();
        metaData.putString("StringDecoder2#201", "app-key");
        GameApplication.getInstance().getApplicationInfo().metaData = metaData;
        helper.canShow(GameApplication.getInstance());

        PayParams params = pay("gold_60");

        assertTrue(helper.loggedIn);
        assertNotNull(UserManager.getInstance().getUserInfo().getUid());
        // The uid the helper keeps must match the one stored in UserManager.
        assertEquals(helper.uid, UserManager.getInstance().getUserInfo().getUid());
        assertEquals(1, results.size());
        // Login succeeds, yet with the cancel result left by tearDown the pay ends with code 2
        // after exactly one callback.
        assertEquals(2, params.getCode());
        assertEquals("StringDecoder2#21", params.getMessage());
        // the order post after login (signed with the app key) stops at its hidden request method
        assertEquals("", helper.postRequest(PayHelper.serverUrl, "uid=1"));
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
        server.shutdown();
    }

    @Test
    public void payEndsPaidWhereTheTestSetsIt() {
        helper.canShow(GameApplication.getInstance());
        // Result 0 makes the SDK report a paid order, which the helper passes on as code 0.
        MiCommplatform.setPayResult(0);

        PayParams params = pay("gold_60");

        assertEquals(0, params.getCode());
        assertEquals("StringDecoder2#41", params.getMessage());
    }

    @Test
    public void payAnswersNotStartedNoProductAndFailed() {
        // Before canShow the helper is not started and answers -2; a null product gives -3; SDK
        // result -1001 gives code 1; each produces one callback, three in all.
        PayParams notStarted = pay("gold_60");
        assertEquals(-2, notStarted.getCode());

        helper.canShow(GameApplication.getInstance());
        PayParams noProduct = pay(null);
        assertEquals(-3, noProduct.getCode());

        MiCommplatform.setPayResult(-1001);
        PayParams failed = pay("gold_60");
        assertEquals(1, failed.getCode());
        assertEquals("StringDecoder#161", failed.getMessage());
        assertEquals(3, results.size());
    }

    @Test
    public void unfinishedPayAsksToRetryOnceThenPaysOrFails() {
        helper.canShow(GameApplication.getInstance());
        // -102 is the unfinished case: the helper shows a retry dialog and sends no result until a
        // button is chosen.
        MiCommplatform.setPayResult(-102);
        PayParams declined = pay("gold_60");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(results.isEmpty());
        // The negative button gives up, and the pay ends with code 1.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, declined.getCode());

        PayParams retried = pay("gold_60");
        // The result is changed after the dialog opens and before retry is pressed, so the retried
        // pay ends with 0.
        MiCommplatform.setPayResult(0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, retried.getCode());

        // a retry that is again unfinished asks no more
        MiCommplatform.setPayResult(-102);
        PayParams again = pay("gold_60");
        AlertDialog third = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        third.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is still the third, so a second unfinished result in a row opens no
        // new dialog; the list holds two entries at this point.
        assertEquals(third, ShadowAlertDialog.getLatestDialog());
        assertEquals(2, results.size());
        assertEquals(-4, again.getCode());
    }

    @Test
    public void loginsKeepOnePollingScheduleAlsoAfterAnExitStoppedIt() {
        // Two logins in a row queue one polling task, not two; after the exit listener's event 0
        // stops polling, a further login queues exactly one again.
        helper.callLogin(activity, null);
        helper.callLogin(activity, null);
        assertEquals(1, ((ScheduledThreadPoolExecutor) helper.pollScheduler).getQueue().size());
        helper.exitListener.onEvent(0);
        helper.callLogin(activity, null);
        assertEquals(1, ((ScheduledThreadPoolExecutor) helper.pollScheduler).getQueue().size());
    }

    @Test
    public void exitConfirmedThroughTheSdkEndsTheApp() {
        helper.canShow(GameApplication.getInstance());
        pay("gold_60");
        // Earlier kill records are cleared so the check below sees only a kill caused by exitGame.
        ShadowProcess.clearKilledProcesses();

        // The exit is confirmed through the SDK's singleton rather than the helper, and it must
        // still finish the activity used for the pay and kill this process.
        sdk.lib.pay.bridge.AdInfo.getInstance().exitGame();

        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
