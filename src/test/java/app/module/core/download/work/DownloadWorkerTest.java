/*
 * Runs DownloadWorker against a MockWebServer and checks its request, the TaskInfo events it posts
 * on the default EventBus, and its notification. The test registers itself as a subscriber, so
 * each event lands in a blocking queue that nextEvent waits on. startDownload builds the worker's
 * input, pointing at the mock server and the app's files directory, and starts the worker. Before
 * each test the DownloadNotifier singleton is reset and given the real NotificationManager, so
 * notifications can be read back through Robolectric's shadow.
 */
package app.module.core.download.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.data.core.util.app.DownloadQueue;
import app.download.work.TaskInfo;
import app.notify.download.status.channel.DownloadNotifier;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class DownloadWorkerTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Filled on whichever thread EventBus delivers on and drained by the test thread, hence a
     * blocking queue.
     */
    private final BlockingQueue<TaskInfo> events = new LinkedBlockingQueue<>();
    private Context context;
    private NotificationManager notifications;

    /**
     * Receives every TaskInfo posted while this test instance is registered.
     */
    @Subscribe
    public void onDownloadEvent(TaskInfo event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        context = RuntimeEnvironment.getApplication();
        // Registered before any download starts, so the first event cannot be missed.
        EventBus.getDefault().register(this);
        // The notifier looks its manager up under a hidden service name; the test hands it the real one.
        DownloadNotifier.instance = null;
        notifications = context.getSystemService(NotificationManager.class);
        DownloadNotifier.getInstance(context).manager = notifications;
    }

    @After
    public void tearDown() throws Exception {
        // Unregistering stops this instance from collecting events from later tests.
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    /** The worker's input, under the keys the (stand-in) decoders give. */
    private ListenableFuture<ListenableWorker.Result> startDownload(long id) {
        // The input holds the download URL and the target directory with a trailing separator. It
        // also holds a flag, the task id, the notification title and the file name.
        Data input = new Data.Builder()
                .putString("StringDecoder#71", server.url("/game.apk").toString())
                .putString("StringDecoder#1", context.getFilesDir().getPath() + File.separator)
                .putBoolean("StringDecoder#44", true)
                .putLong("TextDecoder#103", id)
                .putString("TextDecoder#132", "Game update")
                .putString("StringDecoder#122", "game.apk")
                .build();
        // The future is awaited only where a test expects failure. Otherwise progress is followed
        // through the server and the event queue.
        return new DownloadWorker(context, new WorkerParameters(input)).startWork();
    }

    private TaskInfo nextEvent() throws InterruptedException {
        // The wait is bounded at ten seconds, so a missing event fails the test instead of hanging
        // it.
        TaskInfo event = events.poll(10, TimeUnit.SECONDS);
        if (event == null) {
            fail("no download event");
        }
        return event;
    }

    @Test
    public void downloadAsksFromItsOffsetPostsTheStartEventAndShowsItsNotification() throws Exception {
        // 206 Partial Content with 4096 zero bytes, the kind of answer the worker accepts.
        server.enqueue(new MockResponse().setResponseCode(206).setBody(new Buffer().write(new byte[4096])));
        startDownload(7);

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/game.apk", request.getPath());
        // The header value is checked exactly as the worker builds it for a download starting with
        // no partial file.
        assertEquals("StringDecoder#1630StringDecoder#97", request.getHeader("TextDecoder#246"));
        TaskInfo started = nextEvent();
        assertEquals(7, started.getTaskId());
        // Status 0 marks the start, and the id is the 7 given in the input.
        assertEquals(0, started.getStatus());

        String key = server.url("/game.apk").toString();
        // The notification id is derived from the download URL by hashId, the same way the
        // worker's notification is keyed.
        int notifyId = DownloadNotifier.getInstance(context).hashId(key);
        Notification shown = Shadows.shadowOf(notifications).getNotification(notifyId);
        assertEquals("Game update", Shadows.shadowOf(shown).getContentTitle().toString());
        assertEquals("game.apk", Shadows.shadowOf(shown).getContentText().toString());
        // Writing the body stops at the hidden RandomAccessFile mode.
    }

    @Test
    public void theWebPagesDownloadQueueStartsTheWorkerWithItsNotification() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(206).setBody("x"));
        DownloadQueue.Request request =
                new DownloadQueue.Request(server.url("/page.apk").toString());
        request.setTitle("From the page");
        request.setFileName("page.apk");
        DownloadQueue.getInstance(context).enqueue(request);

        // The queued request reaches the server under its own path, which shows the queue started
        // the worker.
        assertEquals("/page.apk", server.takeRequest(10, TimeUnit.SECONDS).getPath());
        assertEquals(0, nextEvent().getStatus());
        int notifyId = DownloadNotifier.getInstance(context).hashId(server.url("/page.apk").toString());
        Notification shown = Shadows.shadowOf(notifications).getNotification(notifyId);
        assertEquals("From the page", Shadows.shadowOf(shown).getContentTitle().toString());
    }

    @Test
    public void anAnswerOtherThanPartialContentFailsWithItsMessage() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(200).setBody("whole file"));
        ListenableFuture<ListenableWorker.Result> result = startDownload(3);

        TaskInfo failed = nextEvent();
        // Status 3 is the failure event. Its label is the HTTP reason phrase, "OK" from
        // MockWebServer's default 200 status line.
        assertEquals(3, failed.getStatus());
        assertEquals("OK", failed.getLabel());
        try {
            result.get(10, TimeUnit.SECONDS);
            fail("the download should fail");
        } catch (ExecutionException e) {
            // The same text becomes the message of the exception the future fails with.
            assertEquals("OK", e.getCause().getMessage());
        }
    }

    @Test
    public void aPartialFileIsReopenedToResumeFrom() throws Exception {
        // Leaves a 100-byte file where the worker looks for an earlier partial download.
        File partial = new File(context.getFilesDir(), "StringDecoder#105");
        try (FileOutputStream out = new FileOutputStream(partial)) {
            out.write(new byte[100]);
        }
        try {
            startDownload(1).get(10, TimeUnit.SECONDS);
            fail("reopening the partial file stops at its hidden mode");
        } catch (ExecutionException e) {
            // Reopening the file ends in IllegalArgumentException, which fails the work.
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
        // The failure comes before any request, so the server records none.
        assertEquals(0, server.getRequestCount());
    }
}
