/*
 * Exercises DownloadNotifier against Robolectric's shadow NotificationManager: a download
 * notification keyed by its URL is shown, advanced, marked done with a file, and its click is
 * followed through FileActionReceiver to a view intent that the content provider serves. Every
 * lookup goes through notifier.hashId(KEY), so show, updateProgress, updateDone and
 * cancelNotification must all land on that one id. setUp resets the singleton and hands it the
 * shadowed manager before any call, so each test starts with no notifications and no remembered
 * files. The other tests cover a cancel that later progress must not undo, two downloads that keep
 * separate titles and progress, and a custom layout.
 */
package app.notify.download.status.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.nuobol.FileActionReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPendingIntent;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DownloadNotifierTest {
    /**
     * The download URL is the key for every notifier call; the notification id is derived from it
     * by hashId.
     */
    private static final String KEY = "http://localhost/game.apk";
    private Application context;
    private ShadowNotificationManager shown;
    private DownloadNotifier notifier;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        shown = Shadows.shadowOf(manager);
        // Without clearing the static instance, getInstance would return the notifier from an
        // earlier test, still holding that test's files and manager.
        DownloadNotifier.instance = null;
        notifier = DownloadNotifier.getInstance(context);
        // The notifier looks its manager up under a hidden service name; the test hands it the real one.
        notifier.manager = manager;
    }

    /**
     * Returns null once the notification is cancelled, which the assertNull checks rely on.
     */
    private Notification current() {
        return shown.getNotification(notifier.hashId(KEY));
    }

    @Test
    public void downloadNotificationShowsProgressAndItsClickOpensTheFinishedFile() throws Exception {
        notifier.show("Game update", "game.apk", KEY, 1, 1);
        assertEquals("Game update", Shadows.shadowOf(current()).getContentTitle().toString());

        notifier.updateProgress(40, KEY);
        assertEquals(40, current().extras.getInt(Notification.EXTRA_PROGRESS));

        // Three bytes are written so the provider's SIZE column can be checked as 3 further down.
        File file = new File(context.getFilesDir(), "game.apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("apk".getBytes());
        }
        // After updateDone the progress reads 100 and getFile returns the very same File object,
        // not a copy.
        notifier.updateDone(file, KEY);
        assertEquals(100, current().extras.getInt(Notification.EXTRA_PROGRESS));
        assertSame(file, notifier.getFile(KEY));

        // The click is an immutable broadcast to FileActionReceiver, not a direct activity start;
        // the test delivers the saved intent by hand because the shadow does not send it.
        ShadowPendingIntent click = Shadows.shadowOf(current().contentIntent);
        assertTrue(click.isBroadcast());
        assertTrue(current().contentIntent.isImmutable());
        Intent broadcast = click.getSavedIntent();
        assertEquals(FileActionReceiver.class.getName(), broadcast.getComponent().getClassName());

        // The receiver starts an ACTION_VIEW for a content URI from the file provider with the APK
        // type, then removes the notification and forgets the file, as the last two asserts show.
        new FileActionReceiver().onReceive(context, broadcast);
        Intent open = Shadows.shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        Uri uri = open.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.mdysr.mi.fileprovider", uri.getAuthority());
        assertEquals("application/vnd.android.package-archive", open.getType());
        // Querying the URI through the resolver proves the provider really serves the file: its
        // display name and its 3-byte size.
        try (Cursor served = context.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(served.moveToFirst());
            assertEquals("game.apk", served.getString(served.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(3, served.getLong(served.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertNull(current());
        assertNull(notifier.getFile(KEY));
    }

    @Test
    public void aNotificationCancelledByIdStaysGoneOnLaterProgress() {
        notifier.show("Game update", "game.apk", KEY, 1, 1);
        // Progress arriving after a cancel by id must not post the notification again.
        notifier.cancelNotification(notifier.hashId(KEY));
        assertNull(current());
        notifier.updateProgress(60, KEY);
        assertNull(current());
    }

    @Test
    public void progressOfTheEarlierOfTwoDownloadsKeepsItsOwnTitle() {
        String other = "http://localhost/other.apk";
        // The second download is shown after the first; progress for the first must change only
        // its own notification, so the other one stays at 0.
        notifier.show("Game update", "game.apk", KEY, 1, 1);
        notifier.show("Other update", "other.apk", other, 2, 1);
        notifier.updateProgress(40, KEY);
        assertEquals("Game update", Shadows.shadowOf(current()).getContentTitle().toString());
        assertEquals(40, current().extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals(0, shown.getNotification(notifier.hashId(other)).extras.getInt(Notification.EXTRA_PROGRESS));
    }

    @Test
    public void customStyleNotificationCarriesItsOwnLayout() {
        notifier.show("Game update", "game.apk", KEY, 1, 2);
        notifier.updateProgress(30, KEY);
        assertNotNull(current().contentView);
        // With 2 as the last argument to show, the notification carries its own contentView built
        // from layout soj.
        assertEquals(com.mdysr.mi.R.layout.soj, current().contentView.getLayoutId());
    }
}
