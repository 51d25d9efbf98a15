/*
 * Hosts SongYunFragment through CultureTestSupport and waits for its four modules from the server.
 * It checks their order, the values the fragment took from the response and the text on the dial.
 * It then follows the painting entry and the South-Song module's "more" to their list screens.
 */
package com.ralvalor.wenbo.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.SYFamousPeopleBean;
import com.ralvalor.wenbo.bean.SYPictureModule;
import com.ralvalor.wenbo.bean.SYTodayModule;
import com.ralvalor.wenbo.bean.SouthSongModule;
import com.ralvalor.wenbo.ui.activity.PictureOrChinaListActivity;
import com.ralvalor.wenbo.ui.activity.SouthSongVideoListActivity;

import com.ralvalor.wenbo.ui.activity.CultureTestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class SongYunFragmentTest extends CultureTestSupport {
    /** The tab loads its four modules from the server, shows the hour on the dial, opens the painting list and the South-Song videos. */
    @Test
    public void loadsTheModulesAndOpensThePaintings() throws Exception {
        SongYunFragment fragment = new SongYunFragment();
        AppCompatActivity host = host(fragment);
        // The modules arrive asynchronously, so the test polls until all four are in items.
        TestServer.await(() -> fragment.items.size() == 4);

        assertTrue(fragment.items.get(0) instanceof SYPictureModule);
        assertTrue(fragment.items.get(1) instanceof SYFamousPeopleBean);
        assertTrue(fragment.items.get(2) instanceof SYTodayModule);
        assertTrue(fragment.items.get(3) instanceof SouthSongModule);
        // The channel id and the poetry sub-tag id are fields the fragment fills from the loaded
        // data.
        assertEquals(2, fragment.channelId);
        assertEquals(11, fragment.poetrySubtag.getId());
        assertEquals(4, fragment.mRecyclerView.getAdapter().getItemCount());
        // The dial text changes with the current time, so only its form is checked. It must be one
        // of twelve characters followed by one of two.
        assertTrue(fragment.tvSYTwo.getText().toString().matches("[子丑寅卯辰巳午未申酉戌亥][初正]"));

        // The painting entry starts PictureOrChinaListActivity with isPicture true.
        fragment.rootView.findViewById(R.id.iv_picture).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PictureOrChinaListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isPicture", false));

        // Each module shows its rows; the South-Song module's "more" opens the video list.
        row(fragment.mRecyclerView, 3).findViewById(R.id.tv_more).performClick();
        next(host, SouthSongVideoListActivity.class);
    }
}
