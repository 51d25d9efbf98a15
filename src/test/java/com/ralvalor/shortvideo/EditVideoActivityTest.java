/*
 * Opens EditVideoActivity on a clip known to ShadowMediaMetadataRetriever and checks two outcomes:
 * the next button starts PublishVideoActivity with the clip's path, type, length and local flag,
 * and a compose request ends in a refusal toast with composing still false. clip and open are
 * reused by the publish and cover tests in this package.
 */
package com.ralvalor.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;

import org.robolectric.RuntimeEnvironment;

import com.ralvalor.wenbo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class EditVideoActivityTest {
    /** A clip on the device that the media framework reads as 16 s of 720x1280 video. */
    static String clip(String name) throws Exception {
        // In the app cache dir, one file per name, so tests using different names never share a
        // clip.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A few bytes so the file exists and is not empty; the duration and size the activity sees
        // come from the metadata registered below.
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        String path = file.getAbsolutePath();
        // Metadata is keyed by the path string, so callers must use exactly the path this returns.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "16000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        return path;
    }

    static EditVideoActivity open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditVideoActivity.class);
        intent.putExtra("src_url", path);
        // Passed through unchanged to the publish screen, where it decides whether a discarded
        // clip is kept.
        intent.putExtra("isFromLocal", true);
        return Robolectric.buildActivity(EditVideoActivity.class, intent).setup().get();
    }

    @Test
    public void previewReadsTheClipAndNextHandsItToPublish() throws Exception {
        String path = clip("edit.mp4");
        EditVideoActivity activity = open(path);
        // Loading completes after setup returns, so poll until both duration and width are in.
        TestServer.await(() -> activity.editKit.getEditDuration() == 16000 && activity.editKit.videoWidth != 0);
        assertEquals(720, activity.editKit.videoWidth);

        activity.findViewById(R.id.iv_next).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishVideoActivity.class.getName(), next.getComponent().getClassName());
        // The source path goes on unchanged as compose_path.
        assertEquals(path, next.getStringExtra("compose_path"));
        assertEquals("video/mp4", next.getStringExtra("mime_type"));
        // 16000 is the duration registered in clip.
        assertEquals(16000, next.getIntExtra("preview_length", 0));
        assertEquals(true, next.getBooleanExtra("isFromLocal", false));
    }

    /** No licence key is had: the SDK refuses to compose, and the screen says so. */
    @Test
    public void composeIsRefusedWithoutALicence() throws Exception {
        EditVideoActivity activity = open(clip("refused.mp4"));
        // The output path lies in the cache; nothing is expected to be written there.
        activity.editKit.startCompose(new File(activity.getCacheDir(), "out.mp4").getPath());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The SDK's refusal, with its -1 code, reaches the user as a toast.
        assertEquals("Auth failed can't start compose:-1", ShadowToast.getTextOfLatestToast());
        assertEquals(false, activity.editKit.composing);
    }
}
