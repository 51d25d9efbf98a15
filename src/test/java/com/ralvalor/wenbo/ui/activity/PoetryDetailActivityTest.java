/*
 * Robolectric test that opens PoetryDetailActivity from a row of PoetryListActivity and works
 * through its banner pages. Paging near the end loads the next page, clocking in marks the poem
 * and finishes a task, the WeChat share gets the detail link, and the translate button opens the
 * annotation sheet on its translation. List state passes to the detail only through the intent the
 * list starts.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.dialog.AnnotationTranslateDialogFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.api.service.ApiClient;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import links.WebLinks;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class PoetryDetailActivityTest extends AccountTestSupport {
    /**
     * Runs all main-looper work queued so far, used after each tap that posts work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesNearTheEndClocksInSharesAndShowsTheAnnotation() throws Exception {
        login("13800000071").setNickname("诗友");
        // Subtag 104 gives ten poems on the first page; row 7 is scrolled into view so its holder
        // exists before it is clicked.
        PoetryListActivity list = PoetryListActivityTest.open(104);
        TestServer.await(() -> list.poetryList.size() == 10);
        list.mRecyclerView.scrollToPosition(7);
        idle();
        list.mRecyclerView.findViewHolderForAdapterPosition(7).itemView.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        idle();

        PoetryDetailActivity activity = Robolectric.buildActivity(PoetryDetailActivity.class, intent).setup().get();
        // The detail opens on the tapped position, 7, from the list's intent.
        assertEquals(7, activity.poetryBanner.getCurrentItem());
        activity.poetryBanner.setCurrentItem(8, true);
        // Moving to page 8, near the end of the ten loaded, makes the detail load the next page;
        // the total then reads 12, and the adapter holds all twelve.
        TestServer.await(() -> activity.totalCount == 12);
        assertEquals(12, activity.adapter.getItemCount());

        // ViewPager2's first child is its inner RecyclerView, which gives the holder for page 8.
        RecyclerView pages = (RecyclerView) activity.poetryBanner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.iv_click_in_status).performClick();
        TestServer.await(() -> activity.poetryList.get(8).isClockIn() == 1);
        JSONObject page = ApiClient.getCommonService().fetchPoetryListBySubTag(104, 1, 10).blockingFirst();
        // After the clock-in the list page reports a visit_count of 1.
        assertEquals(1, page.getInt("visit_count"));
        // The clock-in must also finish the "SICIDAKA" task, which is checked asynchronously.
        TestServer.await(() -> taskFinished("SICIDAKA"));

        activity.findViewById(R.id.iv_share).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat).performClick();
        // The shared URL is the H5 detail path with the current poem's id as contentId.
        assertEquals(WebLinks.H5_BASE + "/poetryDetail?contentId=" + activity.poetryList.get(8).getId(),
                ShareSDK.getPlatform(Wechat.NAME).lastShare.url);

        activity.findViewById(R.id.tv_translate).performClick();
        idle();
        AnnotationTranslateDialogFragment sheet = (AnnotationTranslateDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("annotationTranslate");
        assertEquals("静女的译文。", sheet.tvTranslateContent.getText().toString());
        // The sheet opens on the translation, shown by its text and the selected translate tab.
        assertTrue(sheet.tvTranslate.isSelected());
    }
}
