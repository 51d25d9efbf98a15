/*
 * Checks that SongCiActivity, started with id 11, shows its title and a grid of three categories
 * from TestServer. It also checks that tapping one opens PoetryListActivity with that category's
 * PoetrySubtag.
 */
package com.ralvalor.wenbo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.PoetrySubtag;
import com.ralvalor.wenbo.ui.activity.PoetryListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class SongCiActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        // Starts or reuses the shared server before the activity requests its categories.
        TestServer.get();
    }

    @Test
    public void showsTheSongCiCategoriesAndOpensTheirPoems() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SongCiActivity.class).putExtra("id", 11);
        SongCiActivity activity = Robolectric.buildActivity(SongCiActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // getChildCount counts the views laid out, so the wait also covers the layout of the three
        // cells.
        TestServer.await(() -> grid.getChildCount() == 3);
        assertEquals("宋词赏析", ((TextView) activity.findViewById(R.id.tv_page_title)).getText().toString());

        // The second cell opens the list with that category's tag.
        grid.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoetryListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("婉约", started.<PoetrySubtag>getParcelableExtra("data").getTag());
    }
}
