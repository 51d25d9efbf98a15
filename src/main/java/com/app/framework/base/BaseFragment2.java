/*
 * Reports every lifecycle callback into a BehaviorSubject so RxLifecycle can end subscriptions,
 * and defers the first data load until the fragment is resumed, not hidden, and its user-visible
 * hint is true. The load check runs from onResume, setUserVisibleHint and onHiddenChanged, because
 * any of the three may be the last condition to become true.
 */
package com.app.framework.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The app's fragment: it inflates getLayoutId(), hands the view to initView, and calls lazyLoad
 * once, the first time the fragment is resumed while the user can see it. Requests composed with
 * bindToLifecycle() end with the fragment.
 */
public abstract class BaseFragment2 extends Fragment implements LifecycleProvider<FragmentEvent> {
    /**
     * A BehaviorSubject replays the latest event to new subscribers, so bindToLifecycle knows
     * which stage the fragment is in.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    public View rootView;
    /** Set once lazyLoad has run. */
    public boolean loaded;

    public abstract int getLayoutId();

    /** Finds and sets up the views of the inflated layout. */
    public void initView(View view) {
    }

    /** The first load of the fragment's data. */
    public void lazyLoad() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        return rootView;
    }

    private void loadIfVisible() {
        // For example, an off-screen ViewPager page is resumed with the hint false and waits; when
        // it is swiped to, the hint turns true and the load starts.
        if (!loaded && isResumed() && !isHidden() && getUserVisibleHint()) {
            // The flag is set before lazyLoad runs, so a check that lands during the load cannot
            // start it a second time.
            loaded = true;
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before the fragment is attached; isResumed is then false, so nothing
        // loads yet.
        loadIfVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        loadIfVisible();
    }

    @Override
    public Observable<FragmentEvent> lifecycle() {
        // hide() exposes the events without letting callers cast back to the subject and push
        // events of their own.
        return lifecycleSubject.hide();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // Each subscription ends at the event that pairs with the stage it started in, as
        // RxLifecycleAndroid maps them.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    public void showToast(String message) {
        // A detached fragment has no context, so the toast is skipped.
        if (getContext() != null) Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /** Ends a pull-to-refresh that the page shows. */
    public void finishRefresh() {
    }

    public void launchActivity(Class<? extends Activity> activityClass) {
        startActivity(new Intent(getContext(), activityClass));
    }

    @Override
    @CallSuper
    public void onAttach(@NonNull android.content.Context context) {
        super.onAttach(context);
        // On the way up the event follows the super call; on the way down, from onPause on, it
        // comes first, so bound subscriptions end before the fragment tears down.
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    @CallSuper
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
        loadIfVisible();
    }

    @Override
    @CallSuper
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    @CallSuper
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    @CallSuper
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
