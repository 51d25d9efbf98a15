/*
 * Opens the painting viewer with the first painting from the list API. It waits for the server to
 * record the SONGYUN task as finished and for the image to be ready, then taps the image twice and
 * a marker. Taps are raw touch events, and frames are drawn by hand on an off-screen canvas.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralvalor.wenbo.bean.SYPictureBean;
import com.ralvalor.wenbo.ui.dialog.PictureTipDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.api.service.ApiClient;
import app.json.GsonHelper;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class CheckBigLongPictureActivityTest extends CultureTestSupport {
    /**
     * Sends a down and an up 50 ms apart at (100, 100), then gives the main looper 500 ms of time,
     * so callbacks the gesture posted with a shorter delay have run.
     */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * The downloaded painting opens in the viewer and completes the SONGYUN task; a tap hides the
     * markers, the next shows them, and a marker opens its note.
     */
    @Test
    public void showsThePaintingWithItsNotesAndCompletesTheTask() throws Exception {
        login("13800000110");
        // The reply's "list" array is parsed into beans, and only the first one is opened.
        SYPictureBean picture = GsonHelper.fromJsonArray(ApiClient.getCommonService().fetchFamousPictureList()
                .blockingFirst().optJSONArray("list"), SYPictureBean.class).get(0);
        Intent intent = new Intent().putExtra("data", picture);
        CheckBigLongPictureActivity activity = Robolectric.buildActivity(CheckBigLongPictureActivity.class, intent).setup().get();

        TestServer.await(() -> server.records("task_progress").stream().anyMatch(p -> "SONGYUN".equals(p.get("no").getAsString())
                && p.get("finished").getAsInt() == 1));
        // The draw loop starts only after imageWidth has been set.
        TestServer.await(() -> activity.imageWidth > 0);
        // The view decodes its tiles when it is drawn, as the screen draws it frame by frame.
        Canvas screen = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        // Each pass draws one frame and then asks isReady, repeating until the view reports that
        // it is ready.
        TestServer.await(() -> {
            activity.ssImageView.draw(screen);
            return activity.ssImageView.isReady();
        });

        tap(activity.ssImageView);
        assertEquals(View.GONE, activity.ivExit.getVisibility());
        // The second tap reverses the first: the marker layer is back, with the painting's single
        // marker.
        tap(activity.ssImageView);
        assertEquals(View.VISIBLE, activity.flTip.getVisibility());
        assertEquals(1, activity.flTip.getChildCount());

        activity.flTip.getChildAt(0).performClick();
        // Flushes the show transaction, so the dialog fragment is in the manager and its views are
        // built.
        activity.getSupportFragmentManager().executePendingTransactions();
        PictureTipDialogFragment tip = (PictureTipDialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals("青绿设色，层峦叠嶂。", tip.tvTip.getText().toString());
        assertTrue(tip.getDialog().isShowing());
    }
}
