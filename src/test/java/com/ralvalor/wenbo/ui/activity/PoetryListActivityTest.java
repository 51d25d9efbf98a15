/*
 * Drives PoetryListActivity through Robolectric against TestServer: it opens the list for a
 * subtag, pages through its poems, taps a row and checks the detail intent, then cycles the
 * lifecycle to see the list reload from page one. start builds the activity from a PoetrySubtag
 * carried in the "data" extra and keeps the controller for lifecycle steps, while open returns
 * only the activity. TestServer.await polls until the asynchronous replies have reached the
 * activity's fields.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralvalor.wenbo.bean.PoetryInfoBean;
import com.ralvalor.wenbo.bean.PoetrySubtag;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class PoetryListActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.get();
    }

    static ActivityController<PoetryListActivity> start(int tagId) {
        PoetrySubtag tag = new PoetrySubtag();
        tag.setId(tagId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoetryListActivity.class).putExtra("data", tag);
        // setup runs the activity through create, start, resume and visible, so the activity has
        // passed onResume when the controller is returned.
        return Robolectric.buildActivity(PoetryListActivity.class, intent).setup();
    }

    static PoetryListActivity open(int tagId) {
        return start(tagId).get();
    }

    @Test
    public void listsTheSubTagsPoemsWithClockInProgressAndLoadsMore() throws Exception {
        ActivityController<PoetryListActivity> controller = start(104);
        PoetryListActivity activity = controller.get();
        // Ten poems make the first page, and the count is polled because the reply arrives
        // asynchronously.
        TestServer.await(() -> activity.poetryList.size() == 10);
        assertEquals("诗经", activity.tvPoetrySubtag.getText().toString());
        assertEquals("打卡进度（0/12）", activity.tvClockInCount.getText().toString());

        activity.refreshLayout.autoLoadMore();
        // Loading more takes the list from 10 to 12, so the second page holds only 2 items. A
        // third load leaves 12 rows, and after it autoLoadMore returns false because no further
        // data is marked.
        TestServer.await(() -> activity.poetryList.size() == 12);
        activity.refreshLayout.autoLoadMore();
        TestServer.await(() -> !activity.refreshLayout.isLoading());
        assertEquals(12, activity.adapter.getItemCount());
        assertFalse(activity.refreshLayout.autoLoadMore());

        // The tapped row is the second poem. The detail intent carries index 1 in "position" and
        // the whole list in "list", and entry 1 of that list is the tapped poem.
        activity.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoetryDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("position", -1));
        assertEquals("蒹葭", started.<PoetryInfoBean>getParcelableArrayListExtra("list").get(1).getPoetryName());

        // Back from the poem, page 1 is loaded again and the next page can be pulled once more.
        controller.pause().stop().restart().start().resume();
        // The list drops back to exactly 10 after the restart, which shows that page one replaced
        // the 12 items already shown and was not appended to them.
        TestServer.await(() -> activity.poetryList.size() == 10);
        assertTrue(activity.refreshLayout.autoLoadMore());
        TestServer.await(() -> activity.poetryList.size() == 12);
    }
}
