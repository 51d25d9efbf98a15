/*
 * Robolectric tests that drive MainActivity, the tab shell, through ShellSupport and the account
 * helpers of AccountTestSupport. Work that depends on the network is awaited with
 * TestServer.await, and what reached the server is read back through StoreRecords. firstRun clears
 * the config prefs keys that gate the first-run popups and the skin before every test, and
 * closeMain closes the shell after every test, so the tests can run in any order. The first test
 * walks the popup chain in its required order: privacy, then update, then sign-in. The others
 * cover launch routing, tab switching by taps and EventBus events, and restoring after a rotation.
 */
package com.ralvalor.wenbo.ui.activity;

import static com.ralvalor.wenbo.ui.activity.ShellSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.BannerInfo;
import com.ralvalor.wenbo.bean.TaskBean;
import com.ralvalor.wenbo.bean.UserInfo;
import com.ralvalor.wenbo.common.PrivacyAgreementDialog;
import com.ralvalor.wenbo.event.ClickWenBo;
import com.ralvalor.wenbo.ui.dialog.SignInTaskDialogFragment;
import com.ralvalor.wenbo.ui.dialog.UpdateVersionDialogFragment;
import com.ralvalor.wenbo.ui.fragment.AppreciatePoetryFragment;
import com.ralvalor.wenbo.ui.fragment.HomePageFragment;
import com.ralvalor.wenbo.ui.fragment.MainHomePageFragment;
import com.ralvalor.wenbo.ui.fragment.PartyHistoryFragment;
import com.ralvalor.wenbo.ui.fragment.SongYunFragment;
import com.ralvalor.wenbo.ui.fragment.WebFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import app.util.AppGlobals;
import stubserver.StoreRecords;
import stubserver.TestServer;

