/*
 * Runs SearchActivity against TestServer. A search fills one SearchResultFragment per kind, kept
 * in resultFragments by pager position. The keys go into a history list that is also saved as a
 * comma-joined string in the SearchHistory preferences. The second test sends keys faster than the
 * replies come back and checks that only the last key's results stay in the pavilion fragment.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import com.ralvalor.wenbo.bean.PavilionBean;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.ui.fragment.SearchResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.AppGlobals;
import stubserver.TestServer;

/** Search by key over the five kinds, and its history of at most ten keys. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends AccountTestSupport {
    @Test
    public void searchesTheKindsAndKeepsTenKeys() throws Exception {
        // The history is cleared first, so the counts below depend only on this test's searches.
        AppGlobals.getConfigPrefs("SearchHistory").preferences.edit().clear().commit();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.cetSearch.setText("故宫");
        // The IME search action triggers the search the way a keyboard would, rather than calling
        // search directly.
        activity.cetSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultFragment pavilions = (SearchResultFragment) activity.resultFragments.get(0);
        TestServer.await(() -> !pavilions.items.isEmpty());
        assertTrue(((PavilionBean) pavilions.items.get(0)).getPavilionName().contains("故宫"));

        // Index 4 is the video fragment, and selecting it is expected to load that kind's results.
        activity.vpContainer.setCurrentItem(4);
        SearchResultFragment videos = (SearchResultFragment) activity.resultFragments.get(4);
        TestServer.await(() -> !videos.items.isEmpty());
        assertEquals("我在故宫看雪", ((NewsBean) videos.items.get(0)).getTitle());

        // Eleven keys go in, key0 to key10. The list keeps ten with the newest first, so key0 is
        // the one dropped.
        for (int i = 0; i < 11; i++) activity.search("key" + i);
        assertEquals(10, activity.historyList.size());
        assertEquals("key10", activity.historyList.get(0));
        String saved = AppGlobals.getConfigPrefs("SearchHistory").preferences.getString("history", "");
        // The saved string splits into ten parts, so the stored history is trimmed the same way as
        // the list.
        assertEquals(10, saved.split(",").length);
    }

    /** A second key searched while the first key's reply is still on its way shows only the second key's results. */
    @Test
    public void aQuickSecondSearchShowsOnlyItsOwnResults() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.search("故宫");
        SearchResultFragment pavilions = (SearchResultFragment) activity.resultFragments.get(0);
        TestServer.await(() -> !pavilions.items.isEmpty());

        activity.search("上海");
        activity.search("浙江");
        // The test waits for the last key's pavilion, then settles so that any reply still pending
        // for the second key has arrived. A single remaining item shows that older replies were
        // dropped rather than appended.
        TestServer.await(() -> pavilions.items.stream().anyMatch(p -> "浙江省博物馆".equals(((PavilionBean) p).getPavilionName())));
        TestServer.settle();
        assertEquals(1, pavilions.items.size());
        // The adapter count is checked as well, so the rows shown agree with the backing list.
        assertEquals(1, pavilions.adapter.getItemCount());
        assertEquals("浙江省博物馆", ((PavilionBean) pavilions.items.get(0)).getPavilionName());
    }
}
