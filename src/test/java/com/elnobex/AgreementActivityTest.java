/*
 * Drives the agreement screen through its click and key handlers under Robolectric, checking the
 * policy lines, the stored agreement, the rejection listener and which screen starts next. Every
 * test opens the screen through open(), which expects create to throw and then takes the
 * half-built activity, so the views exist but their listeners do not. Two global settings, the
 * policy names and the navigator's agreement state, are captured per test and written back
 * afterwards, so tests may assign them freely. Started activities are read from the application's
 * shadow queue in the order they were started.
 */
package com.elnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brarimex.WebViewActivity;
import com.mdysr.mi.GameApplication;
import com.mdysr.mi.R;
import com.sx.ui.ConfigActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import app.sdk.core.core.agreement.Navigator;
import app.sdk.core.core.config.AppSettings;
import app.ui.AgreementManager;

/**
 * The agreement screen. Its onCreate stops where it parses a hidden colour for the text links
 * (createSpannableString), after the layout and the policy lines; the buttons are wired after that
 * stop, so their rules are checked through the screen's click handler with the buttons' tags.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {
    /**
     * JUnit builds a new instance for each test method, so these captures hold the values from
     * before the test and restoreSettings can put back whatever a test assigns.
     */
    private final String[] policyNames = AppSettings.getSettings().policyNames;
    private final int state = Navigator.getInstance().agreementState;
    /**
     * A one-element array lets the anonymous listener set the flag; the state-four test resets it
     * by hand between its two opens.
     */
    private final boolean[] rejected = new boolean[1];

    @After
    public void restoreSettings() {
        AppSettings.getSettings().policyNames = policyNames;
        Navigator.getInstance().agreementState = state;
    }

    /**
     * create must throw IllegalArgumentException, otherwise assertThrows fails the test; the
     * controller still returns the activity with whatever onCreate set up before the throw.
     */
    private AgreementActivity open() {
        ActivityController<AgreementActivity> controller = Robolectric.buildActivity(AgreementActivity.class);
        assertThrows(IllegalArgumentException.class, controller::create);
        return controller.get();
    }

    /**
     * Sets the tag the click handler reads to choose its action, because onCreate stops before the
     * buttons are wired; the tests use 2 for agree, 3 for disagree and 1 for close.
     */
    private static View button(AgreementActivity activity, int id, int tag) {
        View button = activity.findViewById(id);
        button.setTag(tag);
        return button;
    }

    /**
     * Each call pops the next queued start from the application shadow, so successive calls return
     * different intents; with nothing queued it returns null and the following getComponent
     * throws.
     */
    private static Intent nextStarted() {
        return shadowOf(GameApplication.getInstance()).getNextStartedActivity();
    }

    @Test
    public void policyLinesFollowTheSettings() {
        // Two names show both policy lines, each built from two string resources; with the empty
        // array below the first line stays visible and only the second is hidden.
        AppSettings.getSettings().policyNames = new String[]{"user StringDecoder#38", "child TextDecoder#171"};
        AgreementActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.gbp).getVisibility());
        TextView user = activity.findViewById(R.id.sya);
        assertEquals(View.VISIBLE, user.getVisibility());
        assertEquals(activity.getString(R.string.th6) + activity.getString(R.string.fqw), user.getText().toString());
        TextView child = activity.findViewById(R.id.jic);
        assertEquals(activity.getString(R.string.pfg) + activity.getString(R.string.fmk), child.getText().toString());

        AppSettings.getSettings().policyNames = new String[0];
        activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sya).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.jic).getVisibility());
    }

    @Test
    public void agreeStoresTheChoiceAndOpensTheGameScreen() {
        AgreementActivity activity = open();
        activity.onClick(button(activity, R.id.wk9, 2));
        // The agree action also logs a message under the KeyBehavior tag, which ShadowLog keeps
        // for this match.
        assertTrue(ShadowLog.getLogsForTag("KeyBehavior").stream().anyMatch(log -> log.msg.equals("TextDecoder#93")));
        assertTrue(AgreementManager.getInstance(activity).isAgreed());
        assertTrue(activity.isFinishing());
        assertEquals(ConfigActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void agreementGivenBeforeGoesStraightOn() {
        // With agreement already stored, the screen finishes and starts the game screen by itself,
        // even though its create still throws.
        AgreementManager.getInstance(GameApplication.getInstance()).agree();
        AgreementActivity activity = open();
        assertTrue(activity.isFinishing());
        assertEquals(ConfigActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void closeAndDisagreeRejectWithoutAskingInStateFour() {
        // In state 4, close and disagree both reject at once without a confirm dialog; the
        // listener is swapped in only to observe onReject.
        Navigator.getInstance().agreementState = 4;
        AgreementActivity activity = open();
        AgreementManager manager = AgreementManager.getInstance(activity);
        manager.listener = new AgreementManager.Listener() {
            @Override
            public void onAgree() {
            }

            @Override
            public void onReject() {
                rejected[0] = true;
            }
        };
        // Agreeing first shows that rejection clears a stored agreement, not merely that none was
        // made.
        manager.agree();
        activity.onClick(button(activity, R.id.v8_, 3));
        assertFalse(manager.isAgreed());
        assertTrue(rejected[0]);
        assertTrue(activity.isFinishing());

        rejected[0] = false;
        // A fresh screen is needed because the first one is already finishing; the listener set on
        // the manager still sees this second reject.
        activity = open();
        activity.onClick(button(activity, R.id.ijt, 1));
        assertTrue(rejected[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeAsksInTheConfirmDialogWhenNoStateIsSet() {
        AgreementActivity activity = open();
        // state -1 counts as 6: the confirm dialog opens and stops at its hidden link colour
        assertThrows(IllegalArgumentException.class, () -> activity.onClick(button(activity, R.id.ijt, 1)));
        // Because the dialog throws before any choice is made, the screen neither finishes nor
        // records agreement.
        assertFalse(activity.isFinishing());
        assertFalse(AgreementManager.getInstance(activity).isAgreed());
    }

    @Test
    public void ageBadgeAndPolicyLinksOpenTheirPages() {
        AgreementActivity activity = open();
        // tipType selects which age page the badge opens; 2 gives the age-tip page whose address
        // is checked below.
        activity.tipType = 2;
        activity.onClick(activity.findViewById(R.id.yh7));
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // All three pages pass their address in a string extra under the same key.
        assertEquals("http://127.0.0.1:8086/app/age_tip_12.html", page.getStringExtra("StringDecoder#199"));

        // The navigator's openers are called directly because the text links that would call them
        // are never built in the stopped create.
        Navigator.getInstance().openPrivacyPolicy(activity, 0);
        assertEquals("http://127.0.0.1:8086/app/privacy_policy.html", nextStarted().getStringExtra("StringDecoder#199"));
        Navigator.getInstance().openUserAgreement(activity, 0);
        assertEquals("https://h.agreement.example/pro/agreement.html", nextStarted().getStringExtra("StringDecoder#199"));
    }

    @Test
    public void backKeyKeepsTheScreen() {
        AgreementActivity activity = open();
        // Returning true means the back key is consumed, and the screen does not finish, so back
        // cannot skip the agreement.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
    }
}
