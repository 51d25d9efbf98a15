/*
 * Opens museum screens one at a time against the test server. Fragments are placed in a bare
 * resumed AppCompatActivity with one int argument. Each test waits for loads with TestServer.await
 * and then drives taps, tabs, dialogs or a city result. It checks the lists the screen reloads and
 * the intents it starts. The row and click helpers come from MuseumScreensTest.
 */
package com.ralvalor.wenbo.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.CityBean;
import com.ralvalor.wenbo.museum.ui.activity.AllPavilionActivity;
import com.ralvalor.wenbo.museum.ui.activity.MuseumDetailActivity;
import com.ralvalor.wenbo.museum.ui.activity.SelectCityActivity;
import com.ralvalor.wenbo.museum.ui.fragment.CollectionFragment;
import com.ralvalor.wenbo.museum.ui.fragment.ExhibitionFragment;
import com.ralvalor.wenbo.museum.ui.fragment.SummaryFragment;
import com.ralvalor.wenbo.ui.activity.AllActivity;
import com.ralvalor.wenbo.ui.dialog.DynastyDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.ralvalor.wenbo.museum.ui.activity.MuseumScreensTest.click;
import static com.ralvalor.wenbo.museum.ui.activity.MuseumScreensTest.row;

import stubserver.TestServer;

/** The museum screens that nothing hosts now, each opened on its own against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UnhostedMuseumScreensTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the test server once for the class, before any screen makes a request.
        TestServer.get();
    }

    /** The fragment in a plain AppCompatActivity, resumed, so its first load runs. */
    public static <T extends Fragment> T host(T fragment, String key, int value) {
        // The single int argument is set before the fragment is attached, so its first load can
        // read it.
        Bundle args = new Bundle();
        args.putInt(key, value);
        fragment.setArguments(args);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists and its first load has
        // begun when the method returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void selectCityHandsTheTappedCityBack() throws Exception {
        SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        // Waits for the four cities before tapping, so row 1 is a real entry.
        TestServer.await(() -> activity.cities.size() == 4);
        row(activity.recyclerView, 1).performClick();
        // Tapping a city sets RESULT_OK and returns the city parcel under "city". Row 1 is the
        // city named 杭州.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CityBean city = shadowOf(activity).getResultIntent().getParcelableExtra("city");
        assertEquals("杭州", city.getName());
    }

    @Test
    public void dailyMuseumShowsTheMuseumOfTheDayAndOpensIt() throws Exception {
        // The id argument is 0 for the daily museum.
        DailyMuseumFragment fragment = host(new DailyMuseumFragment(), "id", 0);
        TestServer.await(() -> fragment.pavilionInfo != null);
        assertEquals(fragment.pavilionInfo.getPavilionName(), fragment.tvMuseumName.getText().toString());
        // Tapping the card opens MuseumDetailActivity with the loaded pavilion's id.
        fragment.ctlDailyMuseum.performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(MuseumDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(fragment.pavilionInfo.getId(), next.getIntExtra("id", -1));
    }

    @Test
    public void museumCollectionsFollowTheCategoryTabAndTheDynastyDialog() throws Exception {
        CollectionFragment fragment = host(new CollectionFragment(), "id", 1);
        // Waits for the four category tabs and the first tab's two collections.
        TestServer.await(() -> fragment.tlCategory.getTabCount() == 4 && fragment.collections.size() == 2);
        fragment.tlCategory.getTabAt(2).performClick();
        // Tab 2 reloads to an empty list, and going back to tab 0 reloads the two collections.
        TestServer.await(() -> fragment.collections.size() == 0);
        fragment.tlCategory.getTabAt(0).performClick();
        TestServer.await(() -> fragment.collections.size() == 2);

        click(fragment.tvDynasty);
        // Tapping the dynasty field shows a DynastyDialog, which is taken as the latest dialog and
        // filled from the server.
        DynastyDialog dialog = (DynastyDialog) ShadowDialog.getLatestDialog();
        TestServer.await(() -> dialog.dynasties.size() == 7);
        // Row 3's filter sets the label to 宋 and the dynastyId to 3. The list then reloads with
        // two collections.
        row(dialog.mRecyclerView, 3).findViewById(R.id.tv_filter).performClick();
        assertEquals("宋", fragment.tvDynasty.getText().toString());
        assertEquals(3, fragment.dynastyId);
        TestServer.await(() -> fragment.collections.size() == 2);
        // Checking the 3D box narrows the list to one collection, the one with id 2.
        fragment.cbSee3d.setChecked(true);
        TestServer.await(() -> fragment.collections.size() == 1 && fragment.collections.get(0).getId() == 2);
    }

    @Test
    public void collectionsOfATypeAndTheOtherUnhostedPagesOpen() throws Exception {
        // Each host call builds its own activity, so these screens do not share a host.
        CollectionChannelFragment channel = host(new CollectionChannelFragment(), "id", 3);
        TestServer.await(() -> channel.collectionList.size() == 2);

        SummaryFragment summary = host(new SummaryFragment(), "id", 1);
        // The summary screen sets up webHelper and tvOpenTime.
        assertNotNull(summary.webHelper);
        assertNotNull(summary.tvOpenTime);
        RecyclerView exhibitions = host(new ExhibitionFragment(), "id", 1).getView().findViewById(R.id.recycler_view);
        assertNotNull(exhibitions);
        View pavilionCollections = host(new PavilionCollectionFragment(), "id", 1).getView();
        assertNotNull(pavilionCollections.findViewById(R.id.recycler_view));
        // AllActivity is built directly, without a fragment host.
        assertNotNull(Robolectric.buildActivity(AllActivity.class).setup().get().refreshLayout);
    }

    @Test
    public void museumTabFollowsThePickedCity() throws Exception {
        MuseumFragment tab = host(new MuseumFragment(), "id", 0);
        // Waits for three separate loads: popular pavilions, exhibitions and pavilion categories.
        TestServer.await(() -> tab.popularPavilions.size() == 3 && tab.exhibitions.size() == 5 && tab.pavilionCategories != null);
        assertEquals(4, tab.pavilionCategories.size());
        // Pavilion row 0 opens AllPavilionActivity.
        row(tab.rcvPavilion, 0).performClick();
        assertEquals(AllPavilionActivity.class.getName(), shadowOf(tab.getActivity()).getNextStartedActivity().getComponent().getClassName());

        // Tapping the location starts SelectCityActivity. Its result is then fed back by hand.
        click(tab.tvLocation);
        Intent pick = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(SelectCityActivity.class.getName(), pick.getComponent().getClassName());
        CityBean hangzhou = new CityBean();
        hangzhou.setId(2);
        hangzhou.setName("杭州");
        // Passes a hand-built city with id 2 straight to onActivityResult with request code 1000,
        // without running the picker.
        tab.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("city", hangzhou));
        // The new city makes the tab reload to one pavilion and one exhibition and show the city's
        // name.
        TestServer.await(() -> tab.popularPavilions.size() == 1 && tab.exhibitions.size() == 1);
        assertEquals("杭州", tab.tvLocation.getText().toString());
        assertEquals("浙江省博物馆", tab.popularPavilions.get(0).getPavilionName());
    }
}
