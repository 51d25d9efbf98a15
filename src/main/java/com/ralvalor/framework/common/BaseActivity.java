/*
 * Pushes each lifecycle callback into a BehaviorSubject, so RxLifecycle transformers can end
 * streams at the matching event. The activity is also registered with AppManager from onCreate
 * until onDestroy. A subclass that overrides a lifecycle method must call super, or the subject
 * misses that event and streams bound to it never end.
 */
package com.ralvalor.framework.common;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import app.base.AppManager;

/**
 * The framework's activity: it reports its lifecycle to RxLifecycle, so that a request composed
 * with bindToLifecycle() ends with the screen, registers with AppManager while open, and shows
 * short messages.
 */
public class BaseActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {
    /**
     * A BehaviorSubject replays its latest event to new subscribers, so a stream bound midway
     * still learns the current stage.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public Observable<ActivityEvent> lifecycle() {
        // hide() exposes the events without letting callers cast back to the subject and emit
        // their own.
        return lifecycleSubject.hide();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycleAndroid ends the stream at the event opposite to the current one: subscribing
        // after RESUME ends at PAUSE, after START at STOP, and after CREATE at DESTROY.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    /** Immersive screens draw their content under a transparent status bar. */
    public boolean isImmersiveEnabled() {
        return false;
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().add(this);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        // PAUSE, STOP and DESTROY are emitted before super, so bound streams end while the
        // activity is still intact.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        AppManager.getInstance().remove(this);
        super.onDestroy();
    }
}
