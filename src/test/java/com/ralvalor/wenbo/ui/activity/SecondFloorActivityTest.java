/*
 * Opens SecondFloorActivity directly and waits until its card adapter holds recommended poems and
 * the create-card button is enabled. It checks that creating a card passes the top poem to
 * CreatePoetryCardActivity, and that the fling listener's removeFirstObjectInAdapter drops one
 * card.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralvalor.wenbo.bean.RecommendPoetryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.TestServer;

/** The poetry cards (nothing in the app posts ShowSecondFloor): opened by their intent. */
@RunWith(RobolectricTestRunner.class)
public class SecondFloorActivityTest extends AccountTestSupport {
    @Test
    public void showsTheRecommendedCardsAndMakesACardOfTheTopOne() throws Exception {
        SecondFloorActivity activity = Robolectric.buildActivity(SecondFloorActivity.class).setup().get();
        TestServer.await(() -> !activity.adapter.isEmpty() && activity.tvCreateCard.isEnabled());
        RecommendPoetryBean top = activity.adapter.getItem(0);
        // The top poem is expected to carry two rows from the server's data.
        assertEquals(2, top.getRows().size());

        activity.tvCreateCard.performClick();
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreatePoetryCardActivity.class.getName(), card.getComponent().getClassName());
        // Comparing the author checks that the card screen received the top poem's data.
        assertEquals(top.getAuthor(), ((RecommendPoetryBean) card.getParcelableExtra("data")).getAuthor());

        int before = activity.adapter.getCount();
        // The listener is built around this activity, so removing through it changes
        // activity.adapter, and the count must drop by exactly one.
        new app.ui.callback.SecondFloorFlingListener(activity).removeFirstObjectInAdapter();
        assertTrue(activity.adapter.getCount() == before - 1);
    }
}
