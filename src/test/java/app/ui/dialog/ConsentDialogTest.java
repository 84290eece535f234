/*
 * Shows ConsentDialog over the game's ConfigActivity, clicks confirm and checks three effects: the
 * dialog is dismissed, a true flag is saved in the app's private preferences, and a message is
 * logged under the "KeyBehavior" tag.
 */
package app.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.app.mi.R;
import com.mdysr.mi.GameApplication;
import com.sx.ui.ConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConsentDialogTest {
    @Test
    public void confirmSavesTheConsentAndCloses() {
        ConfigActivity game = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        ConsentDialog dialog = new ConsentDialog(game, android.R.style.Theme_Material_Light_Dialog);
        dialog.show();
        dialog.findViewById(R.id.confirm).performClick();
        assertFalse(dialog.isShowing());
        // prefs file and key are hidden strings: their markers here
        assertTrue(GameApplication.getInstance().getSharedPreferences("KeyDecoder#70", Context.MODE_PRIVATE)
                .getBoolean("StringDecoder#201", false));
        // ShadowLog keeps every Log call, so the message must match the marker exactly, not just
        // contain it.
        assertTrue(ShadowLog.getLogsForTag("KeyBehavior").stream().anyMatch(log -> log.msg.equals("StringDecoder#75")));
    }
}
