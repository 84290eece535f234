/*
 * Tests DeviceIdProvider, which fetches an id once, caches it in a SharedPreferences file and then
 * serves later reads from that cache, along with isSupported, which needs two system properties.
 * Also covers the write, read and exists helpers in FileUtils, including null content, an empty
 * path and a missing directory.
 */
package com.xiaomi.ad.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;


import com.xiaomi.ad.common.device.DeviceIdProvider;
import com.xiaomi.ad.common.device.DeviceIdReader;
import com.xiaomi.ad.common.io.FileUtils;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class AdCommonTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // DeviceIdReader keeps a static instance; clearing it before each test, and before each
        // later read, makes a new provider read the preferences again instead of returning an
        // earlier value.
        DeviceIdReader.instance = null;
        // This is the preferences file that the provider caches into, so the test can read and
        // seed the stored id directly.
        prefs = context.getSharedPreferences("TextDecoder#63", Context.MODE_PRIVATE);
    }

    @Test
    public void deviceIdIsFetchedOnceThenReadFromItsCache() {
        // the id's system class is hidden, so the fetch gives the fallback value, which is cached
        assertEquals("StringDecoder#68", new DeviceIdProvider().getId(context));
        assertEquals("StringDecoder#68", prefs.getString("StringDecoder#59", null));
        // the next start reads the cache; its no-value mark gives null
        prefs.edit().putString("StringDecoder#59", "dev-42").commit();
        // Without this reset, the read would return the fallback value held from the previous call
        // instead of the "dev-42" just written.
        DeviceIdReader.instance = null;
        assertEquals("dev-42", new DeviceIdProvider().getId(context));
        prefs.edit().putString("StringDecoder#59", "TextDecoder#37").commit();
        DeviceIdReader.instance = null;
        assertNull(new DeviceIdProvider().getId(context));
    }

    @Test
    public void supportedOnlyWhenBothPropertiesAreSet() {
        // Neither property is set at first; setting only one still gives false, and the check
        // passes only once both are set.
        assertFalse(DeviceIdProvider.isSupported());
        ShadowSystemProperties.override("StringDecoder#213", "1");
        assertFalse(DeviceIdProvider.isSupported());
        ShadowSystemProperties.override("StringDecoder#134", "2");
        assertTrue(DeviceIdProvider.isSupported());
    }

    @Test
    public void filesAreWrittenAndReadBack() throws Exception {
        File f = tmp.newFile();
        assertTrue(FileUtils.writeText("line", f));
        // readFile returns the written text followed by a fixed suffix of its own.
        assertEquals("lineTextDecoder#73", FileUtils.readFile(f));
        assertTrue(FileUtils.exists(f.getPath()));
        assertFalse(FileUtils.exists(""));
        // Null content is refused with false rather than writing an empty file.
        assertFalse(FileUtils.writeFile(null, f));
        File inMissingDir = new File(tmp.getRoot(), "no/such/file");
        // Parent directories are not created, so the write fails, leaves no file behind, and a
        // later read of that path gives null.
        assertFalse(FileUtils.writeFile("x".getBytes(), inMissingDir));
        assertFalse(inMissingDir.exists());
        assertNull(FileUtils.readFile(inMissingDir));
    }
}
