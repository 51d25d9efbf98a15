/*
 * Drives AiPoetryActivity under Robolectric through one acrostic poem. The test picks the acrostic
 * category, seven-character lines and a four-character key word, then generates through TestServer
 * and checks the poem handed to AiPoetryResultActivity. The main looper is run after each click so
 * the posted updates apply before the next step reads the screen.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralvalor.wenbo.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class AiPoetryActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.get();
    }

    @Test
    public void acrosticPoemIsComposedOnTheKeyWordAndOpensTheResult() throws Exception {
        AiPoetryActivity activity = Robolectric.buildActivity(AiPoetryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The third category sets poetryType to "AROUSIC" and fills the tip list with one entry
        // per item of R.array.emotion.
        activity.mPoetryCategory.getChildAt(2).findViewById(R.id.tv_category).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("AROUSIC", activity.poetryType);
        assertEquals(activity.getResources().getStringArray(R.array.emotion).length, activity.tipAdapter.getItemCount());

        activity.tvSevenWords.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.etPoetryKey.setText("春风明月");
        activity.findViewById(R.id.tv_generate).performClick();
        // Composition replies asynchronously; peek leaves the intent in the queue for
        // getNextStartedActivity to take.
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AiPoetryResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("AROUSIC", started.getStringExtra("type"));
        // The result arrives as a JSON string under "data"; each row starts with the matching
        // character of the key word, so four characters give four rows, each 8 characters long
        // here.
        JSONArray rows = new JSONObject(started.getStringExtra("data")).getJSONArray("rows");
        assertEquals(4, rows.length());
        for (int i = 0; i < 4; i++) {
            assertEquals("春风明月".charAt(i), rows.getString(i).charAt(0));
            assertEquals(8, rows.getString(i).length());
        }
        // After seven characters is chosen, the five-character option stays visible.
        assertTrue(activity.tvFiveWords.getVisibility() == View.VISIBLE);
    }
}
