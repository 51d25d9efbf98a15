/*
 * Covers three content screens against TestServer. The special topic detail loads its body into a
 * WebView and shows its title and time once the page reports finished. The exhibition news list
 * opens ColumnNewsDetailActivity with the row's id. HotActivity opens an activity's page in
 * WebViewActivity.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ralvalor.wenbo.column.ui.activity.ColumnNewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class SpecialAndExhibitionNewsTest extends CultureTestSupport {
    /**
     * A special topic shows its body and then its title and time; the exhibition news list shows
     * the album's news and opens an article; the activities list opens an activity's page.
     */
    @Test
    public void specialTopicExhibitionNewsAndActivities() throws Exception {
        SpecialNewsDetailsActivity special = Robolectric.buildActivity(SpecialNewsDetailsActivity.class,
                new Intent().putExtra("id", 2)).setup().get();
        // A non-null newsBean marks the reply as handled, and by then the body is in the WebView's
        // last loadDataWithBaseURL call.
        TestServer.await(() -> special.newsBean != null);
        assertTrue(shadowOf(special.wv_content).getLastLoadDataWithBaseURL().data.contains("<p>从建盏到茶筅。</p>"));
        // The page has rendered its body (the host has no web engine to report it).
        shadowOf(special.wv_content).getWebViewClient().onPageFinished(special.wv_content, "about:blank");
        assertEquals("宋韵：点茶的前世今生", special.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, special.tvCreateTime.getVisibility());

        ExhibitionNewsListActivity list = Robolectric.buildActivity(ExhibitionNewsListActivity.class,
                new Intent().putExtra("title", "展览预约")).setup().get();
        // The list's title comes from the "title" extra, and two news items make up the album.
        TestServer.await(() -> list.newsList.size() == 2);
        assertEquals("展览预约", list.titleView.getText().toString());
        row(list.recyclerView, 0).performClick();
        Intent article = shadowOf(list).getNextStartedActivity();
        assertEquals(ColumnNewsDetailActivity.class.getName(), article.getComponent().getClassName());
        // The expected id is read from the loaded list rather than fixed, so the check holds
        // whatever ids the server returns.
        assertEquals(list.newsList.get(0).getId(), article.getIntExtra("id", -1));

        HotActivity hot = Robolectric.buildActivity(HotActivity.class).setup().get();
        TestServer.await(() -> hot.dataList.size() == 2);
        assertEquals("全部活动", hot.titleView.getText().toString());
        row(hot.recyclerView, 0).performClick();
        Intent web = shadowOf(hot).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Only the end of the URL is checked, which leaves its host part free.
        assertTrue(web.getStringExtra("url").endsWith("/static/web/camp.html"));
    }
}
