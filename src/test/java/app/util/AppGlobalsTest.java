package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppGlobalsTest {
    @Test
    public void preferencesHubKeepsAndRemovesValues() {
        AppGlobals.getConfigPrefs().preferences.edit().putString("skin", "wenbo.skin").putBoolean("policy", true).apply();
        assertEquals("wenbo.skin", AppGlobals.getConfigPrefs().preferences.getString("skin", null));

        AppGlobals.getConfigPrefs().remove("skin", "policy");
        assertFalse(AppGlobals.getConfigPrefs().preferences.contains("skin"));
        assertFalse(AppGlobals.getConfigPrefs().preferences.getBoolean("policy", false));
    }

    @Test
    public void relativeTimeText() {
        long now = System.currentTimeMillis() / 1000L;
        assertEquals("刚刚", AppGlobals.formatTime(now - 5));
        assertEquals("3分钟前", AppGlobals.formatTime(now - 180));
        assertEquals("2小时前", AppGlobals.formatTime(now - 7200));
        assertTrue(AppGlobals.formatTime(now - 30 * 86400L).matches("\\d{4}-\\d{2}-\\d{2}"));
    }
}
