/*
 * Tests TaskCenterActivity with a separate account for each test. Opening the centre is expected
 * to sign in once, and to show the score and streak. The first test then taps the status button of
 * the first LINK task and checks the WebViewActivity intent and a visited progress record. The
 * second completes a task through TaskRewardHelper and checks the reward toast's custom view and a
 * finished record. StoreRecords filters stored records with a predicate on their JSON.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;


import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.museum.ui.activity.MuseumScreensTest;
import com.ralvalor.wenbo.bean.TaskBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.stat.TaskRewardHelper;
import stubserver.TestServer;
import stubserver.StoreRecords;

/** The task centre against the stand-in server: sign-in, the task list, a visited task, a finished one. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterActivityTest extends AccountTestSupport {
    @Test
    public void opensSignedInAndATaskLeadsToItsPage() throws Exception {
        // Each test logs in with a different number, so records from the other test can never
        // match this uid.
        long uid = login("13900001401").id;
        TaskCenterActivity activity = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        // The sign-in list must hold seven entries and the task list must be non-empty before
        // anything is checked.
        TestServer.await(() -> activity.signInList.size() == 7 && !activity.taskList.isEmpty());

        // Exactly one sign record for this uid shows that opening the centre signed in once.
        assertEquals(1, StoreRecords.records("signs", s -> s.get("uid").getAsLong() == uid).size());
        assertEquals("5", activity.tvScore.getText().toString());
        assertEquals("已连续签到1天", activity.tvSignDay.getText().toString());

        int link = 0;
        while (!"LINK".equals(activity.taskList.get(link).getType())) link++;
        TaskBean task = activity.taskList.get(link);
        // The status button inside the task's row, not the row itself, is what opens the link.
        MuseumScreensTest.row(activity.mTaskRecyclerView, link).findViewById(R.id.tv_task_status).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(task.getLink(), next.getStringExtra("url"));
        assertTrue(next.getStringExtra("url").endsWith("/static/h5/lottery.html"));
        // The visited record is awaited rather than read at once. It must match the uid and the
        // task's number and have a visited field.
        TestServer.await(() -> StoreRecords.records("task_progress", p -> p.get("uid").getAsLong() == uid
                && p.get("no").getAsString().equals(task.getNo()) && p.has("visited")).size() == 1);
    }

    @Test
    public void finishingATaskShowsItsRewardToast() throws Exception {
        long uid = login("13900001402").id;
        TaskCenterActivity activity = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        new TaskRewardHelper().completeTask(activity, "SICIDAKA", 0);
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        // Completing the task shows a toast with a custom view, and the reward score is read from
        // that view's tv_score.
        assertEquals("5", ((TextView) toast.getView().findViewById(R.id.tv_score)).getText().toString());
        // Exactly one progress record for this uid and task must have finished set to 1.
        assertEquals(1, StoreRecords.records("task_progress", p -> p.get("uid").getAsLong() == uid
                && p.get("no").getAsString().equals("SICIDAKA") && p.get("finished").getAsInt() == 1).size());
    }
}
