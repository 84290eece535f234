/*
 * Checks which message IdCardValidator.validateIdCard returns for ID numbers of different lengths
 * and for null.
 */
package app.common.app.dialog;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdCardCheckTest {
    @Test
    public void idNumberCheckRejectsWrongLengthsThenStopsAtTheHiddenFormat() {
        // 10 characters here and 19 below are neither 15 nor 18, so both fail at the length check.
        assertEquals("TextDecoder#124", IdCardValidator.validateIdCard("1101051990"));
        assertEquals("TextDecoder#124", IdCardValidator.validateIdCard("1101051990030712345"));
        // 15 and 18 digits reach the format check, whose pattern is a hidden string
        assertEquals("TextDecoder#133", IdCardValidator.validateIdCard("110105900307123"));
        assertEquals("TextDecoder#133", IdCardValidator.validateIdCard("11010519900307123X"));
        // a number that fails inside the checks is not passed as valid
        assertEquals("TextDecoder#133", IdCardValidator.validateIdCard(null));
    }
}
