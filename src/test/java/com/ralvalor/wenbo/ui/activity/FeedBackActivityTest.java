/*
 * Types feedback, submits it, waits for the screen to finish, and checks that the server stored
 * the text.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.ralvalor.wenbo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest extends AccountTestSupport {
    @Test
    public void typedFeedbackReachesTheServerAndTheScreenCloses() throws Exception {
        login("13800000301");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        activity.etFeedback.setText("希望增加更多博物馆");
        activity.findViewById(R.id.bt_submit).performClick();
        TestServer.await(activity::isFinishing);
        // The newest record is the last in the list, so only that one is compared, and feedback
        // stored by other tests does not matter.
        List<JsonObject> feedbacks = server.records("feedbacks");
        assertEquals("希望增加更多博物馆", feedbacks.get(feedbacks.size() - 1).get("content").getAsString());
    }
}
