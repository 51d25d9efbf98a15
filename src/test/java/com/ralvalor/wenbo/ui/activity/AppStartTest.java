/*
 * Starts the app the way the system would, from the package's launch intent. It advances the
 * launcher's countdowns on the test clock until the launcher starts its next screen, then opens
 * that screen and waits for the home tab's list to hold a collection item.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralvalor.wenbo.bean.UserInfo;
import com.ralvalor.wenbo.museum.bean.CollectionBean;
import com.ralvalor.wenbo.ui.fragment.HomePageFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import app.util.AppGlobals;
import stubserver.TestServer;

/**
 * The app from its start: the manifest's launcher intent opens LauncherActivity, whose countdowns
 * (on a test clock) lead to MainActivity with the home page loaded from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AccountTestSupport {
    /**
     * Runs after each test, pass or fail, and hands the main screen's teardown to ShellSupport.
     */
    @After
    public void closeMain() {
        ShellSupport.closeMain();
    }

    @Test
    public void launcherOpensMainWithTheHomePage() throws Exception {
        hold(new UserInfo());
        // commit writes synchronously, so the timestamp is stored before the launcher is built.
        AppGlobals.getConfigPrefs().preferences.edit().putLong("privacy_show_timestamp", 1L).commit();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LauncherActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        LauncherActivity launcher = controller.get();
        TestServer.await(() -> launcher.bannerInfo != null);
        // Each countdown subscribes on an IO thread: the clock moves a second at a time, with a pause for it.
        for (int second = 0; second < 40 && !launcher.isFinishing(); second++) {
            Thread.sleep(20);
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // The launcher's lifecycle is closed before MainActivity is built from its intent.
        controller.pause().stop().destroy();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = ShellSupport.startMain(next);
        TestServer.await(() -> main.homePageFragment.pagerAdapter != null);
        HomePageFragment home = (HomePageFragment) main.homePageFragment.tabFragments.get(0);
        TestServer.await(() -> home.items.stream().anyMatch(o -> o instanceof CollectionBean));
        // This compares identity, not equality: the home page fragment must be the very one
        // currently shown.
        assertTrue(main.currentFragment == main.homePageFragment);
    }
}
