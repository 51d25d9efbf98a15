/*
 * Gives the screen tests a logged-in user and a controlled Rx clock against the one TestServer.
 * JUnit runs startServer once per class. Before each test it re-arms ButterKnife's clicks and
 * routes the computation scheduler to clock. After each test, release runs the clock out, lets
 * replies settle, resets RxJava's hooks and signs out, in that order. login and hold put a user
 * into a UserManager that keeps it in memory, and logout drops both that instance and the stored
 * token.
 */
package com.ralvalor.wenbo.ui.activity;



import com.ralvalor.wenbo.bean.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import app.api.service.ApiClient;
import app.json.GsonHelper;
import app.skin.UserManager;
import app.util.AppGlobals;
import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubserver.StubServer;
import stubserver.TestServer;

/**
 * Base of the screens' tests that need a user: the one stand-in server, a user logged in there and held in
 * UserManager without opening ObjectBox, and the main looper run after each test.
 */
public abstract class AccountTestSupport {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    /** Keeps the saved or cleared user in memory: the store's JVM native library exists for x86-64 only. */
    static class MemoryUserManager extends UserManager {
        @Override
        public void saveUser(UserInfo user) {
            // Writes only the inherited field, so nothing is persisted.
            userInfo = user;
        }

        @Override
        public void clear() {
            userInfo = new UserInfo();
        }
    }

    /** Logs in at the stand-in server with the SMS code it issued, and holds the user as the app does. */
    public static UserInfo login(String mobile) throws Exception {
        // The server issues a code per mobile on sendSMS; login with type 2 sends the last code it
        // issued for that mobile.
        ApiClient.getCommonService().sendSMS(mobile, 1).blockingFirst();
        JSONObject data = ApiClient.getCommonService().login(2, mobile, TestServer.get().lastSmsCode(mobile)).blockingFirst();
        UserInfo user = GsonHelper.fromJson(data, UserInfo.class);
        // commit writes the token before the method goes on; logout removes the same "token" key.
        AppGlobals.getConfigPrefs().preferences.edit().putString("token", user.getRealToken()).commit();
        hold(user);
        return user;
    }

    public static void hold(UserInfo user) throws Exception {
        // allocateInstance creates the MemoryUserManager without running any constructor of it or
        // of UserManager, so only userInfo is set, by hand, and the static instance is replaced
        // for the app's code that reads it.
        Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        UserManager manager = (UserManager) ((sun.misc.Unsafe) unsafeField.get(null)).allocateInstance(MemoryUserManager.class);
        manager.userInfo = user;
        UserManager.instance = manager;
    }

    /** Whether the logged-in user's task of this number is finished today, as the task list says. */
    public static boolean taskFinished(String no) {
        // Reads page 1 with up to 20 rows; a missing list or a number not among those rows gives
        // false, and finished must be exactly 1.
        JSONArray rows = ApiClient.getCommonService().fetchTaskList(1, 20).blockingFirst().optJSONArray("list");
        for (int i = 0; rows != null && i < rows.length(); i++)
            if (no.equals(rows.optJSONObject(i).optString("no"))) return rows.optJSONObject(i).optInt("finished") == 1;
        return false;
    }

    public static void logout() {
        // Dropping the instance and the token key leaves the next test with no user.
        UserManager.instance = null;
        AppGlobals.getConfigPrefs().remove("token");
    }

    /**
     * ButterKnife's click debouncer is static: a click of an earlier test whose re-enable was dropped
     * with that test's main looper would swallow this test's first click.
     */
    @Before
    public void enableClicks() throws Exception {
        armClicks();
    }

    public static void armClicks() throws Exception {
        // enabled is a private static field, so setting it by reflection re-enables every listener
        // at once.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * The app's timed Rx work (the SMS codes' 60-second countdowns, the players' progress ticks, the splash's
     * countdowns) runs on this clock, which tests and {@link #release()} move on: on a real one a countdown's
     * ticks outlived their test, and one that reached the main looper in a later test's set-up laid out this
     * test's window there.
     */
    protected final TestScheduler clock = new TestScheduler();

    @Before
    public void holdTimers() {
        // Every request for the computation scheduler gets clock, so timed work moves only when
        // clock is advanced.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    /**
     * Runs the countdowns to their end, lets replies under way land and runs what the main looper holds
     * (ButterKnife's debounce re-enables clicks there, for the next test), then signs out.
     */
    @After
    public void release() throws InterruptedException {
        // 60 seconds covers the SMS countdown's full length, so its end runs now rather than in a
        // later test.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        TestServer.settle();
        // Reset comes after settle, so work that lands while settling still gets clock.
        RxJavaPlugins.reset();
        logout();
    }
}
