/*
 * Hosts AppreciatePoetryFragment in a plain activity and waits for the test server to fill it. The
 * fragment loads a poem, a four-item library strip and three relics. The test then switches the
 * poem, loads more relics and follows the fragment's taps. The taps go to the poem's tags, the
 * library's "more" and a relic. The relic's detail screen is then opened from the intent it
 * produced, to check that the same id loads the expected record.
 */
package com.ralvalor.wenbo.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.PoetryInfoBean;
import com.ralvalor.wenbo.museum.ui.activity.NewCollectionDetailActivity;
import com.ralvalor.wenbo.ui.activity.AccountTestSupport;
import com.ralvalor.wenbo.ui.activity.PoetryListActivity;
import com.ralvalor.wenbo.ui.activity.WenKuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class AppreciatePoetryFragmentTest extends AccountTestSupport {

    /**
     * Runs everything queued on the main looper, for taps whose screen start is posted, not
     * immediate.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsAPoemTheLibraryStripAndRelicsAndSwitchesThePoem() throws Exception {
        // Holds an empty UserInfo before the fragment is added, so its first loads run with that
        // user.
        hold(new com.ralvalor.wenbo.bean.UserInfo());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppreciatePoetryFragment fragment = new AppreciatePoetryFragment();
        // commitNow attaches the fragment synchronously, so its views exist and its first requests
        // have been made when this line returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The poem, library and relic lists arrive from separate responses, so the test waits for
        // all three.
        TestServer.await(() -> fragment.poetryInfo != null && fragment.wenKuList.size() == 4 && fragment.wenWuList.size() == 3);
        assertEquals(View.VISIBLE, fragment.ctlPoetry.getVisibility());
        assertEquals(fragment.poetryInfo.getPoetryName(), fragment.tvPoetryName.getText().toString());
        // The poem text is shown across several lines.
        assertTrue(fragment.tvPoetryContent.getText().toString().contains("\n"));
        assertEquals(fragment.poetryInfo.getList().size(), fragment.mPoetryTagRecyclerView.getAdapter().getItemCount());

        PoetryInfoBean first = fragment.poetryInfo;
        fragment.rootView.findViewById(R.id.iv_switch).performClick();
        // The switch is confirmed by the poem object itself changing, not by its contents.
        TestServer.await(() -> fragment.poetryInfo != first);

        // Loading more leaves three relics and autoLoadMore then returns false, so the list is
        // treated as complete at three.
        fragment.refreshLayout.autoLoadMore();
        TestServer.await(() -> !fragment.refreshLayout.isLoading());
        assertEquals(3, fragment.wenWuAdapter.getItemCount());
        assertFalse(fragment.refreshLayout.autoLoadMore());

        // A tag row opens the poetry list. This start is checked without idling, unlike the
        // library's "more" below.
        fragment.mPoetryTagRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(PoetryListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        fragment.rootView.findViewById(R.id.iv_wen_ku_more).performClick();
        idle();
        assertEquals(WenKuActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The relic at position 1 carries id 2 and the isFromPoetryWenWu flag.
        fragment.mWenWuRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent relic = shadowOf(host).getNextStartedActivity();
        assertEquals(NewCollectionDetailActivity.class.getName(), relic.getComponent().getClassName());
        assertEquals(2, relic.getIntExtra("id", -1));
        assertTrue(relic.getBooleanExtra("isFromPoetryWenWu", false));
        // Builds the detail screen from the captured intent, so it loads with the same extras the
        // tap produced.
        NewCollectionDetailActivity detail = Robolectric.buildActivity(NewCollectionDetailActivity.class, relic).setup().get();
        TestServer.await(() -> "青瓷香炉".contentEquals(detail.tvCollectionName.getText()));
    }
}
