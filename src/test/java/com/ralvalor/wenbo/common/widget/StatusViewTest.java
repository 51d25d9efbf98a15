/*
 * Tests the states of StatusView hosted in a plain activity. setUp starts each test from loading
 * and installs a listener that counts only callbacks with canLoading true, so retries shows
 * whether a tap asked for a reload. assertShows checks the shared error look: view visible,
 * progress hidden, image by resource id, and message text.
 */
package com.ralvalor.wenbo.common.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.ralvalor.wenbo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What the status view shows for a network error, a data error and an empty list, and which of them a tap retries. */
@RunWith(RobolectricTestRunner.class)
public class StatusViewTest {
    private StatusView statusView;
    private int retries;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        statusView = new StatusView(activity);
        activity.setContentView(statusView);
        // Adds 1 only for a true flag, so a callback with false leaves retries unchanged.
        statusView.setOnLoadingListener(canLoading -> retries += canLoading ? 1 : 0);
        statusView.showLoading();
    }

    private void assertShows(int imageRes, String text) {
        assertEquals(View.VISIBLE, statusView.getVisibility());
        assertEquals(View.GONE, statusView.progressBar.getVisibility());
        // getCreatedFromResId identifies the drawable by the resource it was built from, since two
        // Drawable instances cannot be compared directly.
        assertEquals(imageRes, shadowOf(statusView.ivStatus.getDrawable()).getCreatedFromResId());
        assertEquals(text, statusView.tvError.getText().toString());
    }

    @Test
    public void networkErrorStopsLoadingAndTapRetries() {
        statusView.showNetError();
        assertShows(R.drawable.ic_status_net_error, "网络出错请重试");

        // After a network error, a tap counts one retry and switches back to the progress bar and
        // loading text.
        statusView.ivStatus.performClick();
        assertEquals(1, retries);
        assertEquals(View.VISIBLE, statusView.progressBar.getVisibility());
        assertEquals(statusView.getContext().getString(R.string.loading), statusView.tvError.getText().toString());
    }

    @Test
    public void dataErrorAndEmptyShowTheirMessageAndTapDoesNotRetry() {
        statusView.showDataError("数据出错");
        assertShows(R.drawable.ic_status_data_error, "数据出错");

        statusView.showEmpty("暂无数据");
        assertShows(R.drawable.ic_status_empty, "暂无数据");
        // On the empty state a tap asks for no reload, so retries stays 0.
        statusView.ivStatus.performClick();
        assertEquals(0, retries);
    }
}
