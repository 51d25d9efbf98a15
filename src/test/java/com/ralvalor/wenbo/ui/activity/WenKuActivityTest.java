/*
 * Opens WenKuActivity against the test server and reads its WenKuFragment. It waits for the
 * main-tag rows, then checks the first row's title and its nested sub-tag list. Tapping that row's
 * "more" must start PoetrySubTagListActivity with the tag's id and its drawable.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.fragment.WenKuFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class WenKuActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        // Starts the test server once for the class, before any activity makes a request.
        TestServer.get();
    }

    @Test
    public void listsMainTagsWithAtMostFourSubTagsAndMoreOpensTheWholeTag() throws Exception {
        WenKuActivity activity = Robolectric.buildActivity(WenKuActivity.class).setup().get();
        WenKuFragment fragment = (WenKuFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The rows come from a server response, so the test polls until the fragment's list exists
        // and holds three children.
        TestServer.await(() -> fragment.mRecyclerView != null && fragment.mRecyclerView.getChildCount() == 3);
        View row = fragment.mRecyclerView.getChildAt(0);
        assertEquals("文库", ((TextView) row.findViewById(R.id.tv_main_tag)).getText().toString());
        // The first row's nested list shows four sub-tags.
        assertEquals(4, ((RecyclerView) row.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        row.findViewById(R.id.iv_more).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoetrySubTagListActivity.class.getName(), started.getComponent().getClassName());
        // The first main tag's id 10 is passed as "id", and the default of -1 makes a missing
        // extra fail.
        assertEquals(10, started.getIntExtra("id", -1));
        assertEquals(R.drawable.ic_poetry_mei, started.getIntExtra("topDrawableId", -1));
    }
}
