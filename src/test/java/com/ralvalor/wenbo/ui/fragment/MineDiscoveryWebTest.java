package com.ralvalor.wenbo.ui.fragment;

import static com.ralvalor.wenbo.ui.activity.ShellSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.UserInfo;
import com.ralvalor.wenbo.ui.activity.AccountTestSupport;
import com.ralvalor.wenbo.ui.activity.FansFollowActivity;
import com.ralvalor.wenbo.ui.activity.MainActivity;
import com.ralvalor.wenbo.ui.activity.ShellSupport;
import com.ralvalor.wenbo.ui.activity.MyCollectActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.AppGlobals;
import stubserver.TestServer;

/** The mine, discovery and web tabs inside the tab shell. */
@RunWith(RobolectricTestRunner.class)
public class MineDiscoveryWebTest extends AccountTestSupport {
    @After
    public void closeMain() {
        ShellSupport.closeMain();
    }

    @Before
    public void agreed() {
        AppGlobals.getConfigPrefs().preferences.edit().putLong("privacy_show_timestamp", 1L).putLong("lastShowTime", System.currentTimeMillis())
                .putLong("vLastShowTime", System.currentTimeMillis()).commit();
    }


    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The profile with its counts from user/userInfo; the counts open fans and follows, an item its screen. */
    @Test
    public void mineShowsTheProfileAndOpensItsScreens() throws Exception {
        UserInfo user = login("13800001601");
        MainActivity activity = ShellSupport.startMain(null);
        tap(activity.findViewById(R.id.tv_mine));
        MineFragment mine = activity.mineFragment;
        TestServer.await(() -> "粉丝 0".contentEquals(mine.tvFansCount.getText()) && user.getNickname().contentEquals(mine.tvNickname.getText()));
        assertEquals(View.VISIBLE, mine.llFansCollect.getVisibility());
        assertEquals(View.GONE, mine.tvNoLogin.getVisibility());

        tap(mine.tvFansCount);
        Intent fans = shadowOf(activity).getNextStartedActivity();
        assertEquals(FansFollowActivity.class.getName(), fans.getComponent().getClassName());
        assertTrue(fans.getBooleanExtra("isFansPage", false));
        tap(mine.tvFollowCount);
        assertEquals(false, shadowOf(activity).getNextStartedActivity().getBooleanExtra("isFansPage", true));

        RecyclerView items = mine.mMyRecyclerView;
        layOut(mine.rootView);
        tap(items.getChildAt(1));
        assertEquals(MyCollectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Discovery holds the story tab; the server's web tab loads its page when shown. */
    @Test
    public void discoveryAndTheWebTab() throws Exception {
        hold(new UserInfo());
        MainActivity activity = ShellSupport.startMain(null);
        TestServer.await(() -> activity.homePageFragment.pagerAdapter != null);
        activity.homePageFragment.vpContainer.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        WebFragment web = (WebFragment) activity.homePageFragment.tabFragments.get(4);
        assertTrue(shadowOf(web.mWebView).getLastLoadedUrl().endsWith("/static/web/activity.html"));

        tap(activity.findViewById(R.id.tv_discovery));
        DiscoveryFragment discovery = activity.discoveryFragment;
        assertEquals("文博故事", discovery.pagerAdapter.getPageTitle(0));
        assertTrue(discovery.fragments.get(0) instanceof WenWuStoryFragment);
    }
}
