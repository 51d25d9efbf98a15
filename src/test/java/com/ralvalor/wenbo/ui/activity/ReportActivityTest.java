/*
 * Tests ReportActivity's submissions and ReportPopupWindow. submit builds the activity from an
 * intent, optionally ticks the report-user box, picks reason row 1, types a description and
 * submits. It then waits for the activity to finish and returns the newest "reports" record, after
 * checking that exactly one was added. The first test reads fields from two such records, and the
 * second checks that a tapped popup reason reaches the listener and that the dimmed window returns
 * to full alpha.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.dialog.ReportPopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest extends AccountTestSupport {
    private static JsonObject submit(Intent intent, boolean reportUser) throws Exception {
        // visible() attaches the window, so the RecyclerView lays out rows and
        // findViewHolderForAdapterPosition below finds one.
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().visible().get();
        if (reportUser) activity.cbReportUser.performClick();
        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.etReportReason.setText("标题与内容不符");
        // Counting the records first lets the helper prove one was added, even when records from
        // earlier submits remain on the server.
        int before = server.records("reports").size();
        activity.findViewById(R.id.bt_submit).performClick();
        TestServer.await(activity::isFinishing);
        List<JsonObject> reports = server.records("reports");
        assertEquals(before + 1, reports.size());
        return reports.get(reports.size() - 1);
    }

    /** A content (no user name) goes to content/report; a story's user, chosen by its box, to story/report. */
    @Test
    public void reportsAContentAndAStorysUserWithTheChosenReason() throws Exception {
        login("13800000201");
        Intent content = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("id", 5).putExtra("title", "一篇新闻");
        JsonObject report = submit(content, false);
        assertEquals("content", report.get("kind").getAsString());
        assertEquals("5", report.get("target_id").getAsString());
        // Row 1's reason text becomes the record's tags. It is the same text the popup's second
        // reason gives in the other test.
        assertEquals("广告营销", report.get("tags").getAsString());
        assertEquals("标题与内容不符", report.get("description").getAsString());

        Intent story = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("id", 7).putExtra("title", "一个故事").putExtra("username", "作者");
        // With a username in the intent and the box ticked, the record's kind becomes story and
        // its target_type carries 2.
        report = submit(story, true);
        assertEquals("story", report.get("kind").getAsString());
        assertEquals("2", report.get("target_type").getAsString());
    }

    @Test
    public void popupHandsTheTappedReasonToItsListenerAndRestoresTheWindow() {
        // ReportActivity built without extras serves only as a visible window with a view to
        // anchor the popup.
        ReportActivity host = Robolectric.buildActivity(ReportActivity.class).setup().visible().get();
        ReportPopupWindow popup = new ReportPopupWindow(host, host.getWindow());
        String[] reason = new String[1];
        popup.listener = new ReportPopupWindow.ReportActionListener() {
            @Override
            public void onNotInterested() {
            }

            @Override
            public void onReport(String reportReason) {
                reason[0] = reportReason;
            }
        };
        popup.showPopup(host.findViewById(R.id.bt_submit));
        // Showing the popup dims the host window to alpha 0.3, and the delta allows for float
        // rounding.
        assertEquals(0.3f, host.getWindow().getAttributes().alpha, 0.001f);
        TextView second = popup.rootView.findViewById(R.id.tv_report_reason_2);
        second.performClick();
        assertEquals("广告营销", reason[0]);
        // Tapping a reason both dismisses the popup and puts the host's alpha back to exactly 1.0.
        assertTrue(!popup.isShowing() && host.getWindow().getAttributes().alpha == 1.0f);
    }
}
