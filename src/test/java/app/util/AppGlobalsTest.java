/*
 * Checks AppGlobals.formatTime on times a few seconds, minutes, hours and a month old: the first
 * three read as relative text, the last as a yyyy-MM-dd date.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppGlobalsTest {
    @Test
    public void relativeTimeText() {
        // Seconds, not milliseconds, to match what formatTime takes.
        long now = System.currentTimeMillis() / 1000L;
        assertEquals("刚刚", AppGlobals.formatTime(now - 5));
        assertEquals("3分钟前", AppGlobals.formatTime(now - 180));
        assertEquals("2小时前", AppGlobals.formatTime(now - 7200));
        assertTrue(AppGlobals.formatTime(now - 30 * 86400L).matches("\\d{4}-\\d{2}-\\d{2}"));
    }
}
