/*
 * Exercises the relic poetry screens against TestServer in one test. The list activity pages to
 * its end and opens a collection detail, and the fragment loads the same three items when hosted
 * in a bare AppCompatActivity. The detail activity renders a story into its WebView, or, for an
 * unknown id, finishes with a toast that names the id.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvalor.wenbo.museum.ui.activity.NewCollectionDetailActivity;
import com.ralvalor.wenbo.ui.fragment.PoetryWenWuFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class PoetryWenWuActivitiesTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.get();
    }

    @Test
    public void relicListFragmentAndStoryOpenByTheirIntents() throws Exception {
        PoetryWenWuListActivity list = Robolectric.buildActivity(PoetryWenWuListActivity.class).setup().get();
        // Three items fill the list. One more load ends with autoLoadMore returning false, so no
        // second page follows.
        TestServer.await(() -> list.items.size() == 3);
        list.refreshLayout.autoLoadMore();
        TestServer.await(() -> !list.refreshLayout.isLoading());
        assertFalse(list.refreshLayout.autoLoadMore());
        list.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent relic = shadowOf(list).getNextStartedActivity();
        assertEquals(NewCollectionDetailActivity.class.getName(), relic.getComponent().getClassName());
        // The first row opens NewCollectionDetailActivity with id 1 in its "id" extra.
        assertEquals(1, relic.getIntExtra("id", -1));

        // A plain AppCompatActivity hosts the fragment so that no usual parent is needed.
        // commitNow attaches it synchronously, so its load has started before the await.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PoetryWenWuFragment fragment = new PoetryWenWuFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestServer.await(() -> fragment.poetryList.size() == 3);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoetryWenWuDetailActivity.class).putExtra("id", 2);
        PoetryWenWuDetailActivity story = Robolectric.buildActivity(PoetryWenWuDetailActivity.class, intent).setup().get();
        // The story is rendered with loadDataWithBaseURL. The shadow's last such call is polled
        // until it exists, and its data is then searched for a line of the text.
        TestServer.await(() -> shadowOf(story.wv_content).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(story.wv_content).getLastLoadDataWithBaseURL().data.contains("瑞脑销金兽"));

        intent = new Intent(RuntimeEnvironment.getApplication(), PoetryWenWuDetailActivity.class).putExtra("id", 99);
        PoetryWenWuDetailActivity missing = Robolectric.buildActivity(PoetryWenWuDetailActivity.class, intent).setup().get();
        // Id 99 has no story, so the activity is expected to finish itself and to put the id into
        // its toast text.
        TestServer.await(missing::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("99"));
    }
}
