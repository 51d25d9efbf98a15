/*
 * Checks three behaviours of the base activity: Rx streams bound to its lifecycle, the login check
 * against the stored user, and AppManager finishing every open screen.
 */
package com.ralvalor.wenbo.common.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.ralvalor.wenbo.bean.UserInfo;
import com.ralvalor.wenbo.ui.activity.AccountTestSupport;


import app.base.AppManager;
import app.skin.UserManager;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
public class BaseWenBoActivityTest {
    @Test
    public void requestBoundToLifecycleEndsWhenTheScreenPauses() {
        ActivityController<BaseWenBoActivity> controller = Robolectric.buildActivity(BaseWenBoActivity.class).setup();
        PublishSubject<String> reply = PublishSubject.create();
        // Bound after setup, while the activity is resumed, the stream ends on the matching pause
        // event and completes rather than failing.
        TestObserver<String> observer = reply.compose(controller.get().<String>bindToLifecycle()).test();
        assertFalse(observer.isTerminated());
        controller.pause();
        observer.assertComplete();
    }

    @Test
    public void loginCheckFollowsTheStoredUsersToken() throws Exception {
        BaseWenBoActivity activity = Robolectric.buildActivity(BaseWenBoActivity.class).setup().get();
        // A user without a real token counts as logged out; once setRealToken is given a value,
        // checkLogin returns true.
        AccountTestSupport.hold(new UserInfo());
        assertFalse(activity.checkLogin());
        UserInfo user = new UserInfo();
        user.setRealToken("token-1");
        AccountTestSupport.hold(user);
        assertTrue(activity.checkLogin());
        // Clears the singleton so the held user does not carry into later tests in the same
        // process.
        UserManager.instance = null;
    }

    @Test
    public void appManagerExitFinishesOpenScreens() {
        BaseWenBoActivity first = Robolectric.buildActivity(BaseWenBoActivity.class).setup().get();
        BaseWenBoActivity second = Robolectric.buildActivity(BaseWenBoActivity.class).setup().get();
        // exit(false) finishes every activity AppManager has registered, which here includes both
        // screens.
        AppManager.getInstance().exit(false);
        assertTrue(first.isFinishing() && second.isFinishing());
    }
}
