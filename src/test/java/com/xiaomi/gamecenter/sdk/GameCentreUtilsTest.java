/*
 * Tests IOUtils' unzip variants, which accept only destinations ending in a required suffix and
 * refuse entries that would land outside them, together with its stream-reading and hex helpers.
 * DisplayUtils is checked on a 360x640 dp xxhdpi screen, where density 3 makes every size
 * predictable. Also covers SocketTouch's token key, time delta, amount formatting and random
 * range, and MiFloatDataReport's log output for floating-menu clicks and hiding.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MiFloatMenuItemInfo;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.utils.DisplayUtils;
import com.xiaomi.gamecenter.sdk.utils.IOUtils;
import com.xiaomi.gamecenter.sdk.utils.MD5;
import com.xiaomi.gamecenter.sdk.utils.SocketTouch;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * xxhdpi gives a density of 3, so the 360 dp width is 1080 px and the 640 dp height is 1920 px.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GameCentreUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each entry's content is "data of " plus its name, so an extracted file can be matched back
     * to its entry.
     */
    private File zip(String... names) throws IOException {
        File f = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                out.write(("data of " + name).getBytes());
                out.closeEntry();
            }
        }
        return f;
    }

    // the destination must end with a hidden suffix: the tests give it the marker the code computes
    private File dest(String suffix) {
        // Directories are created up front, so unzip writes into an existing folder.
        File dir = new File(tmp.getRoot(), "out" + suffix);
        dir.mkdirs();
        return dir;
    }

    @Test
    public void unzipExtractsEntriesInsideTheDestinationOnly() throws IOException {
        File dir = dest("StringDecoder2#154");
        // The leading slash is dropped when the entry is resolved, so "/a.txt" is written as a.txt
        // inside the destination.
        assertTrue(IOUtils.unzip(zip("/a.txt"), dir.getPath()));
        assertEquals("data of /a.txt", new String(Files.readAllBytes(new File(dir, "a.txt").toPath())));

        // "/../evil.txt" would resolve into the destination's parent, so unzip returns false and
        // writes nothing there.
        assertFalse(IOUtils.unzip(zip("/../evil.txt"), dir.getPath()));
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
        // The temporary root does not end in the required suffix, so even a harmless entry is
        // refused.
        assertFalse(IOUtils.unzip(zip("/a.txt"), tmp.getRoot().getPath()));

        File streamDir = dest("StringDecoder2#231");
        assertTrue(IOUtils.unzipStream(new FileInputStream(zip("/s.txt")), streamDir.getPath()));
        assertTrue(new File(streamDir, "s.txt").exists());

        File matchDir = dest("StringDecoder2#202");
        // Only names matching the pattern "\.so$" are extracted: keep.so is written and skip.txt
        // is skipped.
        assertTrue(IOUtils.unzipMatching(zip("/keep.so", "/skip.txt"), matchDir.getPath(), "\\.so$"));
        assertTrue(new File(matchDir, "keep.so").exists());
        assertFalse(new File(matchDir, "skip.txt").exists());
    }

    @Test
    public void streamsAreReadWholeAndHexEncoded() throws IOException {
        // The last of the 3000 bytes is non-zero, so a read that stopped early would fail the
        // array comparison.
        byte[] data = new byte[3000];
        data[2999] = 7;
        assertArrayEquals(data, IOUtils.readFully(new ByteArrayInputStream(data)));
        assertArrayEquals(data, IOUtils.readToByteArray(new ByteArrayInputStream(data)));
        assertNull(IOUtils.readBytes(null, 8));
        // Each byte becomes two lowercase hex digits, so 0xab and 0x10 give "ab10"; a null array
        // gives an empty string.
        assertEquals("ab10", IOUtils.toHex(new byte[]{(byte) 0xab, 0x10}));
        assertEquals("", IOUtils.toHex(null));
    }

    @Test
    public void displaySizesFollowTheScreenDensity() {
        // Conversions scale by density 3 in both directions: 10 dp is 30 px and 30 px is 10 dp.
        assertEquals(30, DisplayUtils.dpToPx(context, 10));
        assertEquals(10, DisplayUtils.pxToDp(context, 30));
        assertEquals(3f, DisplayUtils.getDensity(context), 0f);
        // The smaller side is the 1080 px width, the larger side is the screen height, and the
        // ratio is that height divided by 1080.
        assertEquals(1080, DisplayUtils.getSmallerSide(context));
        assertEquals(DisplayUtils.getScreenHeight(context), DisplayUtils.getLargerSide(context));
        assertEquals((float) DisplayUtils.getScreenHeight(context) / 1080, DisplayUtils.getScreenRatio(context), 0.001f);
        // the status bar's resource name is hidden: not found
        assertEquals(-1, DisplayUtils.getStatusBarHeight(context));
    }

    @Test
    public void tokenKeyCarriesASliceOfTheHashAndItsPlace() {
        // The key holds a slice of the MD5 hex digest of the user and secret joined by a
        // separator, followed by the slice's start index n and its length. With n = 3 and a length
        // of 5, for example, the slice is digest characters 3 to 7.
        String key = SocketTouch.buildTokenKey("user", "secret");
        String hash = MD5.hexDigest(("user" + "StringDecoder#191" + "secret").getBytes());
        Matcher m = Pattern.compile("StringDecoder#147([0-9a-f]+)StringDecoder2#167(\\d+)StringDecoder#105(\\d+)").matcher(key);
        assertTrue(key, m.matches());
        int n = Integer.parseInt(m.group(2));
        int len = Integer.parseInt(m.group(3));
        // The start index always falls between 1 and 20, and the slice is never empty.
        assertTrue(n >= 1 && n <= 20 && len >= 1);
        assertEquals(hash.substring(n, n + len), m.group(1));
        // The hash is 32 lowercase hex characters.
        assertTrue(SocketTouch.generateUuidHash().matches("[0-9a-f]{32}"));
    }

    @Test
    public void timeAmountAndDeviceChecks() {
        long now = System.currentTimeMillis();
        // With no stored time, getTimeDelta returns the current time itself, which is at least
        // now.
        assertTrue(Long.parseLong(SocketTouch.getTimeDelta()) >= now);
        context.getSharedPreferences("basetool_config", Context.MODE_PRIVATE).edit()
                .putString("StringDecoder#40", String.valueOf(now - 5000)).commit();
        // A stored time 5000 ms in the past makes the delta the elapsed milliseconds: at least
        // 5000, and well under a minute on any normal run.
        long delta = Long.parseLong(SocketTouch.getTimeDelta());
        assertTrue(delta >= 5000 && delta < 60000);

        // The amount is in hundredths, and whole hundreds print without a fraction, so 1200
        // becomes "12".
        assertEquals("12", SocketTouch.formatAmount(1200));
        assertEquals("StringDecoder#107", SocketTouch.formatAmount(1234));
        for (int k = 0; k < 50; k++) {
            // Each of the 50 draws must fall between 1 and 3 inclusive.
            int r = SocketTouch.randomOneTo(3);
            assertTrue(r >= 1 && r <= 3);
        }
        // algorithm and system class names are hidden: the checks answer no
        assertEquals("", SocketTouch.hashString("abc"));
        assertFalse(SocketTouch.canTouch(context));
        assertFalse(SocketTouch.hasLevel(context));
        assertFalse(SocketTouch.checkUidAllowed(context));
        assertNull(SocketTouch.getPackageSignature(context, "no.such.pkg"));
    }

    @Test
    public void floatingWindowClicksReachTheCollector() {
        // Logs from earlier tests are cleared so the contains checks see only these two reports.
        ShadowLog.clear();
        MiFloatDataReport.reportMenuItemClick(new MiFloatMenuItemInfo("menu_7"));
        // The hide report carries no menu item, which is why its logged id is null.
        MiFloatDataReport.reportFloatHide();
        String log = ShadowLog.getLogs().toString();
        assertTrue(log, log.contains("page=StringDecoder2#209 event=StringDecoder#97 id=menu_7"));
        assertTrue(log, log.contains("page=StringDecoder#211 event=StringDecoder#112 id=null"));
        // no patch is loaded, so the version is parsed from its hidden text
        assertThrows(NumberFormatException.class, PluginVersionCode::getVersionCode);
    }
}
