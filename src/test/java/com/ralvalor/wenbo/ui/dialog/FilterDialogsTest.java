/*
 * Exercises two filter dialogs, each hosted in a bare AppCompatActivity and filled from the test
 * server. The test presets selections, taps rows and confirms with tv_sure. It records what the
 * dialog's listener receives: maps from row position to the id string that row stands for.
 * FilterDialogFragment reports once per tab with a type number. FilterExhibitionDialogFragment
 * reports its status, category and pavilion maps in one call. A row that was only fetched and not
 * tapped shows what a preset selection alone produces.
 */
package com.ralvalor.wenbo.ui.dialog;

import static org.junit.Assert.assertEquals;

import static com.ralvalor.wenbo.museum.ui.activity.MuseumScreensTest.click;
import static com.ralvalor.wenbo.museum.ui.activity.MuseumScreensTest.row;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.fragment.FilterFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubserver.TestServer;

/** The filter panels: what a user ticks comes back to the screen as the ids its request sends. */
@RunWith(RobolectricTestRunner.class)
public class FilterDialogsTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    @Test
    public void filterPanelTabsHandBackTheTickedIdsPerTab() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FilterDialogFragment dialog = new FilterDialogFragment();
        // Type 2 is set before show, so the dialog builds its tabs for that type when it is
        // created.
        dialog.type = 2;
        // Presets the second tab's selection to position 1. That position is never tapped, yet it
        // comes back in the second result.
        dialog.dynastyIds = new int[]{1};
        List<Object[]> results = new ArrayList<>();
        // Copies each map when the listener fires, so a recorded result stays as it was even if
        // the dialog reuses or clears the map.
        dialog.listener = (ids, type) -> results.add(new Object[]{new HashMap<>(ids), type});
        dialog.show(activity.getSupportFragmentManager(), "filter");
        // Tab fragments and their items load asynchronously, so the test waits for three tabs and
        // for three items in the first.
        TestServer.await(() -> dialog.fragments.size() == 3 && ((FilterFragment) dialog.fragments.get(0)).items.size() == 3);
        assertEquals(3, dialog.tlCategory.getTabCount());

        FilterFragment categories = (FilterFragment) dialog.fragments.get(0);
        // Ticks position 2 in the first tab. It comes back as map(2, "3") with type 3.
        click(row(categories.recyclerView, 2));
        dialog.vpContainer.setCurrentItem(1);
        FilterFragment dynasties = (FilterFragment) dialog.fragments.get(1);
        TestServer.await(() -> dynasties.items.size() == 6);
        // Fetches the row without tapping it, so the selection reported for this tab comes only
        // from the preset dynastyIds.
        row(dynasties.recyclerView, 1);
        dialog.vpContainer.setCurrentItem(2);
        FilterFragment pavilions = (FilterFragment) dialog.fragments.get(2);
        TestServer.await(() -> pavilions.items.size() == 5);
        // One tap on tv_sure makes the dialog report once for each of its three tabs.
        click(dialog.rootView.findViewById(R.id.tv_sure));

        // The results follow tab order: ticked categories with type 3, the preset dynasty with
        // type 4, and an empty map for the untouched pavilion tab.
        assertEquals(3, results.size());
        assertEquals(map(2, "3"), results.get(0)[0]);
        assertEquals(3, results.get(0)[1]);
        assertEquals(map(1, "2"), results.get(1)[0]);
        assertEquals(4, results.get(1)[1]);
        assertEquals(new HashMap<>(), results.get(2)[0]);
    }

    @Test
    public void exhibitionPanelHandsBackStatusTypeAndPavilion() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FilterExhibitionDialogFragment dialog = new FilterExhibitionDialogFragment();
        // Presets category position 1. It is reported as map(1, "CHANGSHE") without being tapped.
        dialog.defaultCategoryIndexes = new int[]{1};
        List<HashMap<Integer, String>> results = new ArrayList<>();
        // Adds the three maps in argument order, so results holds status, then category, then
        // pavilion.
        dialog.filterListener = (status, category, pavilion) -> {
            results.add(new HashMap<>(status));
            results.add(new HashMap<>(category));
            results.add(new HashMap<>(pavilion));
        };
        dialog.show(activity.getSupportFragmentManager(), "filter");
        TestServer.await(() -> dialog.pavilionList.size() == 5);
        click(row(dialog.mRcvExhibitionStatus, 2));
        // Only fetches the category row, so its selection comes from defaultCategoryIndexes.
        row(dialog.mRcvExhibitionCategory, 1);
        click(row(dialog.mRcvPavilion, 3));
        click(dialog.rootView.findViewById(R.id.tv_sure));

        // Each tapped position comes back paired with its row's id string, for example status
        // position 2 with "-1" and pavilion position 3 with "4".
        assertEquals(map(2, "-1"), results.get(0));
        assertEquals(map(1, "CHANGSHE"), results.get(1));
        assertEquals(map(3, "4"), results.get(2));
    }

    /**
     * Builds the single-entry map that one ticked row produces, keyed by position, for comparison
     * with a recorded result.
     */
    static HashMap<Integer, String> map(int position, String id) {
        HashMap<Integer, String> map = new HashMap<>();
        map.put(position, id);
        return map;
    }
}
