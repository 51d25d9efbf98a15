/*
 * Runs HomePageFragment inside the MainActivity tab shell with a signed-out user and the privacy
 * prompt already passed. The tests read the fragment's item list as a sequence of module kinds and
 * compare it with MODULES. One test adds a museum record to the server store so the pavilion
 * switch has something new to show. The other empties the store's categories. Each test puts the
 * store back in a finally block, so later tests see the original records. Views are found only
 * after the list is given a fixed size.
 */
package com.ralvalor.wenbo.ui.fragment;

import static com.ralvalor.wenbo.ui.activity.ShellSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.FunModule;
import com.ralvalor.wenbo.bean.HPTopicExhibitionModuleBean;
import com.ralvalor.wenbo.bean.HomePageBannerBean;
import com.ralvalor.wenbo.bean.HomePageModuleTitleBean;
import com.ralvalor.wenbo.bean.HomePagePavilionCategoryBean;
import com.ralvalor.wenbo.bean.HomepageColumnModule;
import com.ralvalor.wenbo.bean.PavilionBean;
import com.ralvalor.wenbo.museum.bean.CollectionBean;
import com.ralvalor.wenbo.ui.activity.AccountTestSupport;
import com.ralvalor.wenbo.ui.activity.MainActivity;
import com.ralvalor.wenbo.ui.activity.ShellSupport;
import com.ralvalor.wenbo.bean.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.util.AppGlobals;
import stubserver.StoreRecords;
import stubserver.TestServer;

import com.google.gson.JsonObject;

/** The home page inside the tab shell, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest extends AccountTestSupport {
    @After
    public void closeMain() {
        // Closes the shell after each test, so no MainActivity is left running into the next test.
        ShellSupport.closeMain();
    }

    /** The home page's module kinds in order; with no pavilion categories the category block still stands, empty. */
    private static final List<Class<?>> MODULES = List.of(HomePageBannerBean.class, HomePagePavilionCategoryBean.class,
            HomepageColumnModule.class, HPTopicExhibitionModuleBean.class, FunModule.class, HomePageModuleTitleBean.class,
            CollectionBean.class);

    /** Opens the tab shell signed out, past the privacy agreement, and returns its home page once the tabs are in. */
    private static HomePageFragment startHome() throws Exception {
        // An empty UserInfo is held before the shell starts, so the home page loads as signed out.
        hold(new UserInfo());
        // The timestamp is committed before the shell starts, because the shell reads it at
        // startup.
        AppGlobals.getConfigPrefs().preferences.edit().putLong("privacy_show_timestamp", 1L).commit();
        MainActivity activity = ShellSupport.startMain(null);
        // The tab fragments exist only once the pager adapter is set, so the test waits for it
        // before reading tab 0.
        TestServer.await(() -> activity.homePageFragment.pagerAdapter != null);
        return (HomePageFragment) activity.homePageFragment.tabFragments.get(0);
    }

    private static List<Class<?>> kinds(List<Object> items) {
        List<Class<?>> out = new ArrayList<>();
        // Adds a class only when it differs from the last one kept, so runs of the same kind
        // collapse. For example [Banner, Collection, Collection] gives [Banner, Collection]. A
        // kind that returns later is listed again.
        for (Object o : items) if (out.isEmpty() || out.get(out.size() - 1) != o.getClass()) out.add(o.getClass());
        return out;
    }

    /** Banner, categories with two pavilions and "switch", news, topics, the digital tile, the daily museum, the float ad; a banner tap is routed. */
    @Test
    public void loadsTheModulesSwitchesPavilionsAndRoutesTheBanner() throws Exception {
        // The added museum has a generated id, read back from the returned record to check what
        // the switch brings in.
        JsonObject third = StoreRecords.add("museums", "{\"name\":\"南宋官窑博物馆\",\"museumType\":1,\"coverUrl\":\"/static/img/m9.png\",\"location\":\"杭州\",\"city\":2}");
        try {
            showHome(third);
        } finally {
            StoreRecords.remove("museums", third);
        }
    }

    /** With no pavilion categories on the server, the home page still shows the banner, news, topics, the digital tile and the daily museum. */
    @Test
    public void loadsTheOtherModulesWhenTheServerHasNoPavilionCategories() throws Exception {
        List<JsonObject> categories = StoreRecords.records("categories", r -> true);
        // Every category record is removed before the shell starts, so the home page loads with
        // none.
        for (JsonObject record : categories) StoreRecords.remove("categories", record);
        try {
            HomePageFragment home = startHome();
            TestServer.await(() -> home.items.stream().anyMatch(o -> o instanceof CollectionBean));
            assertEquals(MODULES, kinds(home.items));
        } finally {
            // The saved records are added back from their JSON text, whatever the outcome.
            for (JsonObject record : categories) StoreRecords.add("categories", record.toString());
        }
    }

    private void showHome(JsonObject third) throws Exception {
        HomePageFragment home = startHome();
        // Waits for three separate loads to finish: the collection module, the pavilion list and
        // the float ad becoming visible.
        TestServer.await(() -> home.items.stream().anyMatch(o -> o instanceof CollectionBean)
                && home.pavilionCategory.getPavilionList() != null && home.civAd.getVisibility() == View.VISIBLE);
        assertEquals(MODULES, kinds(home.items));

        List<PavilionBean> first = home.pavilionCategory.getPavilionList();
        assertEquals(2, first.size());
        RecyclerView list = home.mRecyclerView;
        // The list is given a fixed 480 by 4000 size and laid out, so enough rows are bound for
        // the switch and banner views to be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        tap(list.findViewById(R.id.iv_switch));
        // The switch is confirmed by a new pavilion list object. Its first pavilion must be the
        // museum added for this test.
        TestServer.await(() -> home.pavilionCategory.getPavilionList() != first);
        assertEquals(third.get("id").getAsInt(), home.pavilionCategory.getPavilionList().get(0).getId());

        ViewGroup banner = list.findViewById(R.id.lvp_banner);
        // Tapping the banner cover opens ExhibitionDetailActivity with id 1.
        tap(banner.findViewById(R.id.banner_cover));
        Intent opened = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals("com.ralvalor.wenbo.museum.ui.activity.ExhibitionDetailActivity", opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("id", -1));
    }
}
