/*
 * Checks the topic exhibition screens against the run's stub server. These are the task-launched
 * list with its lottery award and a topic's banner, a collection's detail with its image viewer,
 * and the paging of a topic's collections. Tests read the activities' public adapters and views
 * and wait with TestServer.await for replies to reach them. The lottery award is read from server
 * records, and its 15 seconds are passed on the support class's clock rather than in real time.
 * The paging test seeds its own collections and removes them in finally.
 */
package com.ralvalor.wenbo.ui.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ralvalor.wenbo.bean.TopicExhibitionBean;
import com.ralvalor.wenbo.bean.UserInfo;
import com.ralvalor.wenbo.ui.TECollectionDetailActivity;
import com.ralvalor.wenbo.ui.TEDetailActivity;
import com.ralvalor.wenbo.ui.TopicExhibitionListActivity;

import com.ralvalor.wenbo.ui.activity.CultureTestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import stubserver.StoreRecords;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class TopicExhibitionTest extends CultureTestSupport {
    /**
     * The sum of chances across the user's lottery records, or 0 when the user has none, so
     * exactly one award reads as 1.
     */
    private static long chances(long uid) {
        return server.records("lottery").stream().filter(l -> l.get("uid").getAsLong() == uid)
                .mapToLong(l -> l.get("chances").getAsLong()).sum();
    }

    /**
     * Opened from a task, the topic list earns one lottery chance after 15 seconds, once however
     * often it comes back to the front; a topic opens its banner of collections.
     */
    @Test
    public void listEarnsOneLotteryChanceAndOpensATopic() throws Exception {
        UserInfo user = login("13800000150");
        // Launched with isFromTask true; setup runs it through create, start and resume.
        ActivityController<TopicExhibitionListActivity> controller = Robolectric.buildActivity(TopicExhibitionListActivity.class,
                new Intent().putExtra("isFromTask", true)).setup();
        TopicExhibitionListActivity list = controller.get();
        TestServer.await(() -> list.adapter.getItemCount() == 3);

        // The 15 seconds pass on the support class's clock, not in real time; the award must then
        // reach the server.
        clock.advanceTimeBy(15, TimeUnit.SECONDS);
        TestServer.await(() -> chances(user.getId()) == 1);
        // Pausing and resuming brings the list back to the front, then another 30 seconds pass; a
        // second award here would raise the sum to 2.
        controller.pause().resume();
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        // An award that must not come can't be awaited, so the test sleeps 300 ms for any stray
        // request to land, runs the main looper and then checks that the sum is still 1.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, chances(user.getId()));

        // Robolectric doesn't launch the started activity, so the detail activity is built by hand
        // from the intent the click produced.
        row(list.recyclerView, 0).performClick();
        Intent topic = shadowOf(list).getNextStartedActivity();
        assertEquals(TEDetailActivity.class.getName(), topic.getComponent().getClassName());
        TEDetailActivity detail = Robolectric.buildActivity(TEDetailActivity.class, topic).setup().get();
        TestServer.await(() -> detail.adapter.getRealCount() == 3);
    }

    /** A topic's collection opened by its intent shows its name and images, and an image opens the viewer. */
    @Test
    public void collectionDetailShowsNameAndImages() throws Exception {
        // Opened with id 2 alone, the activity loads the collection itself; the wait ends once the
        // loaded bean is set.
        TECollectionDetailActivity activity = Robolectric.buildActivity(TECollectionDetailActivity.class,
                new Intent().putExtra("id", 2)).setup().get();
        TestServer.await(() -> activity.getCollectionBean() != null);
        assertEquals("太和殿脊兽", activity.collectionNameView.getText().toString());
        assertEquals(1, activity.adapter.getItemCount());
        row(activity.imageRecyclerView, 0).findViewById(com.ralvalor.wenbo.R.id.banner_cover).performClick();
        // Runs the transaction the click queued, so the viewer fragment can be found at once.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(""));
    }

    /** A topic of 12 collections shows its intro and the first 10; swiping on asks for page 2, so the 11th is reached. */
    @Test
    public void swipingReachesCollectionsPastTheFirstPage() throws Exception {
        for (int i = 1; i <= 12; i++) {
            // Seeds 12 collections with ids 701 to 712 and names 藏品1 to 藏品12 under theme 70.
            StoreRecords.add("theme_collections", "{\"id\": " + (700 + i) + ", \"themeId\": 70, \"name\": \"藏品" + i + "\"}");
        }
        try {
            TopicExhibitionBean topic = new TopicExhibitionBean();
            // Only the id is set, so the collections shown come from the server by that id.
            topic.setId(70);
            TEDetailActivity detail = Robolectric.buildActivity(TEDetailActivity.class,
                    new Intent().putExtra("data", topic)).setup().get();
            // 11 banner items are the intro plus the first page of 10 collections.
            TestServer.await(() -> detail.adapter.getRealCount() == 11);
            // Steps the banner one item at a time up to 10, the last collection of page one, after
            // which page 2 has to arrive.
            for (int page = 1; page <= 10; page++) {
                detail.banner.setCurrentItem(page);
            }
            // 13 is the intro plus all 12 collections.
            TestServer.await(() -> detail.adapter.getRealCount() == 13);
            detail.banner.setCurrentItem(11);
            assertEquals(11, detail.banner.getCurrentItem());
            // Position 0 holds the intro, so position 11 is the 11th collection, 藏品11.
            assertEquals("藏品11", detail.adapter.getData(11).getCollectionBean().getCollectionName());
        } finally {
            // records returns the stored objects themselves and remove matches by identity, so
            // every seeded record goes, even after a failure.
            for (JsonObject record : StoreRecords.records("theme_collections", r -> r.get("themeId").getAsInt() == 70)) {
                StoreRecords.remove("theme_collections", record);
            }
        }
    }
}
