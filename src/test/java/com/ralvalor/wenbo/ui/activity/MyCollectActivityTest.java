/*
 * Stars a news item for a logged-in user through ApiClient, then opens MyCollectActivity and
 * checks that its list and adapter hold exactly that item.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.service.ApiClient;
import stubserver.TestServer;
import stubserver.StoreRecords;

/** My collection lists what the user starred, from user/star. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest extends AccountTestSupport {
    @Test
    public void listsTheStarredItems() throws Exception {
        login("13900001406");
        // Index 1 of the stored news is starred; its id and title are read from the same record,
        // so the check does not depend on fixed data.
        JsonObject news = StoreRecords.records("news", n -> true).get(1);
        ApiClient.getCommonService().collectColumn(news.get("id").getAsInt(), 1, 3).blockingFirst();
        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        TestServer.await(() -> activity.newsList.size() == 1);
        assertEquals(news.get("title").getAsString(), activity.newsList.get(0).getTitle());
        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
    }
}
