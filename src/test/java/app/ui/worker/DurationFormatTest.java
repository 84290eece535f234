/*
 * Checks that DurationFormat.format splits a count of seconds into hours, minutes and seconds
 * joined by unit texts, and writes zero parts too: 3661 = 3600 + 60 + 1 gives 1, 1, 1, and 3600
 * gives 1, 0, 0.
 */
package app.ui.worker;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DurationFormatTest {
    /**
     * Builds the expected text from the three numbers and the unit markers, in the same order as
     * format.
     */
    private static String units(long h, long m, long s) {
        return h + "StringDecoder2#249" + m + "TextDecoder#90" + s + "TextDecoder#146";
    }

    @Test
    public void durationSplitsIntoHoursMinutesSeconds() {
        assertEquals(units(0, 2, 5), DurationFormat.format(125));
        assertEquals(units(1, 1, 1), DurationFormat.format(3661));
        assertEquals(units(2, 0, 30), DurationFormat.format(7230));
        assertEquals(units(1, 0, 0), DurationFormat.format(3600));
    }
}
