/*
 * Checks the column screen. After login the activity hosts a ColumnFragment whose tabs load from
 * the server, and the first channel fragment lists ten hot news rows. openReportPopup opens the
 * per-row report popup, which both actions of the test go through. Choosing a reason sends a
 * report with action_type "2" and the reason text as tags. "Not interested" removes the row
 * locally and sends action_type "1" for the same news id.
 */
package com.ralvalor.wenbo.column.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.column.ui.fragment.ColumnChannelFragment;
import com.ralvalor.wenbo.ui.activity.WbColumnActivity;
import com.ralvalor.wenbo.ui.fragment.ColumnFragment;

import com.ralvalor.wenbo.ui.activity.CultureTestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class WbColumnActivityTest extends CultureTestSupport {
    /**
     * Clicks the close icon on row 0 and returns the popup the application shadow saw last, so it
     * must run right after the click with no other popup opened in between.
     */
    private static PopupWindow openReportPopup(ColumnChannelFragment channel) {
        row(channel.recyclerView, 0).findViewById(R.id.iv_report_close).performClick();
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The column screen has an "all" tab and one per channel; "all" lists the hot news. A row's
     * report sends the reason for that news, and "not interested" tells the server and drops the row.
     */
    @Test
    public void listsHotNewsAndReportsOrDropsARow() throws Exception {
        login("13800000120");
        WbColumnActivity activity = Robolectric.buildActivity(WbColumnActivity.class).setup().get();
        ColumnFragment column = (ColumnFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The tab count includes the "all" tab, so 4 means three channels, and titles index 2 is
        // the second channel.
        TestServer.await(() -> column.mTabLayout.getTabCount() == 4);
        assertEquals("文博专栏", activity.titleView.getText().toString());
        assertEquals("宋韵今辉", column.titles.get(2));

        ColumnChannelFragment all = (ColumnChannelFragment) column.fragments.get(0);
        TestServer.await(() -> all.newsList.size() == 10);
        // The id of row 0 is captured before anything changes, because dropping the row later
        // shifts the list.
        int first = all.newsList.get(0).getId();

        PopupWindow popup = openReportPopup(all);
        TextView reason = popup.getContentView().findViewById(R.id.tv_report_reason_1);
        reason.performClick();
        TestServer.await(() -> server.records("reports").stream().anyMatch(r -> r.get("target_id").getAsString().equals(String.valueOf(first))
                && r.get("action_type").getAsString().equals("2") && r.get("tags").getAsString().equals(reason.getText().toString())));

        // Drains the main looper after the first report before the popup is opened a second time.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        openReportPopup(all).getContentView().findViewById(R.id.tv_no_interested).performClick();
        // The removal is asserted without waiting, so it takes effect on the click itself (10 rows
        // become 9); only the server report is awaited.
        assertEquals(9, all.newsList.size());
        assertTrue(all.newsList.stream().noneMatch(n -> n.getId() == first));
        TestServer.await(() -> server.records("reports").stream().anyMatch(r -> r.get("target_id").getAsString().equals(String.valueOf(first))
                && r.get("action_type").getAsString().equals("1")));
    }
}
