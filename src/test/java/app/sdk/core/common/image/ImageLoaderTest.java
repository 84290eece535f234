/*
 * Drives the ImageLoader singleton and AdImageLoader against a MockWebServer that serves generated
 * PNGs. Loading happens off the main thread and results are posted to the main looper, so tests
 * poll: sleep 10 ms and run the looper, up to 500 rounds, until enough callbacks have been
 * recorded. Each result is stored as "WxH" or "error" in results, so order and count can be
 * compared as a list. The cases are one request serving repeated loads and a later cached load,
 * downsampling of a large image, an unreachable server, and the ad image step that writes the
 * image size into the ad's extras.
 */
package app.sdk.core.common.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.view.container.AdInfo;
import ad.view.container.AdManager;
import ad.view.container.AdSlot;
import app.cache.url.AdImageLoader;

/** Images from a local server: loaded, cached, merged, scaled, reported on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> results = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Seeded Random(1) makes the noisy image identical on every run; random pixels barely
     * compress, so the 1200 px file is large, while the flat image is all one blue.
     */
    private static Buffer png(int size, boolean noise) throws Exception {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                image.setRGB(x, y, noise ? random.nextInt() : 0x0000FF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Buffer().write(out.toByteArray());
    }

    private ImageLoader.ImageCallback callback() {
        return new ImageLoader.ImageCallback() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                // Robolectric runs the main looper on the test thread, so a failure here surfaces
                // during idle() and fails the test.
                assertTrue(Looper.getMainLooper().isCurrentThread());
                results.add(bitmap.getWidth() + "x" + bitmap.getHeight());
            }

            @Override
            public void onError(String url, String message) {
                assertTrue(Looper.getMainLooper().isCurrentThread());
                results.add("error");
            }
        };
    }

    private void awaitResults(int count) throws InterruptedException {
        // At most about 5 seconds; the loop stops as soon as enough results exist, and the assert
        // then catches too few as well as too many.
        for (int i = 0; i < 500 && results.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, results.size());
    }

    @Test
    public void imageLoadsOnceThenComesFromTheFileCache() throws Exception {
        server.enqueue(new MockResponse().setBody(png(40, false)));
        String url = server.url("/small.png").toString();
        // Both loads start before any result arrives, and only one response is queued, so a second
        // fetch would get no reply.
        ImageLoader.instance().loadImage(context, url, callback());
        ImageLoader.instance().loadImage(context, url, callback());
        awaitResults(2);
        assertEquals(List.of("40x40", "40x40"), results);
        // After the first load the image is reported as cached, and the third load below is served
        // without another request, as the final count of 1 shows.
        assertTrue(ImageLoader.instance().isCached(url));

        ImageLoader.instance().loadImage(context, url, callback());
        awaitResults(3);
        assertEquals("40x40", results.get(2));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void largeImageComesBackDownsampled() throws Exception {
        // A 1200 x 1200 image comes back as 300 x 300, a quarter of each side.
        server.enqueue(new MockResponse().setBody(png(1200, true)));
        ImageLoader.instance().loadImage(context, server.url("/large.png").toString(), callback());
        awaitResults(1);
        assertEquals("300x300", results.get(0));
    }

    @Test
    public void unreachableServerIsReportedAsError() throws Exception {
        String url = server.url("/none.png").toString();
        // Stopping the server after taking its URL makes the connection fail, which must reach
        // onError exactly once.
        server.shutdown();
        ImageLoader.instance().loadImage(context, url, callback());
        awaitResults(1);
        assertEquals(List.of("error"), results);
    }

    @Test
    public void adImageStepPutsTheFirstImageSizeIntoTheExtras() throws Exception {
        server.enqueue(new MockResponse().setBody(png(60, false)));
        List<String> events = new ArrayList<>();
        AdInfo ad = new AdInfo("native", "feed-1", 11, (a, kind, detail) -> events.add(kind.name()));
        AdSlot slot = AdManager.getInstance().createSlot(ad);
        // The image URL is added to the slot before loadAd, so the loader has something to fetch.
        slot.urls.add(server.url("/ad.png").toString());
        AdImageLoader.loadAd(ad);
        // The slot's bitmap is polled directly, since this path has no ImageCallback.
        for (int i = 0; i < 500 && slot.getBitmap() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(slot.getBitmap());
        // Both marker keys read 60, the side of the square image, so this check does not tell
        // which one holds the width.
        assertEquals("60", ad.getExtras().get("StringDecoder#168"));
        assertEquals("60", ad.getExtras().get("StringDecoder#48"));

        // An empty slot name and a slot with no image both fail at once: the events are asserted
        // without running the looper.
        AdInfo noSlot = new AdInfo("native", "", 12, (a, kind, detail) -> events.add("no slot " + kind));
        AdImageLoader.loadAd(noSlot);
        AdInfo noContent = new AdInfo("native", "feed-2", 13, (a, kind, detail) -> events.add("no content " + kind));
        AdImageLoader.loadAd(noContent);
        assertEquals(List.of("no slot FAILED", "no content FAILED"), events);
        assertNull(AdManager.getInstance().createSlot(noContent).getBitmap());
    }
}
