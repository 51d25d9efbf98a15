/*
 * Opens three culture lists against TestServer and follows a row from each one. The channel news
 * list leads to a special topic, and the video list leads to the play page with the item's URL.
 * The famous people list leads to a life trace, which is built from the intent the people list
 * started.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.ralvalor.wenbo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class SongYunListsTest extends CultureTestSupport {
    /**
     * Today's SongYun lists its channel's news and opens a special-topic article; the South-Song list opens a
     * video on the play page; the famous people list opens a person's life trace, which lists the
     * places of that life.
     */
    @Test
    public void listsOpenTheirItems() throws Exception {
        SongYunTodayActivity today = Robolectric.buildActivity(SongYunTodayActivity.class,
                new Intent().putExtra("channelId", 2)).setup().get();
        TestServer.await(() -> today.newsList.size() == 2);
        assertEquals("今日宋韵", today.tvTitle.getText().toString());
        row(today.mRecyclerView, 0).performClick();
        // The first row opens the special-topic page with id 2 in its "id" extra.
        assertEquals(2, next(today, SpecialNewsDetailsActivity.class).getIntExtra("id", -1));

        SouthSongVideoListActivity videos = Robolectric.buildActivity(SouthSongVideoListActivity.class).setup().get();
        TestServer.await(() -> videos.newsList.size() == 2);
        row(videos.mRecyclerView, 0).performClick();
        Intent play = next(videos, PlayVideoPageActivity.class);
        // The play intent carries the video URL straight from the item, and the URL's ending ties
        // it to a static file on the server.
        assertEquals(videos.newsList.get(0).getVideoPlayUrl(), play.getStringExtra("videoUrl"));
        assertTrue(play.getStringExtra("videoUrl").endsWith("/static/video/v3.mp4"));

        HistoryFamousPeopleListActivity people = Robolectric.buildActivity(HistoryFamousPeopleListActivity.class).setup().get();
        TestServer.await(() -> people.dataList.size() == 3);
        // The row's life button, not the row itself, opens the trace.
        row(people.mRecyclerView, 0).findViewById(R.id.tv_people_life).performClick();
        Intent life = next(people, LifeTraceActivity.class);

        // No await precedes the checks, so the single trace entry and its location are present as
        // soon as setup returns.
        LifeTraceActivity trace = Robolectric.buildActivity(LifeTraceActivity.class, life).setup().get();
        assertEquals(1, trace.traceList.size());
        assertEquals("杭州", ((TextView) row(trace.mRecyclerView, 0).findViewById(R.id.tv_location)).getText().toString());
    }
}
