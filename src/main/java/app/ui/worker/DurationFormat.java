/*
 * Formats a count of seconds as hours, minutes and seconds joined by unit text from two decoders.
 */
package app.ui.worker;

import app.asset.asset.cache.cache.StringDecoder2;
import app.asset.asset.cache.cache.TextDecoder;

public class DurationFormat {

    // Splits a duration in seconds into hours, minutes and seconds and joins them with the decoded unit strings.
    public static String format(int duration) {
        int minutes = 0;
        int seconds = 0;
        int hours = 0;

        // Under one hour, hours stay 0; for example 125 gives 0, 2 and 5. Negative input also
        // lands here and gives negative parts, for example -125 gives -2 and -5.
        if (duration < 3600) {
            minutes = duration / 60;
            seconds = duration % 60;
        } else {
            hours = duration / 3600;
            // From one hour up, the remainder after whole hours is split: 3725 gives 1 and a
            // remainder of 125, so 2 min 5 s; 3630 leaves 30, which takes the else branch for 0
            // min 30 s; 7200 leaves both at 0.
            if (duration % 3600 != 0) {
                if (duration % 3600 >= 60) {
                    minutes = (duration % 3600) / 60;
                    seconds = (duration % 3600) % 60;
                } else {
                    seconds = duration % 3600;
                }
            } else {
                minutes = 0;
                seconds = 0;
            }
        }

        return hours + StringDecoder2.decode(new byte[]{}, 249) + minutes + TextDecoder.decode(new byte[]{}, 90) + seconds + TextDecoder.decode(new byte[]{}, 146);
    }

}
