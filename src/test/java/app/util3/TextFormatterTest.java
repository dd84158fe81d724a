/*
 * Fixes the output of the text helpers: compact counts with K and M suffixes, comma grouping,
 * minute and second times, and byte arrays cut at the first zero byte.
 */
package app.util3;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextFormatterTest {

    @Test
    public void countsAndTimesAreShortened() {
        assertEquals("999", TextFormatter.formatCompactCount(null, 999));
        assertEquals("1.2K", TextFormatter.formatCompactCount(null, 1250));
        // 999999 gives 999.9K rather than 1000.0K, so the tenths are cut off, not rounded.
        assertEquals("999.9K", TextFormatter.formatCompactCount(null, 999999));
        assertEquals("3.4M", TextFormatter.formatCompactCount(null, 3400000));
        assertEquals("1,234,567", TextFormatter.formatThousands("1234567"));
        // 3665 seconds is 61 minutes and 5 seconds: the minutes are not folded into hours, and the
        // seconds are zero-padded.
        assertEquals("61:05", TextFormatter.formatMinutesSeconds(3665));
        assertEquals("Ann", TextFormatter.bytesToTrimmedString(new byte[]{'A', 'n', 'n', 0, 'x'}));
    }
}
