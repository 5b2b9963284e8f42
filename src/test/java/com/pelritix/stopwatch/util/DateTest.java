/*
 * Checks Date's split of a millisecond count into hours, minutes, seconds and milliseconds, with
 * hours going past 24.
 */
package com.pelritix.stopwatch.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class DateTest {

    @Test
    public void splitsMillisecondsWithoutWrappingHours() {
        // 3723004 ms is 3600000 + 120000 + 3000 + 4, so 1 h, 2 min, 3 s and 4 ms.
        final Date date = new Date(3723004);
        assertArrayEquals(new int[] { 1, 2, 3, 4 }, fields(date));
        // 25:59:59.999 must keep hours at 25 rather than wrap them.
        date.setTime(((25*60+59)*60+59)*1000L+999);
        assertArrayEquals(new int[] { 25, 59, 59, 999 }, fields(date));
    }

    private static int[] fields(final Date date) {
        return new int[] { date.getHours(), date.getMinutes(), date.getSeconds(), date.getMilliseconds() };
    }
}
