package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.ralvalor.wenbo.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    @After
    public void logOut() {
        AccountTestSupport.release();
    }

    @Test
    public void typedFeedbackReachesTheServerAndTheScreenCloses() throws Exception {
        AccountTestSupport.login(server, "13800000301");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        activity.etFeedback.setText("希望增加更多博物馆");
        activity.findViewById(R.id.bt_submit).performClick();
        TestServer.await(activity::isFinishing);
        List<JsonObject> feedbacks = server.records("feedbacks");
        assertEquals("希望增加更多博物馆", feedbacks.get(feedbacks.size() - 1).get("content").getAsString());
    }
}
