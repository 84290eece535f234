/*
 * Runs ExitWorker with empty input and checks that it succeeds. After the main looper runs, it
 * must have shown a dialog over the set-up activity that cannot be cancelled, is 80% of the screen
 * width and shows string keq in view ays. A back press must leave it open.
 */
package app.ui.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.mdysr.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ExitWorkerTest {

    @Test
    public void exitWorkerShowsANonCancellableExitDialogOverTheGame() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ExitWorker worker = new ExitWorker(RuntimeEnvironment.getApplication(), new WorkerParameters(new Data.Builder().build()));

        // startWork returns a future; the test waits at most 5 seconds for it.
        ListenableWorker.Result result = worker.startWork().get(5, TimeUnit.SECONDS);
        assertTrue(result.isSuccess());
        // The dialog is posted to the main looper, so it only exists after idling.
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(((ShadowDialog) Shadow.extract(dialog)).isCancelable());
        int screenWidth = game.getResources().getDisplayMetrics().widthPixels;
        // The (int) cast truncates: a 321 px wide screen gives 256.8, which becomes 256.
        assertEquals((int) (screenWidth * 0.8), dialog.getWindow().getAttributes().width);
        TextView message = dialog.findViewById(R.id.ays);
        assertEquals(game.getString(R.string.keq), message.getText().toString());
        // Being non-cancellable, the dialog ignores the back key and stays showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}
