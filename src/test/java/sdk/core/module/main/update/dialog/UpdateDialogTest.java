/*
 * Drives the update dialog through DialogPresenter under Robolectric, checking what the dialog
 * shows and what its two buttons change. Each test resets the shared UpdateManager and UpdateState
 * singletons, sets or clears the update info, calls show(), then reads the newest dialog from
 * ShadowDialog. In the optional case no dialog is expected until info appears and the main looper
 * advances. In the forced case the info is set before show(), so the dialog is expected at once.
 */
package sdk.core.module.main.update.dialog;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.mdysr.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ui.presenter.DialogPresenter;
import sdk.core.module.main.state.UpdateState;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    @Test
    public void optionalUpdateOffersDownloadOrLater() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateManager manager = UpdateManager.getInstance();
        // Both singletons outlive a single test, so stale info, done or downloading flags are
        // cleared first; otherwise an earlier test's state would leak into this one.
        manager.updateInfo = null;
        UpdateState.getInstance().setDone(false);
        manager.downloadInfo.setDownloading(false);
        new DialogPresenter().show();
        assertNull(ShadowDialog.getLatestDialog());
        manager.updateInfo = new UpdateInfo("1", "What is new");
        // Runs the main-looper tasks that fall due within two seconds; the dialog is expected to
        // exist only after this, once the info is set.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("What is new", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("StringDecoder#129", ((TextView) dialog.findViewById(R.id.tv_left_btn)).getText().toString());
        dialog.findViewById(R.id.tv_right_btn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(UpdateState.getInstance().isDone());
    }

    @Test
    public void forcedUpdateCancelCloses() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateState.getInstance().setDone(false);
        UpdateManager manager = UpdateManager.getInstance();
        manager.updateInfo = new UpdateInfo("2", "Must update");
        manager.downloadInfo.setDownloading(false);
        new DialogPresenter().show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("StringDecoder#191", ((TextView) dialog.findViewById(R.id.tv_left_btn)).getText().toString());
        // In the forced case the left button is expected to start the download.
        dialog.findViewById(R.id.tv_left_btn).performClick();
        assertTrue(manager.downloadInfo.isDownloading());
        dialog.findViewById(R.id.tv_right_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(UpdateState.getInstance().isDone());
    }
}
