/*
 * Walks the profile editor. A nickname typed into its dialog must reach both the screen and
 * UserManager's user. An album picture goes through pick, crop and upload until the user's avatar
 * points at an uploaded file. Both changes are then read back from the server's user info.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.dialog.EditTextDialogFragment;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.api.service.ApiClient;
import app.skin.UserManager;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest extends AccountTestSupport {
    /** A new nickname through the edit dialog; an album picture cropped square, uploaded and set as the avatar. */
    @Test
    public void changesTheNicknameAndTheAvatarFromTheAlbum() throws Exception {
        login("13800000601");
        // visible() attaches the activity's window, on top of the lifecycle calls made by setup.
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().visible().get();

        activity.findViewById(R.id.ctl_edit_nickname).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditTextDialogFragment dialog = (EditTextDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("editNickname");
        dialog.etNickname.setText("青铜爱好者");
        dialog.btSure.performClick();
        // The new nickname is awaited, not read right after the click.
        TestServer.await(() -> activity.tvNickname.getText().toString().equals("青铜爱好者"));
        assertEquals("青铜爱好者", UserManager.getInstance().userInfo.getNickname());

        File picture = new File(activity.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The picture is 80 by 40 on purpose: because it is not square, the check below can
            // show that cropping made it square.
            Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.ctl_edit_avatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_album).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick returns a file URI to that picture, and the activity replies by starting a crop
        // for result.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent crop = shadow.getNextStartedActivityForResult().intent;
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        // The real crop screen runs on the crop intent, and its result code and data are passed
        // back unchanged.
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The wait ends once the avatar holds an upload path. The null check comes first because
        // the avatar can be unset before the upload.
        TestServer.await(() -> UserManager.getInstance().userInfo.getAvatar() != null
                && UserManager.getInstance().userInfo.getAvatar().contains("/static/upload/"));

        String avatar = UserManager.getInstance().userInfo.getAvatar();
        assertEquals(avatar, ApiClient.getCommonService().fetchUserInfo().blockingFirst().getString("avatar"));
        Bitmap uploaded = android.graphics.BitmapFactory.decodeFile(new File(activity.getCacheDir(), "CropImage.jpg").getPath());
        // The cropped file in the cache must have equal width and height.
        assertTrue(uploaded.getWidth() == uploaded.getHeight());
        assertEquals("青铜爱好者", ApiClient.getCommonService().fetchUserInfo().blockingFirst().getString("nickname"));
    }
}
