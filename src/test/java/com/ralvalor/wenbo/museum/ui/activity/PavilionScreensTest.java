/*
 * Drives the pavilion screens under Robolectric against the shared TestServer and checks what they
 * load, filter and start. Each test builds a screen, either an activity or a fragment placed by
 * host with one argument. It then polls TestServer.await until a list reaches the count the
 * server's seeded records give, because replies land asynchronously. Clicks go through the click
 * and row helpers of MuseumScreensTest. Started screens are read from the shadow activity's queue,
 * where each getNextStartedActivity call removes the intent it returns. A test that adds records
 * removes them again, since the others count on the seeded totals.
 */
package com.ralvalor.wenbo.museum.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.ralvalor.wenbo.museum.ui.activity.MuseumScreensTest.click;
import static com.ralvalor.wenbo.museum.ui.activity.MuseumScreensTest.open;
import static com.ralvalor.wenbo.museum.ui.activity.MuseumScreensTest.row;
import static com.ralvalor.wenbo.ui.fragment.UnhostedMuseumScreensTest.host;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.ExhibitionBean;
import com.ralvalor.wenbo.museum.bean.CollectionBean;
import com.ralvalor.wenbo.ui.activity.AllPavilionContentActivity;
import com.ralvalor.wenbo.ui.activity.JingPinRecommendNewsActivity;
import com.ralvalor.wenbo.ui.activity.SecondPavilionActivity;
import com.ralvalor.wenbo.ui.dialog.FilterDialogFragment;
import com.ralvalor.wenbo.ui.dialog.FilterExhibitionDialogFragment;
import com.ralvalor.wenbo.ui.dialog.ShareDialog;
import com.ralvalor.wenbo.ui.activity.SearchActivity;
import com.ralvalor.wenbo.ui.fragment.FilterFragment;
import com.ralvalor.wenbo.ui.fragment.MainPavilionFragment;
import com.ralvalor.wenbo.ui.fragment.PavilionCategoryFragment;
import com.ralvalor.wenbo.ui.fragment.PavilionFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StoreRecords;
import stubserver.TestServer;

