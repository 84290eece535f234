/*
 * Tests QuotaTracker, where canPay returns true when a payment must be blocked, and then shows a
 * notice dialog. The age level is taken from the level field, or from the default shared
 * preferences when no level is set. onPay adds paid amounts to the month's total, which is saved
 * in the tracker's own "quota" preferences and read back by init. A stored time a year back makes
 * init start again from zero. Worked limits: level 15 allows 5000 but blocks 5001, level 16 allows
 * 10000 but blocks 10001, and levels 7 and -2 block even 100.
 */
package app.pay.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.mdysr.mi.GameApplication;
import com.mdysr.mi.R;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuotaTrackerTest {
    private QuotaTracker tracker;

    @Before
    public void setUp() {
        // An activity is running before the tracker is made; the notice dialogs checked below
        // appear over it.
        Robolectric.buildActivity(Activity.class).setup();
        tracker = new QuotaTracker();
        tracker.init("quota");
    }

    private void ageLevel(String level) {
        // the stored age level, under the key the tracker reads when no other level is set
        PreferenceManager.getDefaultSharedPreferences(GameApplication.getInstance())
                .edit().putString("Decoder#195", level).commit();
    }

    /**
     * The dialog is posted to the main looper, so the looper must run before the latest dialog
     * exists and shows.
     */
    private String shownNotice() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void minorOverTheLimitIsBlockedWithANoticeAndAnAdultPays() {
        ageLevel("12");
        // Level 12 with nothing spent yet still blocks a single payment of 6000.
        assertTrue(tracker.canPay(6000));
        String notice = shownNotice();
        assertTrue(notice.startsWith("TextDecoder#255"));
        assertTrue(notice.endsWith("Decoder#1"));

        QuotaTracker adult = new QuotaTracker();
        adult.init("quota");
        // Setting the field directly overrides the stored age level; at 18 even 100000 passes.
        adult.level = 18;
        assertFalse(adult.canPay(100000));
    }

    @Test
    public void limitsFollowTheAgeLevel() {
        tracker.level = 7;
        assertTrue(tracker.canPay(100));
        assertEquals("Decoder#185", shownNotice());
        tracker.level = -2;
        assertTrue(tracker.canPay(100));
        assertEquals("Decoder#21", shownNotice());

        tracker.level = 15;
        assertFalse(tracker.canPay(5000));
        assertTrue(tracker.canPay(5001));
        tracker.level = 16;
        assertFalse(tracker.canPay(10000));
        assertTrue(tracker.canPay(10001));
    }

    @Test
    public void paidAmountsCountTowardsTheMonth() {
        tracker.level = 12;
        tracker.onPay(new ConfigSource(0, 15000));
        // Only a ConfigSource whose first argument is 0 counts: the one with 1 leaves the total at
        // 15000.
        tracker.onPay(new ConfigSource(1, 4000));
        assertEquals(15000, tracker.getUsed());
        // 15000 + 5000 = 20000 still passes; after another 1000, 16000 + 4001 = 20001 is blocked.
        assertFalse(tracker.canPay(5000));
        tracker.onPay(new ConfigSource(0, 1000));
        assertTrue(tracker.canPay(4001));
        String notice = shownNotice();
        assertTrue(notice.startsWith("TextDecoder#255"));
    }

    @Test
    public void theMonthsSpendingOutlastsARestartButNotTheMonth() {
        tracker.onPay(new ConfigSource(0, 15000));
        QuotaTracker restarted = new QuotaTracker();
        restarted.init("quota");
        assertEquals(15000, restarted.getUsed());
        assertEquals(15000, restarted.loadUsed());
        restarted.level = 12;
        assertFalse(restarted.canPay(5000));

        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        // Backdating the stored time by a year makes the next init treat the saved spending as
        // belonging to a past month.
        restarted.prefs.edit().putLong("Decoder#95", yearAgo.getTimeInMillis()).commit();
        restarted.init("quota");
        assertEquals(0, restarted.getUsed());
    }
}
