/*
 * Checks that PoetrySubTagListActivity, started with a main tag's id, title and top drawable,
 * lists five subtags from TestServer and puts the passed drawable into each row's top icon. It
 * also checks that tapping a row opens PoetryListActivity with that subtag in its "data" extra.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.PoetrySubtag;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class PoetrySubTagListActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.get();
    }

    @Test
    public void showsTheMainTagsSubTagsWithTheRowsIconAndOpensTheirPoems() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoetrySubTagListActivity.class)
                .putExtra("id", 10).putExtra("title", "文库").putExtra("topDrawableId", R.drawable.ic_poetry_zhu);
        PoetrySubTagListActivity activity = Robolectric.buildActivity(PoetrySubTagListActivity.class, intent).setup().get();
        // The child count is polled because rows only appear once the reply has been bound, and id
        // 10 is expected to yield five of them.
        TestServer.await(() -> activity.mRecyclerView.getChildCount() == 5);
        assertEquals("文库", activity.titleView.getText().toString());
        ImageView icon = activity.mRecyclerView.getChildAt(0).findViewById(R.id.iv_top);
        // getCreatedFromResId shows the icon came from the exact resource passed as topDrawableId.
        assertEquals(R.drawable.ic_poetry_zhu, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // The third row (index 2) is expected to be the subtag whose tag is checked below. The
        // subtag reaches the next screen as a Parcelable extra.
        activity.mRecyclerView.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoetryListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("元曲", started.<PoetrySubtag>getParcelableExtra("data").getTag());
    }
}
