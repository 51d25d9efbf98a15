/*
 * Each test launches the splash against the launch-banner records in the server's store, moves the
 * test clock, and checks the card, its share page and the next screen. Today's records are removed
 * from the store in setUp and restored in tearDown. A test may also add one dated record of its
 * own, which tearDown removes, so each test sees only the card it asks for.
 */
package com.ralvalor.wenbo.ui.activity;

import static com.ralvalor.wenbo.ui.activity.ShellSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.BannerInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.util.AppGlobals;
import stubserver.StoreRecords;
import stubserver.TestServer;

/** The splash: its countdowns run on a test clock; the launch banner comes from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest extends AccountTestSupport {
    /**
     * The launcher record this test added for today, or null when the test added none.
     */
    private JsonObject dated;
    /**
     * Today's records, taken out of the store before the test and put back afterwards.
     */
    private List<JsonObject> setAside;
    /**
     * Set by launch and destroyed in tearDown; it stays null when a test never launched.
     */
    private ActivityController<LauncherActivity> controller;

    @Before
    public void setUp() throws Exception {
        AppGlobals.getConfigPrefs().preferences.edit().putLong("privacy_show_timestamp", 1L).commit();
        // A day of data.json's dated cards (e.g. 01-01) would serve that card: it is set aside, so each test sees its own.
        setAside = StoreRecords.records("launchers", r -> r.get("date").getAsString().equals(today()));
        for (JsonObject record : setAside) StoreRecords.remove("launchers", record);
    }

    /**
     * Gives a two-digit month and day joined by a dash, the form matched against the records' date
     * field.
     */
    private static String today() {
        return LocalDate.now().format(DateTimeFormatter.ofPattern("MM-dd"));
    }

    @After
    public void tearDown() throws Exception {
        // Destroyed, the splash's views drop late image and reply callbacks instead of laying out after the test.
        if (controller != null) controller.pause().stop().destroy();
        if (dated != null) StoreRecords.remove("launchers", dated);
        // Each record is restored from its JSON text through StoreRecords.add.
        for (JsonObject record : setAside) StoreRecords.add("launchers", record.toString());
    }

    private LauncherActivity launch() throws Exception {
        controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        LauncherActivity activity = controller.get();
        // The splash is returned only after it holds the banner reply, so every test starts from a
        // loaded banner.
        TestServer.await(() -> activity.bannerInfo != null);
        return activity;
    }

    /** The clock moves on; the countdown subscribes on an IO thread, so its first tick is waited for a little. */
    private void tick(int seconds) throws InterruptedException {
        // The pause gives the IO-thread subscription time to register with the clock before the
        // clock moves.
        Thread.sleep(20);
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        // Ten rounds of idling the main looper, waiting and firing the clock's due actions let
        // work handed between the IO thread, the clock and the main thread settle. The last idle
        // runs whatever the final round posted.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            clock.triggerActions();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** The daily date card (type 12) follows the splash; its share page saves the card; then MainActivity. */
    @Test
    public void showsTheDateCardThenOpensMain() throws Exception {
        LauncherActivity activity = launch();
        tick(2);
        assertNotNull(activity.normalStub);
        // The day is zero-padded to two digits, so the fifth reads "05".
        assertEquals(String.format(Locale.getDefault(), "%02d", LocalDate.now().getDayOfMonth()), activity.normalStub.tvDay.getText().toString());
        assertEquals("宜 观展", activity.normalStub.tvSentence.getText().toString());
        assertEquals("4  跳过", activity.normalStub.tvCountDown.getText().toString());

        tap(((View) activity.normalStub.tvCountDown.getParent()).findViewById(R.id.iv_share));
        assertNotNull(activity.shareStub);
        tap(activity.findViewById(R.id.tv_save));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        tick(4);
        // With the share page open, four more seconds on the clock start no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(activity.findViewById(R.id.iv_back_homepage));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Today's holiday card (type 13) shows the share icon; with no tap the countdowns end in MainActivity. */
    @Test
    public void holidayCardSharesAndCountsDown() throws Exception {
        // A type-13 record dated today is added before launch, so it becomes the card that is
        // served.
        dated = StoreRecords.add("launchers", "{\"date\":\"" + today()
                + "\",\"jump_type\":\"13\",\"cover_image_url2\":\"/static/img/holiday.png\",\"title\":\"节日\"}");
        LauncherActivity activity = launch();
        assertEquals(View.VISIBLE, activity.ivShare.getVisibility());
        tick(2);
        assertEquals(View.VISIBLE, activity.civLaunchAd.getVisibility());
        tap(activity.ivShare);
        assertNotNull(activity.holidaysShareStub);
        tap(activity.findViewById(R.id.tv_save));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        tick(4);
        // As with the date card, an open share page holds off the next screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Tapping an image banner opens MainActivity with the banner, which routes it on. */
    @Test
    public void tappingTheBannerOpensMainWithIt() throws Exception {
        // A type-8 record whose jump value is a web page path.
        dated = StoreRecords.add("launchers", "{\"date\":\"" + today()
                + "\",\"jump_type\":\"8\",\"jump_value\":\"/static/web/day.html\",\"cover_image_url2\":\"/static/img/day.png\",\"title\":\"今日\"}");
        LauncherActivity activity = launch();
        tick(2);
        assertEquals("4  跳过", activity.tvCountdown.getText().toString());
        tap(activity.civLaunchAd);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The banner travels on as the "ad" parcelable extra, with its type unchanged.
        BannerInfo banner = main.getParcelableExtra("ad");
        assertEquals("8", banner.getType());
    }
}
