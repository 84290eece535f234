/*
 * Checks the notice screens against a landscape game screen: each takes the orientation of the
 * screen opened before it, centres its window, ignores back and touch, and finishes only when its
 * own button is clicked. BaseActivity's toast task is run by hand and the main looper idled, so
 * the toast is shown before it is read.
 */
package com.lorvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.widget.Toast;

import com.app.dialog.ExitDialogActivity;
import com.mdysr.mi.R;
import com.ui.dialog.DialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.dialog.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class NoticeScreensTest {

    private static void openGameScreen() {
        // A plain activity set to landscape acts as the game screen; it must be opened first
        // because the screen under test is expected to take its orientation.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private static void assertButtonCloses(Class<? extends Activity> screen, int buttonId) {
        openGameScreen();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        Activity activity = controller.get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(Gravity.CENTER, activity.getWindow().getAttributes().gravity);
        // Back is pressed before the button to show it leaves the screen open; onTouchEvent(null)
        // returning false shows touches are not consumed and do not close it either.
        activity.onBackPressed();
        assertFalse(activity.onTouchEvent(null));
        assertFalse(activity.isFinishing());
        activity.findViewById(buttonId).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noticeScreensTakeTheGameOrientationIgnoreBackAndCloseByTheirButtons() {
        assertButtonCloses(AdActivity.class, R.id.vivo_auth_confirm);
        // DialogActivity has two closing buttons, and each is checked on a new instance.
        assertButtonCloses(DialogActivity.class, R.id.mle);
        assertButtonCloses(DialogActivity.class, R.id.ekb);
        assertButtonCloses(ExitDialogActivity.class, R.id.szg);
    }

    @Test
    public void baseActivityShowsCentredToasts() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.message = "Saved";
        activity.thirdToastTask.run();
        // Idling the main looper runs anything the task queued, so the toast exists before its
        // text and gravity are read.
        ShadowLooper.idleMainLooper();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(Gravity.CENTER, toast.getGravity());
    }
}
