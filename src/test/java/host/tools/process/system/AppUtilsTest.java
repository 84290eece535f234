/*
 * Reads values from an XML file in the app's files directory and from a config flag. readXmlValue
 * returns null before the file exists, returns the first value when a tag appears twice (7, not
 * 8), and returns null for an absent tag. An unset key reads as -1 from readConfigInt, yet the
 * flag still counts as enabled.
 */
package host.tools.process.system;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void xmlValueIsReadFromTheAppFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(AppUtils.readXmlValue("channel"));
        // The file's name is hidden: the test writes the file the code computes.
        File file = new File(context.getFilesDir(), "StringDecoder2#40");
        Files.write(file.toPath(), "<config><channel>7</channel><channel>8</channel></config>".getBytes(StandardCharsets.UTF_8));
        assertEquals("7", AppUtils.readXmlValue("channel"));
        assertNull(AppUtils.readXmlValue("missing"));
    }

    @Test
    public void unsetFlagCountsAsEnabled() {
        assertEquals(-1, AppUtils.readConfigInt("flag"));
        assertTrue(AppUtils.isFlagEnabled("flag"));
        assertTrue(AppUtils.checkFlagAndLog());
    }
}
