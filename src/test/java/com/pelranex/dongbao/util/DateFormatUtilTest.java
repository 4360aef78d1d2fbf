/*
 * Checks that DateFormatUtil.formatTimestamp reads a ten-digit value as seconds and a
 * thirteen-digit one as milliseconds, so both give the same text.
 */
package com.pelranex.dongbao.util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

public class DateFormatUtilTest {
    private TimeZone zone;

    @Before
    public void setUp() {
        // The machine's zone is saved for tearDown, and UTC is made the default because the
        // expected strings are UTC times.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void tearDown() {
        // Puts the saved zone back so later tests in the same JVM see the machine's own zone.
        TimeZone.setDefault(zone);
    }

    // 1700000000 s after the epoch is 2023-11-14 22:13:20 UTC.
    @Test
    public void tenDigitsAreSecondsAndThirteenAreMilliseconds() {
        assertEquals("2023-11-14 22:13:20", DateFormatUtil.formatTimestamp(1700000000L, "yyyy-MM-dd HH:mm:ss"));
        assertEquals("2023-11-14 22:13:20", DateFormatUtil.formatTimestamp(1700000000000L, "yyyy-MM-dd HH:mm:ss"));
    }
}
