/*
 * Drives the AI poem result screen end to end against the test server. A poem generated through
 * the API is passed in as JSON, and the test then checks the card text and user name, the
 * font-size button, a picked and cropped background, and sharing to WeChat Moments. Each step
 * clicks a view and then drains the main looper, because posted work only runs when the looper is
 * idled.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

import com.ralvalor.wenbo.R;
import com.yalantis.ucrop.UCropActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import app.api.service.ApiClient;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class AiPoetryResultActivityTest extends AccountTestSupport {
    /**
     * Runs every task queued on the paused main looper, so work that a click posted has happened
     * before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheCardTakesACroppedBackgroundAndSharesTheImage() throws Exception {
        login("13800000072").setNickname("诗友");
        HashMap<String, String> form = new HashMap<>();
        form.put("keyword", "月光");
        form.put("type", "JUEJU");
        form.put("yan", "5");
        // blockingFirst waits for the reply, so the poem exists before the activity is built from
        // it.
        JSONObject poem = ApiClient.getCommonService().generateAiPoemsByKey(form).blockingFirst();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiPoetryResultActivity.class)
                .putExtra("data", poem.toString()).putExtra("type", "JUEJU");
        AiPoetryResultActivity activity = Robolectric.buildActivity(AiPoetryResultActivity.class, intent).setup().get();
        // JSONArray.join quotes each string, so rows ["a","b"] join to "\"a\"\n\"b\"", and
        // stripping the quotes gives "a\nb", the text the card must hold.
        assertEquals(poem.getJSONArray("rows").join("\n").replace("\"", ""), activity.poetryTextView.text);
        assertEquals("诗友", activity.tvUserName.getText().toString());
        assertEquals(View.GONE, activity.ctlDefaultBackground.getVisibility());
        TestServer.await(() -> taskFinished("AIZUOSHI"));

        activity.findViewById(R.id.tv_font_size).performClick();
        idle();
        // The size is compared in pixels: 27sp converted with the display's metrics, within 0.01.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 27f, activity.getResources().getDisplayMetrics()),
                activity.poetryTextView.paint.getTextSize(), 0.01f);

        activity.findViewById(R.id.tv_set_picture).performClick();
        idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pick result carries a file URI to the 400 by 400 PNG in the cache, and the activity
        // answers by starting a crop for result.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        // The crop screen really runs, and its own result code and data go back to the activity,
        // which writes the background file checked next.
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertTrue(new File(activity.getCacheDir(), "poetry_background.jpeg").length() > 0);

        activity.findViewById(R.id.iv_share_right).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_moments).performClick();
        assertNotNull(ShareSDK.getPlatform(WechatMoments.NAME).lastShare.imagePath);
    }
}
