/*
 * Pins down that building PayNoticeDialog over a set-up activity, with 50 and a notice text,
 * throws Resources.NotFoundException instead of showing a dialog.
 */
package app.sdk.pay.order;

import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayNoticeDialogTest {
    @Test
    public void payNoticeStopsAtItsLayoutLookedUpByHiddenName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // neither layout name resolves, so the fallback layout cannot be inflated
        assertThrows(Resources.NotFoundException.class, () -> new PayNoticeDialog(activity, 50, "notice"));
    }
}