/** The tab shell against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AccountTestSupport {
    /**
     * Runs after every test, failed ones too, so the shell that ShellSupport started is closed
     * before the next test builds its own.
     */
    @After
    public void closeMain() {
        ShellSupport.closeMain();
    }

    @Before
    public void firstRun() {
        // Without these keys every test starts as a first run, and no skin chosen by an earlier
        // test is carried over; a test that must skip the privacy dialog writes the timestamp back
        // itself.
        AppGlobals.getConfigPrefs().remove("privacy_show_timestamp", "policy", "lastShowTime", "vLastShowTime", "skin");
    }


    /** First run: the privacy agreement, then the update check, then the day's sign-in popup, which signs in. */
    @Test
    public void privacyThenUpdateThenSignIn() throws Exception {
        UserInfo me = login("13800001501");
        // A null intent starts the shell with no launch extras, so no banner is routed.
        MainActivity activity = ShellSupport.startMain(null);
        PrivacyAgreementDialog privacy = (PrivacyAgreementDialog) activity.getSupportFragmentManager().findFragmentByTag("privacy");
        assertNotNull(privacy);
        // Agreeing must store both the consent flag under "policy" and a show timestamp; the two
        // asserts below check each one.
        tap(privacy.tvAgree);
        assertTrue(AppGlobals.getConfigPrefs().preferences.getBoolean("policy", false));
        assertTrue(AppGlobals.getConfigPrefs().preferences.contains("privacy_show_timestamp"));

        // The update dialog is added under an empty tag, so it is looked up by "". The version
        // check answers asynchronously, hence the wait before the cast.
        TestServer.await(() -> activity.getSupportFragmentManager().findFragmentByTag("") instanceof UpdateVersionDialogFragment);
        UpdateVersionDialogFragment update = (UpdateVersionDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        assertEquals("v2.5.0", update.tvVersion.getText().toString());
        // Closing the update dialog is what brings up the sign-in popup: it is looked up right
        // after the tap, with no wait.
        tap(update.ivClose);

        SignInTaskDialogFragment signIn = (SignInTaskDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SignInTask");
        assertNotNull(signIn);
        // The sign-in popup fills its seven-day list from the server, so the list is awaited
        // before its text is read.
        TestServer.await(() -> signIn.signInList.size() == 7);
        assertEquals("已连续签到1天", signIn.tvContinuousSign.getText().toString());
        tap(signIn.tvSignIn);
        // The popup closes itself once the sign-in succeeds; only then is the server record sure
        // to exist.
        TestServer.await(() -> !signIn.isAdded());
        String today = LocalDate.now().toString();
        // LocalDate.toString gives the ISO yyyy-MM-dd form the server stores in "day". Exactly one
        // record must match this day and user, so a doubled sign-in would fail the test.
        assertEquals(1, StoreRecords.records("signs", s -> s.get("day").getAsString().equals(today) && s.get("uid").getAsLong() == me.getId()).size());
    }

    /** The launch banner handed on is routed; the five tabs, the server's home tabs, the skin pack download and the task events' routing. */
    @Test
    public void tabsHomeTabsSkinAndTaskRouting() throws Exception {
        hold(new UserInfo());
        // commit writes the pref at once, so it is in place before the shell reads it at start.
        AppGlobals.getConfigPrefs().preferences.edit().putLong("privacy_show_timestamp", 1L).commit();
        BannerInfo ad = new BannerInfo();
        ad.setType("6");
        ad.jumpValue = "1";
        // A banner of type "6" with jumpValue "1" must route to ExhibitionDetailActivity with the
        // int extra id 1, parsed from the string.
        MainActivity activity = ShellSupport.startMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("ad", ad));
        assertTrue(activity.currentFragment == activity.homePageFragment);
        // The route is started only after the main looper moves on; idling one simulated second
        // lets it run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent routed = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ralvalor.wenbo.museum.ui.activity.ExhibitionDetailActivity", routed.getComponent().getClassName());
        assertEquals(1, routed.getIntExtra("id", -1));
        // pagerAdapter is set only once the home tabs arrive from the server; the five tabs and
        // their order are checked after that.
        TestServer.await(() -> activity.homePageFragment.pagerAdapter != null);
        List<Fragment> tabs = activity.homePageFragment.tabFragments;
        assertEquals(5, tabs.size());
        assertTrue(tabs.get(0) instanceof HomePageFragment);
        assertTrue(tabs.get(1) instanceof SongYunFragment);
        assertTrue(tabs.get(2) instanceof AppreciatePoetryFragment);
        assertTrue(tabs.get(3) instanceof PartyHistoryFragment);
        assertTrue(tabs.get(4) instanceof WebFragment);
        // The skin pack download finishes by storing the server's skin value under "skin".
        TestServer.await(() -> "20240101".equals(AppGlobals.getConfigPrefs().preferences.getString("skin", null)));

        tap(activity.findViewById(R.id.tv_mine));
        assertTrue(activity.currentFragment == activity.mineFragment);
        tap(activity.findViewById(R.id.iv_pavilion));
        assertTrue(activity.currentFragment == activity.pavilionFragment);
        // A ClickWenBo event on the default EventBus must switch the shell to the discovery tab.
        EventBus.getDefault().post(new ClickWenBo());
        assertTrue(activity.currentFragment == activity.discoveryFragment);
        TaskBean task = new TaskBean();
        // The task type picks the tab: "DUIHAOLI" goes to the score mall, and "SONGYUN" goes home
        // with the pager on item 1, the SongYunFragment tab.
        task.type = "DUIHAOLI";
        EventBus.getDefault().post(task);
        assertTrue(activity.currentFragment == activity.scoreMallFragment);
        task.type = "SONGYUN";
        EventBus.getDefault().post(task);
        assertTrue(activity.currentFragment == activity.homePageFragment);
        assertEquals(1, activity.homePageFragment.vpContainer.getCurrentItem());
    }

    /** After a rotation the shell shows one home tab, not the restored one stacked under a new one. */
    @Test
    public void rotationLeavesOneTabInTheContainer() throws Exception {
        hold(new UserInfo());
        AppGlobals.getConfigPrefs().preferences.edit().putLong("privacy_show_timestamp", 1L).commit();
        // setup runs create, start and resume, so recreate works on a resumed activity just as a
        // rotation would.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            controller.recreate();
            // Idling runs the work the restored fragments post before the container is inspected.
            shadowOf(Looper.getMainLooper()).idle();
            MainActivity activity = controller.get();
            int shown = 0, homes = 0;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Only fragments placed in fl_container count; dialogs and child fragments sit
                // elsewhere.
                if (f.getId() != R.id.fl_container) continue;
                if (!f.isHidden()) shown++;
                if (f instanceof MainHomePageFragment) homes++;
            }
            // One shown fragment and one MainHomePageFragment means the restored home tab was
            // reused, not joined by a fresh one hidden under it.
            assertEquals(1, shown);
            assertEquals(1, homes);
            assertTrue(activity.currentFragment == activity.homePageFragment);
            assertTrue(activity.homePageFragment.isVisible());
        } finally {
            // destroy and a final idle sit in finally so the activity is torn down and its posted
            // work run even when an assert fails.
            controller.destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
