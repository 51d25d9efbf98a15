/*
 * Registers eight solid-colour frames for a 16 s clip, opens SelectCoverActivity on it and checks
 * the thumbnail strip, the large preview and the saved cover. The strip holds seven thumbnails
 * starting at the 2000 ms frame, so position n shows frames[n + 1]. Confirming writes a JPEG whose
 * path EditSessionManager keeps.
 */
package com.ralvalor.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.ralvalor.wenbo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

import app.main.shortvideo.edit.EditSessionManager;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class SelectCoverActivityTest {
    /**
     * 72x128 keeps the clip's 720x1280 shape at a tenth of the size.
     */
    static Bitmap frame(int color) {
        Bitmap bitmap = Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void thumbnailsOfTheClipAndTheChosenFrameBecomeTheCover() throws Exception {
        String path = EditVideoActivityTest.clip("cover.mp4");
        Bitmap[] frames = new Bitmap[8];
        for (int i = 0; i < 8; i++) {
            // Frame i has red 30*i and blue 255 - 30*i: frame 3 is rgb(90, 0, 165).
            frames[i] = frame(Color.rgb(30 * i, 0, 255 - 30 * i));
            // 16 s in eighths: frames at 0, 2000 ... 14000 ms
            ShadowMediaMetadataRetriever.addFrame(path, i * 2000 * 1000L, frames[i]);
        }
        // Only compose_path is needed; duration and frames come from the registered metadata.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCoverActivity.class);
        intent.putExtra("compose_path", path);
        SelectCoverActivity activity = Robolectric.buildActivity(SelectCoverActivity.class, intent).setup().get();
        // Thumbnails arrive after setup returns, so wait for all seven and a bound holder at
        // position 2.
        TestServer.await(() -> activity.thumbnailAdapter.getItemCount() == 7
                && activity.thumbnailView.findViewHolderForAdapterPosition(2) != null);
        // Thumbnail 0 is the 2000 ms frame, not the 0 ms one.
        assertEquals(frames[1].getPixel(0, 0), activity.thumbnails.get(0).getPixel(0, 0));

        activity.thumbnailView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_thumbnail).performClick();
        // Position 2 is frames[3], so the large view must show red 90.
        assertEquals(frames[3].getPixel(0, 0), ((BitmapDrawable) activity.bigCoverView.getDrawable()).getBitmap().getPixel(0, 0));

        // Saves the chosen frame as the cover and sets RESULT_OK.
        activity.findViewById(R.id.iv_sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The path is read from the EditSessionManager singleton, not from a result intent.
        File cover = new File(EditSessionManager.getInstance().getCoverPath());
        assertTrue(cover.length() > 0);
        // a JPEG of the chosen frame: its colour within the codec's rounding
        assertEquals(90, Color.red(BitmapFactory.decodeFile(cover.getPath()).getPixel(0, 0)), 3);
    }
}