/** The pavilion tab's pages, the all-pavilion screens and the JingPin museum against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PavilionScreensTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the one server, or reuses it if another class already did, before any screen
        // sends a request.
        TestServer.get();
    }

    /**
     * Hosts a fresh category page whose "category" argument picks the list; the tests below show
     * that 2 gives the collections and 3 the exhibitions.
     */
    static PavilionCategoryFragment page(int category) {
        return host(new PavilionCategoryFragment(), "category", category);
    }

    @Test
    public void collectionsPageNarrowsByAreaThenByDynasty() throws Exception {
        PavilionCategoryFragment fragment = page(2);
        TestServer.await(() -> fragment.items.size() == 7);

        // The area dialog is found in the activity's fragment manager, while the filter dialog
        // below is in the page's child fragment manager; both use the tag "filter", so looking in
        // the wrong manager finds nothing or the other dialog.
        click(fragment.tvArea);
        FilterDialogFragment area = (FilterDialogFragment) fragment.getActivity().getSupportFragmentManager().findFragmentByTag("filter");
        // Tab 0 of the dialog holds the city list, which loads its four rows from the server
        // before one can be picked.
        FilterFragment cities = (FilterFragment) area.fragments.get(0);
        TestServer.await(() -> cities.items.size() == 4);
        // Picks the second city and confirms, which reloads the page with 2 of the 7 collections
        // and colours the area label with the accent colour to mark that an area is chosen.
        click(row(cities.recyclerView, 1));
        click(area.rootView.findViewById(R.id.tv_sure));
        TestServer.await(() -> fragment.items.size() == 2);
        assertEquals(ContextCompat.getColor(fragment.getContext(), R.color.colorAccent), fragment.tvArea.getCurrentTextColor());

        click(fragment.tvFilter);
        FilterDialogFragment filter = (FilterDialogFragment) fragment.getChildFragmentManager().findFragmentByTag("filter");
        // Page 1 of the pager is the dynasty list; moving to it lets it load the six rows the
        // await expects.
        filter.vpContainer.setCurrentItem(1);
        FilterFragment dynasties = (FilterFragment) filter.fragments.get(1);
        TestServer.await(() -> dynasties.items.size() == 6);
        // The fourth dynasty, combined with the city already chosen, leaves one collection, which
        // shows the two filters apply together.
        click(row(dynasties.recyclerView, 3));
        click(filter.rootView.findViewById(R.id.tv_sure));
        TestServer.await(() -> fragment.items.size() == 1);
        assertEquals("富春山居图（剩山图）", ((CollectionBean) fragment.items.get(0)).getName());
    }

    /** The collections page asks for them in random order; its pages keep one order, so load-more adds each once. */
    @Test
    public void collectionsPageLoadsMoreWithoutRepeats() throws Exception {
        // Eight extra collections in city 1 raise the total from 7 to 15: the first page shows 10
        // and one load-more brings the other 5.
        List<JsonObject> added = new ArrayList<>();
        for (int i = 0; i < 8; i++) added.add(StoreRecords.add("collections", "{\"name\": \"瓦当" + i + "\", \"city\": 1}"));
        try {
            PavilionCategoryFragment fragment = page(2);
            TestServer.await(() -> fragment.items.size() == 10);
            fragment.refreshLayout.autoLoadMore();
            TestServer.await(() -> fragment.items.size() == 15);
            // 15 distinct ids among 15 items means no record came twice across the two pages.
            assertEquals(15, fragment.items.stream().map(c -> ((CollectionBean) c).getId()).distinct().count());
        } finally {
            // Removing the added records in finally keeps the seeded count of 7 that other tests
            // wait for, even when an assertion here fails.
            for (JsonObject record : added) StoreRecords.remove("collections", record);
        }
    }

    @Test
    public void exhibitionsPageKeepsTheEndedOnesWhenAsked() throws Exception {
        PavilionCategoryFragment fragment = page(3);
        // The page starts with 3 exhibitions; choosing the status in row 2 and confirming reloads
        // it to the single exhibition asserted below.
        TestServer.await(() -> fragment.items.size() == 3);
        click(fragment.tvFilter);
        FilterExhibitionDialogFragment filter = (FilterExhibitionDialogFragment) fragment.getChildFragmentManager().findFragmentByTag("filter");
        click(row(filter.mRcvExhibitionStatus, 2));
        click(filter.rootView.findViewById(R.id.tv_sure));
        TestServer.await(() -> fragment.items.size() == 1);
        assertEquals("大唐遗宝", ((ExhibitionBean) fragment.items.get(0)).getExhibitionName());
    }

    @Test
    public void allCollectionsPageShowsEveryCollection() throws Exception {
        // The component is set by class name and allCollection is true, so the activity places a
        // collections page, category 2, in fl_container.
        Intent intent = new Intent().setClassName("com.ralvalor.wenbo", AllPavilionContentActivity.class.getName()).putExtra("allCollection", true);
        AllPavilionContentActivity activity = Robolectric.buildActivity(AllPavilionContentActivity.class, intent).setup().get();
        PavilionCategoryFragment fragment = (PavilionCategoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        TestServer.await(() -> fragment.items.size() == 7);
        assertEquals(2, fragment.category);
        assertEquals("藏品", activity.tvTitle.getText().toString());
    }

    @Test
    public void pavilionCategoriesListMuseumsOrLeadToTheSpecialPavilion() throws Exception {
        AllPavilionActivity activity = Robolectric.buildActivity(AllPavilionActivity.class).setup().get();
        // The five category tabs come from the server; index 0 is the all-category page.
        TestServer.await(() -> activity.tlCategory.getTabCount() == 5);
        assertEquals("全部", activity.categoryTitles.get(0));
        PavilionFragment all = (PavilionFragment) activity.fragments.get(0);
        TestServer.await(() -> all.pavilions.size() == 5);
        // Row 0 of the all list leads to JingPinPavilionActivity and row 1 to
        // MuseumDetailActivity, so the row's record decides which screen opens.
        row(all.recyclerView, 0).performClick();
        assertEquals(JingPinPavilionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        row(all.recyclerView, 1).performClick();
        assertEquals(MuseumDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.tlCategory.getTabAt(4).select();
        PavilionFragment special = (PavilionFragment) activity.fragments.get(4);
        // Running the main looper after selecting tab 4 lets that page load and show its
        // background image before it is clicked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, special.ivBackground.getVisibility());
        special.ivBackground.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecondPavilionActivity.class.getName(), next.getComponent().getClassName());
        // The id passed on to SecondPavilionActivity is 4 for this page.
        assertEquals(4, next.getIntExtra("id", -1));
    }

    @Test
    public void jingPinMuseumShowsNewsExhibitionsCollectionsAndShares() throws Exception {
        // open builds the intent for museum id 1; the test waits only for its two collections and
        // then expects the name, the one recommended news item and the digital-exhibition button
        // to be set.
        JingPinPavilionActivity activity = Robolectric.buildActivity(JingPinPavilionActivity.class, open(JingPinPavilionActivity.class, 1)).setup().get();
        TestServer.await(() -> activity.collections.size() == 2);
        assertEquals("故宫博物院", activity.tvMuseumName.getText().toString());
        assertEquals(1, activity.recommendNews.size());
        assertEquals(View.VISIBLE, activity.ivDigitalExhibition.getVisibility());

        // The more button starts the news list; building that list from the same intent shows it
        // loads the one news item the museum page held.
        click(activity.findViewById(R.id.iv_more));
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertEquals(JingPinRecommendNewsActivity.class.getName(), news.getComponent().getClassName());
        JingPinRecommendNewsActivity list = Robolectric.buildActivity(JingPinRecommendNewsActivity.class, news).setup().get();
        TestServer.await(() -> list.dataList.size() == 1);

        click(activity.ivDigitalExhibition);
        Intent exhibitions = shadowOf(activity).getNextStartedActivity();
        assertTrue(exhibitions.getBooleanExtra("isDigital", false));

        // The share dialog carries share type 7 and the museum's id 1 as its content id.
        click(activity.ivShare);
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        assertEquals(7, share.shareType);
        assertEquals(1, share.contentId);
    }

    @Test
    public void pavilionTabOpensOnCollectionsAndSearches() throws Exception {
        // The tab is hosted with "id" 0 and has four tabs; tabFragments index 1 is the collections
        // page that loads the seeded 7.
        MainPavilionFragment tab = host(new MainPavilionFragment(), "id", 0);
        assertEquals(4, tab.tlCategory.getTabCount());
        assertEquals("藏品", tab.tlCategory.getTabAt(tab.vpContainer.getCurrentItem()).getText().toString());
        PavilionCategoryFragment collections = (PavilionCategoryFragment) tab.tabFragments.get(1);
        TestServer.await(() -> collections.items.size() == 7);
        // The search box starts SearchActivity.
        click(tab.getView().findViewById(R.id.tv_search));
        assertEquals(SearchActivity.class.getName(), shadowOf(tab.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
