/*
 * Hosts PartyHistoryFragment through CultureTestSupport and waits for four items: a banner item
 * and the channel rows. It then checks the first channel's title and video count. The channel's
 * "more" is followed to PartyHistoryVideoListActivity, which is built from the captured intent.
 * Its first video opens ColumnVideoDetailActivity with that video's id and the party-history flag.
 */
package com.ralvalor.wenbo.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.PartyHistoryBannerBean;
import com.ralvalor.wenbo.bean.PartyHistoryVideoModuleBean;
import com.ralvalor.wenbo.column.ui.activity.ColumnVideoDetailActivity;
import com.ralvalor.wenbo.ui.activity.PartyHistoryVideoListActivity;

import com.ralvalor.wenbo.ui.activity.CultureTestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class PartyHistoryFragmentTest extends CultureTestSupport {
    /**
     * The tab shows the top videos as a banner row and one row per video channel; a channel's
     * "more" opens its list, whose videos open the video detail.
     */
    @Test
    public void showsBannerAndChannelsAndOpensAChannel() throws Exception {
        PartyHistoryFragment fragment = new PartyHistoryFragment();
        // host(fragment) comes from CultureTestSupport and returns the activity, whose started
        // intents are read later.
        AppCompatActivity host = host(fragment);
        // Items come from the server, so the test polls until four are present.
        TestServer.await(() -> fragment.items.size() == 4);
        // Item 0 is the banner, holding two videos.
        assertEquals(2, ((PartyHistoryBannerBean) fragment.items.get(0)).getList().size());
        PartyHistoryVideoModuleBean channel = (PartyHistoryVideoModuleBean) fragment.items.get(1);
        assertEquals("红色记忆", channel.getTitle());
        assertEquals(2, channel.getList().size());

        // Adapter row 1 is the first channel, so its "more" opens that channel's list.
        row(fragment.recyclerView, 1).findViewById(R.id.tv_more).performClick();
        Intent more = shadowOf(host).getNextStartedActivity();
        assertEquals(PartyHistoryVideoListActivity.class.getName(), more.getComponent().getClassName());

        // Builds the list screen from the captured intent, so it loads the channel the tap chose.
        PartyHistoryVideoListActivity list = Robolectric.buildActivity(PartyHistoryVideoListActivity.class, more).setup().get();
        TestServer.await(() -> list.videoList.size() == 2);
        assertEquals("红色记忆", list.tvTitle.getText().toString());
        RecyclerView videos = list.findViewById(R.id.recycler_view);
        row(videos, 0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ColumnVideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail start carries the first video's id, and the isFromPartyHistory default of
        // false makes a missing flag fail.
        assertEquals(list.videoList.get(0).getId(), detail.getIntExtra("id", -1));
        assertTrue(detail.getBooleanExtra("isFromPartyHistory", false));
    }
}
