/*
 * Runs PublishVideoActivity against the stub server and its OSS store. The publish test logs in by
 * SMS code, picks a cover through SelectCoverActivity, publishes with a title, then reads the
 * story list back to check title, cover, duration and the uploaded bytes, and removes the token at
 * the end. The other tests check the copy saved to DCIM/Camera and that discarding deletes the
 * clip only when it was not picked from the device.
 */
package com.ralvalor.shortvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.InetAddresses;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.ralvalor.wenbo.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URI;
import java.nio.file.Files;

import app.api.service.ApiClient;
import app.json.CallbackObserver;
import app.util.AppGlobals;
import io.reactivex.Observable;
import stubserver.StubServer;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PublishVideoActivityTest.NumericAddresses.class)
public class PublishVideoActivityTest {
    /**
     * The host's InetAddresses takes every name for a numeric address, which sends the OSS client
     * down its IP-endpoint path; this one tells names from addresses as a device does.
     */
    @Implements(InetAddresses.class)
    public static class NumericAddresses {
        @Implementation
        protected static boolean isNumericAddress(String address) {
            return address.matches("[0-9.]+") || address.contains(":");
        }
    }

    /**
     * Started once for the class; tests read SMS codes and stored objects from it.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    /**
     * Polls until onSuccess stores the reply; errors are not captured, so only a success ends the
     * wait.
     */
    static JSONObject call(Observable<JSONObject> request) throws Exception {
        JSONObject[] reply = new JSONObject[1];
        request.subscribe(new CallbackObserver<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                reply[0] = data;
            }
        });
        TestServer.await(() -> reply[0] != null);
        return reply[0];
    }

    /**
     * The same extras EditVideoActivity passes on, with a fixed 16000 ms length.
     */
    static PublishVideoActivity open(String path, boolean fromLocal) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishVideoActivity.class);
        intent.putExtra("compose_path", path);
        intent.putExtra("isFromLocal", fromLocal);
        intent.putExtra("mime_type", "video/mp4");
        intent.putExtra("preview_length", 16000);
        return Robolectric.buildActivity(PublishVideoActivity.class, intent).setup().get();
    }

    @Test
    public void publishUploadsCoverAndVideoAndTheStoryIsListed() throws Exception {
        String mobile = "13800000012";
        call(ApiClient.getCommonService().sendSMS(mobile, 1));
        // The code is read back from what the stub server sent to that number.
        String token = call(ApiClient.getCommonService().login(2, mobile, server.lastSmsCode(mobile))).getString("real_token");
        // Committed synchronously so the activity's requests carry the token from the start.
        AppGlobals.getConfigPrefs().preferences.edit().putString("token", token).commit();
        String path = EditVideoActivityTest.clip("publish.mp4");
        PublishVideoActivity activity = open(path, true);
        // The upload client exists only some time after setup, so wait for it before publishing.
        TestServer.await(() -> activity.uploader.oss != null);

        // the cover picker hands its frame over through the edit session
        ShadowMediaMetadataRetriever.addFrame(path, 0, SelectCoverActivityTest.frame(Color.BLUE));
        activity.findViewById(R.id.tv_edit_cover).performClick();
        // The cover screen was started for a result; its intent is reused to build that screen.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        SelectCoverActivity cover = Robolectric.buildActivity(SelectCoverActivity.class, picker).setup().get();
        cover.findViewById(R.id.iv_sure).performClick();
        // Hands the picker's result code back to the publish screen, with no data intent.
        shadowOf(activity).receiveResult(picker, shadowOf(cover).getResultCode(), null);
        // Set later than the result arrives, so wait; it holds a URL the stub server serves.
        TestServer.await(() -> activity.coverPath != null);
        try (InputStream in = new URL(activity.coverPath).openStream()) {
            // Blue 255 within 3 levels, allowing for JPEG rounding.
            assertEquals(255, Color.blue(BitmapFactory.decodeStream(in).getPixel(0, 0)), 3);
        }

        ((EditText) activity.findViewById(R.id.et_edit_video_title)).setText("鼎的一天");
        activity.findViewById(R.id.bt_start_publish).performClick();
        // Publishing finishes asynchronously; the activity closes itself when done.
        TestServer.await(activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // Page 1 of 10; the new story is expected at index 0.
        JSONArray stories = call(ApiClient.getCommonService().fetchWenBoStoryList(1, 10)).getJSONArray("list");
        JSONObject story = stories.getJSONObject(0);
        assertEquals("鼎的一天", story.getString("title"));
        assertEquals(activity.coverPath, story.getString("cover_image_url"));
        // The 16000 ms clip is listed as 16, so duration is in whole seconds.
        assertEquals(16, story.getInt("duration"));
        // The object key is the URL path without its leading slash.
        String key = URI.create(story.getString("video_play_url")).getPath().substring(1);
        assertTrue(key.startsWith("original/videos/") && key.endsWith("/publish.mp4"));
        // The stored object must match the clip byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(path).toPath()), server.oss.object(key));
        // Log out so later tests do not inherit this session.
        AppGlobals.getConfigPrefs().remove("token");
    }

    @Test
    public void saveCopiesTheVideoToTheGallery() throws Exception {
        // External storage is reported as mounted before the save.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String path = EditVideoActivityTest.clip("saved.mp4");
        PublishVideoActivity activity = open(path, true);
        activity.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The copy keeps the clip's file name under DCIM/Camera.
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/saved.mp4");
        assertArrayEquals(Files.readAllBytes(new File(path).toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals("视频已保存至相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void discardDeletesAComposedVideoButKeepsAPickedOne() throws Exception {
        // true is a clip picked from the device, false one composed by the app.
        for (boolean fromLocal : new boolean[]{true, false}) {
            String path = EditVideoActivityTest.clip("discard-" + fromLocal + ".mp4");
            PublishVideoActivity activity = open(path, fromLocal);
            // Back opens a confirmation dialog; its positive button confirms the discard.
            activity.findViewById(R.id.ib_back).performClick();
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
            // The file survives only when it was picked from the device.
            assertEquals(fromLocal, new File(path).exists());
        }
    }
}
