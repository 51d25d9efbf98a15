/*
 * Robolectric tests of the painting screens: PictureOrChinaListActivity, opened with isPicture
 * set, builds its tabs and channel fragments from the server's categories, and
 * PictureOrChinaDetailActivity, opened with an id, loads one collection and opens the image viewer
 * from its check button. Both await TestServer because the data arrives asynchronously.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralvalor.wenbo.ui.fragment.PictureOrChinaChannelFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class PictureOrChinaActivityTest extends CultureTestSupport {
    /** The painting list shows an "all" tab and one per category, and the first tab's grid comes from the server. */
    @Test
    public void showsThePaintingCategoriesAndTheirGrid() throws Exception {
        // isPicture true selects the painting list; the title and tabs checked below belong to
        // that mode.
        Intent intent = new Intent().putExtra("isPicture", true);
        PictureOrChinaListActivity activity = Robolectric.buildActivity(PictureOrChinaListActivity.class, intent).setup().get();
        // Three tabs means the "all" tab plus the categories from the server, awaited because they
        // arrive after setup.
        TestServer.await(() -> activity.mTabLayout.getTabCount() == 3);
        assertEquals("宋画品录", activity.tvTitle.getText().toString());
        assertEquals("全部", activity.tabTitles.get(0));
        assertEquals("山水", activity.tabTitles.get(1));

        // The first fragment backs the "all" tab; its grid must show every loaded collection, so
        // adapter count equals list size.
        PictureOrChinaChannelFragment all = (PictureOrChinaChannelFragment) activity.fragments.get(0);
        TestServer.await(() -> all.collections.size() > 0);
        assertEquals("千里江山图", all.collections.get(0).getName());
        assertEquals(all.collections.size(), all.recyclerView.getAdapter().getItemCount());
    }

    /** The detail opened by its intent shows the name line and the tags, and the cover opens the image viewer. */
    @Test
    public void detailShowsNameTagsAndOpensTheViewer() throws Exception {
        Intent intent = new Intent().putExtra("id", 1);
        PictureOrChinaDetailActivity activity = Robolectric.buildActivity(PictureOrChinaDetailActivity.class, intent).setup().get();
        TestServer.await(() -> activity.collection != null);
        // The name line joins the name and two more fields with " | ".
        assertEquals("千里江山图 | 宋 | 书画", activity.tvCollectionName.getText().toString());
        assertEquals(2, activity.mRecyclerView.getAdapter().getItemCount());

        activity.ivCheck.performClick();
        // The viewer is added by a fragment transaction; running pending transactions makes it
        // findable by its tag at once.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ZQImageViewer"));
        assertTrue(activity.civCover.getVisibility() == android.view.View.VISIBLE);
    }
}
