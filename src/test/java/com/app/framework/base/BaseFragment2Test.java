/*
 * Drives a BaseFragment2 subclass through hide and show transactions and counts lazyLoad calls:
 * added hidden it loads nothing, and shown twice with a hide between it loads once. Layout and
 * container come from android.R, so no app resources are involved.
 */
package com.app.framework.base;

import static org.junit.Assert.assertEquals;

import android.R;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseFragment2Test {
    /**
     * Public and static so the FragmentManager can instantiate it by reflection.
     */
    public static class CountingFragment extends BaseFragment2 {
        int loads;

        @Override
        public int getLayoutId() {
            return R.layout.simple_list_item_1;
        }

        @Override
        public void lazyLoad() {
            loads++;
        }
    }

    @Test
    public void lazyLoadRunsOnceWhenFirstVisible() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CountingFragment fragment = new CountingFragment();
        // commitNow runs each transaction at once, so the assertion below already sees its effect.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).hide(fragment).commitNow();
        assertEquals(0, fragment.loads);

        activity.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        // Runs anything still queued on the main looper before counting, so a posted load would be
        // counted too.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fragment.loads);
    }
}
