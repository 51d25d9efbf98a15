/*
 * Logs in, calls blockUser(2, 1) on the common API service, and checks that ShieldUserListActivity
 * lists that one user as its only row. Tapping the row's cancel button must empty the list and
 * show the status view. Afterwards the server's own blocked list must also be empty.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.ralvalor.wenbo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.service.ApiClient;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ShieldUserListActivityTest extends AccountTestSupport {
    /** The blocked user is listed; tapping its cancel button unblocks it at the server and the list empties. */
    @Test
    public void listsTheBlockedUserAndUnblocksIt() throws Exception {
        login("13800000401");
        // blockingFirst waits for the server's reply, so the block exists before the activity asks
        // for its list.
        ApiClient.getCommonService().blockUser(2, 1).blockingFirst();
        ShieldUserListActivity activity = Robolectric.buildActivity(ShieldUserListActivity.class).setup().visible().get();
        TestServer.await(() -> activity.recyclerView.getChildCount() == 1);
        View row = activity.recyclerView.getChildAt(0);
        assertEquals("西湖看客", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());

        row.findViewById(R.id.tv_shield).performClick();
        TestServer.await(() -> activity.shieldUsers.isEmpty() && activity.statusView.getVisibility() == View.VISIBLE);
        // Reading the server's list directly proves the unblock reached the server and did not
        // only change the screen.
        assertEquals(0, ApiClient.getCommonService().fetchShieldUserList(1, 10).blockingFirst().getJSONArray("list").length());
    }
}
