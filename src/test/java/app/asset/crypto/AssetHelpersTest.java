/*
 * Tests the app.asset.crypto device, asset, cache, bitmap, crypto, JSON, thread and reporting
 * helpers under Robolectric. Each test sets up the context, files or metadata it needs and checks
 * results against worked inputs.
 */
package app.asset.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.mdysr.mi.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.asset.ads.AdRegistry;
import sdk.core.base.main.api.callback.EventSender;

@RunWith(RobolectricTestRunner.class)
public class AssetHelpersTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void metaDataResourceIdsAndDivision() {
        Bundle meta = new Bundle();
        meta.putInt("level", 3);
        // Replaces the package's metadata through the Robolectric shadow so DeviceUtils reads this
        // bundle. The integer 3 comes back as text, a missing key as "".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        assertEquals("3", DeviceUtils.getMetaDataString(app, "level"));
        assertEquals("", DeviceUtils.getMetaDataString(app, "missing"));
        assertEquals(R.string.app_name, DeviceUtils.getResourceId(app, "app_name", "string"));
        // A null context yields 0 rather than throwing.
        assertEquals(0, DeviceUtils.getResourceId(null, "app_name", "string"));
        // the launcher icon's name and type are hidden strings: no such resource
        assertEquals(0, DeviceUtils.getLauncherIconId(app));
        // Results round to the given places with halves going away from zero: 10/3 gives 3.33, 1/8
        // = 0.125 gives 0.13, and -0.125 gives -0.13.
        assertEquals(3.33, DeviceUtils.divide(10, 3, 2), 0);
        assertEquals(0.13, DeviceUtils.divide(1, 8, 2), 0);
        assertEquals(-0.13, DeviceUtils.divide(-1, 8, 2), 0);
    }

    @Test
    public void networkTypeStopsAtTheHiddenServiceName() {
        assertEquals("", DeviceUtils.getNetworkType(null));
        // A null context gives an empty string, while the application context makes the call throw
        // NullPointerException.
        assertThrows(NullPointerException.class, () -> DeviceUtils.getNetworkType(app));
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenAndImmersiveMode() {
        assertTrue(DeviceUtils.isLargeScreen(app));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceUtils.hideSystemUi(activity);
        // hideSystemUi writes its flags to the decor view, and the test compares them as one
        // combined value.
        assertEquals(5894, activity.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void normalScreenIsNotLarge() {
        assertFalse(DeviceUtils.isLargeScreen(app));
    }

    @Test
    public void missingAssetsReadEmpty() {
        // An empty name and a missing path both report false, and reading a missing asset gives ""
        // rather than null.
        assertFalse(AssetUtils.assetExists("", app));
        assertFalse(AssetUtils.assetExists("conf/missing.xml", app));
        assertEquals("", AssetUtils.readAsset("missing.xml", app));
    }

    @Test
    public void cacheWipeDeletesTheAppDirsAndExtraDirs() throws Exception {
        File extra = new File(app.getDir("extra", 0), "sub");
        List<File> files = new ArrayList<>();
        // Puts one file each in a cache subfolder, the files dir and a nested folder under an app
        // dir that is passed as extra.
        for (File dir : new File[] {new File(app.getCacheDir(), "img"), app.getFilesDir(), extra}) {
            dir.mkdirs();
            File file = new File(dir, "a.bin");
            new FileOutputStream(file).close();
            files.add(file);
        }
        CacheCleaner.clearAll(app, extra.getParent());
        for (File file : files) {
            assertFalse(file.getPath(), file.exists());
        }
        // The extra dir itself is removed, not only its contents.
        assertFalse(extra.getParentFile().exists());
    }

    @Test
    public void rawBitmapLoadsOrIsNull() {
        assertNotNull(BitmapUtils.loadBitmap(app.getResources(), android.R.drawable.star_on));
        // An id with no resource behind it gives null instead of an exception.
        assertNull(BitmapUtils.loadBitmap(app.getResources(), 0x7f0fffff));
    }

    @Test
    public void aesHelpersStopAtTheHiddenCharsetName() {
        // CryptoUtils fails while initializing its class, so the first call throws
        // ExceptionInInitializerError.
        assertThrows(ExceptionInInitializerError.class, () -> CryptoUtils.deriveKey("key"));
    }

    @Test
    public void jsonValuesOrDefaults() throws Exception {
        JSONObject json = new JSONObject("{\"name\":\"hero\",\"level\":7,\"bad\":\"x\"}");
        assertEquals("hero", JsonUtils.optString(json, "name", "-"));
        assertEquals("-", JsonUtils.optString(json, "none", "-"));
        assertEquals(7, JsonUtils.optInt(json, "level", -1));
        // A non-numeric string counts as absent and gives the default, like a missing key.
        assertEquals(-1, JsonUtils.optInt(json, "bad", -1));
        assertEquals(-1, JsonUtils.optInt(json, "none", -1));
    }

    @Test
    public void mainThreadRunnerRunsInlineOnMainAndPostsFromWorkers() throws Exception {
        List<String> ran = new ArrayList<>();
        MainThreadRunner.runOnMainThread(() -> ran.add("main"));
        // On the main thread, the runnable runs before runOnMainThread returns.
        assertEquals(List.of("main"), ran);
        Thread worker = new Thread(() -> MainThreadRunner.runOnMainThread(() -> ran.add(Thread.currentThread() == Looper.getMainLooper().getThread() ? "posted" : "wrong")));
        worker.start();
        worker.join();
        // The worker's runnable was only posted, so it hasn't run yet. Idling the main looper then
        // runs it on the main thread, recording "posted".
        assertEquals(1, ran.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("main", "posted"), ran);
    }

    @Test
    public void adEventIsReportedThroughTheAppsReporterWithItsFirstTimeFlag() {
        EventSender appReporter = AdRegistry.reporter;
        assertNotNull(appReporter);
        List<HashMap<String, String>> sent = new ArrayList<>();
        // Wraps the app's reporter to capture parameters while still forwarding them; finally
        // restores the original, so later tests see it.
        AdRegistry.reporter = (context, key, params) -> {
            sent.add(params);
            appReporter.send(context, key, params);
        };
        try {
            AdEventTracker.track(app, "ad_show");
            AdEventTracker.track(app, "ad_show");
        } finally {
            AdRegistry.reporter = appReporter;
        }
        // The event name is sent under one key. The flag under another key is "1" for the first
        // report of "ad_show" and "0" for the second.
        assertEquals("ad_show", sent.get(0).get("StringDecoder2#168"));
        assertEquals("1", sent.get(0).get("StringDecoder#224"));
        assertEquals("0", sent.get(1).get("StringDecoder#224"));
    }
}
