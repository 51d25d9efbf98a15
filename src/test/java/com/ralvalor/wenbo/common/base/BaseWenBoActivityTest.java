package com.ralvalor.wenbo.common.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.base.AppManager;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
public class BaseWenBoActivityTest {
    @Test
    public void requestBoundToLifecycleEndsWhenTheScreenPauses() {
        ActivityController<BaseWenBoActivity> controller = Robolectric.buildActivity(BaseWenBoActivity.class).setup();
        PublishSubject<String> reply = PublishSubject.create();
        TestObserver<String> observer = reply.compose(controller.get().<String>bindToLifecycle()).test();
        assertFalse(observer.isTerminated());
        controller.pause();
        observer.assertComplete();
    }

    @Test
    public void appManagerExitFinishesOpenScreens() {
        BaseWenBoActivity first = Robolectric.buildActivity(BaseWenBoActivity.class).setup().get();
        BaseWenBoActivity second = Robolectric.buildActivity(BaseWenBoActivity.class).setup().get();
        AppManager.getInstance().exit(false);
        assertTrue(first.isFinishing() && second.isFinishing());
    }
}
