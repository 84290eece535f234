/*
 * Drives NoticeDialog.handleResponse with notice configs built as JSON and watches the dialogs it
 * shows. A config wraps a list of notices, each with a name, title, text, action, type and order.
 * Notices appear one at a time after a delay, and clicking the button moves on to the next. setUp
 * starts an activity and swaps ReportManager's reporter for one that records a single parameter
 * per report. The reported list therefore shows which notices were shown and in what order.
 */
package app.core.ui.notice.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.mdysr.mi.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import app.core.base.util.report.ReportManager;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogTest {
    private final List<String> reported = new ArrayList<>();
    private Activity game;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Keeps only the value under this one key, which in these tests is the notice's name.
        ReportManager.reporter = (context, event, params) -> reported.add(params.get("TextDecoder#179"));
    }

    /** A notice as the server sends it; the field names are what the (stand-in) decoders give. */
    private static JSONObject notice(String name, int order, int type, int action) throws Exception {
        // The name and the order each go under two keys. One test changes one of the order keys so
        // the two no longer match.
        return new JSONObject()
                .put("TextDecoder#18", name).put("StringDecoder#210", name)
                .put("StringDecoder#49", "title " + name).put("StringDecoder#199", "text " + name)
                .put("TextDecoder#124", String.valueOf(action)).put("TextDecoder#140", String.valueOf(type))
                .put("StringDecoder#34", "2")
                .put("TextDecoder#57", String.valueOf(order)).put("StringDecoder#85", String.valueOf(order));
    }

    private static String config(JSONObject... notices) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject n : notices) {
            list.put(n);
        }
        return new JSONObject().put("StringDecoder#174", 1).put("TextDecoder#149", 1)
                .put("StringDecoder#198", new JSONObject().put("StringDecoder#216", list)).toString();
    }

    private static Dialog shownAfterDelay() {
        // Advances the main looper by one second so a delayed dialog gets shown. getLatestDialog
        // is null if no dialog was ever shown; otherwise it is the last one, possibly already
        // dismissed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return ShadowDialog.getLatestDialog();
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.ub4)).getText().toString();
    }

    @Test
    public void noticesShowOneAfterAnotherInDescendingOrderAndAreReported() throws Exception {
        // The notice with order 5 is shown before order 1, although it is listed second.
        String json = config(notice("low", 1, 1001, 2), notice("high", 5, 1001, 2));
        new NoticeDialog().handleResponse(json);

        Dialog first = shownAfterDelay();
        assertEquals("title high", title(first));
        assertEquals("text high", ((TextView) first.findViewById(R.id.amn)).getText().toString());
        TextView button = first.findViewById(R.id.s9x);
        // Action 2 labels the button with the string lmc.
        assertEquals(game.getString(R.string.lmc), button.getText().toString());
        // the title and the message take the panel's width
        assertTrue(first.findViewById(R.id.ub4).getWidth() > 0);
        assertTrue(first.findViewById(R.id.amn).getWidth() > 0);

        // Clicking dismisses the dialog and schedules the next notice after the same delay.
        button.performClick();
        assertFalse(first.isShowing());
        Dialog second = shownAfterDelay();
        assertEquals("title low", title(second));
        // Each notice is reported once, at the moment it is shown.
        assertEquals(List.of("high", "low"), reported);
    }

    @Test
    public void eachNoticeShowsOnlyAsOftenAsItsRuleAllows() throws Exception {
        // Types 1001, 1002 and 1003 carry different show limits, and orders 9, 8 and 7 fix the
        // sequence within a start.
        String json = config(notice("once", 9, 1001, 2), notice("daily", 8, 1002, 2), notice("twice", 7, 1003, 2));
        for (int start = 0; start < 3; start++) { // three starts on one day, each notice clicked away
            new NoticeDialog().handleResponse(json);
            // Loops until no new dialog appears. At that point the latest dialog is the one just
            // dismissed, which is no longer showing.
            for (Dialog dialog = shownAfterDelay(); dialog.isShowing(); dialog = shownAfterDelay()) {
                dialog.findViewById(R.id.s9x).performClick();
            }
        }
        // Over three starts on one day: type 1001 showed once, 1002 once for the day, and 1003
        // twice.
        assertEquals(List.of("once", "daily", "twice", "twice"), reported);

        new NoticeDialog().handleResponse(config(notice("exit", 1, 1003, 1)));
        // Action 1 labels the button with the string cgy. This notice shows even though "twice"
        // used up its showings, so the count is kept per notice, not per type.
        assertEquals(game.getString(R.string.cgy), ((TextView) shownAfterDelay().findViewById(R.id.s9x)).getText().toString());
    }

    @Test
    public void aNoticeWhoseOrderValueMatchesNoItemShowsNothing() throws Exception {
        // The two order keys disagree (1 vs 5), so no item matches, and nothing is shown or
        // reported.
        new NoticeDialog().handleResponse(config(notice("odd", 1, 1001, 2).put("StringDecoder#85", "5")));
        assertNull(shownAfterDelay());
        assertTrue(reported.isEmpty());
    }

    @Test
    public void aConfigWithoutNoticesShowsNothing() throws Exception {
        new NoticeDialog().handleResponse(new JSONObject().put("other", 1).toString());
        // An empty body is handled like a config without notices, with no dialog and no error.
        new NoticeDialog().handleResponse("");
        assertNull(shownAfterDelay());
        assertTrue(reported.isEmpty());
    }
}
