/*
 * Shows a full-screen, looping KSYEditKit preview of one video file and then passes that file on
 * to PublishVideoActivity. launch puts the path and a from-local flag into the intent, and
 * onCreate reads them, rewrites the path and starts the preview on the GLSurfaceView. The next
 * button forwards the path, its MIME type and the edit duration. Back asks for confirmation before
 * finishing. The pause, resume and destroy callbacks are passed on to the kit.
 */
package com.ralvalor.shortvideo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.ksyun.media.shortvideo.kit.EditBase;
import com.ksyun.media.shortvideo.kit.KSYEditKit;
import com.ksyun.media.shortvideo.utils.FileUtils;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;

import app.main.shortvideo.edit.EditSessionManager;

import java.io.File;

/**
 * 视频编辑
 */

public class EditVideoActivity extends BaseWenBoActivity implements View.OnClickListener {

    /**
     * Becomes true only when the source path is non-empty and the "isFromLocal" extra is true. It
     * is forwarded to the publish screen, which uses it to decide whether discarding deletes the
     * file.
     */
    public boolean fromLocal = false;

    public KSYEditKit editKit;
    public GLSurfaceView previewView;
    public String sourcePath;
    public int previewLength;

    /**
     * The extra keys "src_url" and "isFromLocal" must match the keys onCreate reads.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start this screen.
     */
    public static void launch(Context context, String path, boolean fromLocal) {
        Intent intent = new Intent(context, EditVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("src_url", path);
        intent.putExtra("isFromLocal", fromLocal);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_video);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Bundle bundle = getIntent().getExtras();
        // With no extras there is no source path, so the screen closes before editKit is created.
        // The null check in onDestroy covers this case.
        if (bundle == null) {
            finish();
            return;
        }

        previewView = findViewById(R.id.edit_preview);
        editKit = new KSYEditKit(this);
        editKit.setDisplayPreview(previewView);
        editKit.setOnErrorListener(errorListener);

        sourcePath = bundle.getString("src_url", "");
        // An empty path starts no preview and leaves both buttons without listeners, so only the
        // system back key, through showDiscardDialog, leaves the screen.
        if (TextUtils.isEmpty(sourcePath)) {
        } else {
            // Every occurrence of "sdcard" is replaced, so "/sdcard/DCIM/a.mp4" becomes
            // "/storage/emulated/0/DCIM/a.mp4".
            sourcePath = sourcePath.replace("sdcard", "storage/emulated/0");
            Log.d("test", "fileLocation :" + sourcePath);

            editKit.setEditPreviewUrl(sourcePath);
            // The clip's own audio plays at 0.4 volume, and looping keeps the preview running
            // until it is paused or stopped.
            editKit.setOriginAudioVolume(0.4f);
            editKit.setLooping(true);
            editKit.startEditPreview();


            findViewById(R.id.iv_next).setOnClickListener(this);
            findViewById(R.id.iv_back).setOnClickListener(this);
            if (getIntent().getBooleanExtra("isFromLocal", false)) {
                fromLocal = true;
            }
        }
        EditSessionManager.getInstance().load();
    }

    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_back: {
                showDiscardDialog();
            }
            break;
            case R.id.iv_next: {

                // The source file is handed on unchanged as the compose path, with the clip's
                // length as the edit kit read it.
                String composePath = sourcePath;
                previewLength = (int) editKit.getEditDuration();
                // The MIME type is read from the source file and travels with the path and the
                // int-cast duration to the publish screen.
                String mime_type = FileUtils.getMimeType(new File(composePath));
                Intent intent = new Intent(EditVideoActivity.this, PublishVideoActivity.class);
                intent.putExtra("isFromLocal", fromLocal);
                intent.putExtra("compose_path", composePath);
                intent.putExtra("mime_type", mime_type);
                intent.putExtra("preview_length", previewLength);
                // The publish screen is started before this one finishes, so going back from it
                // does not return here.
                runOnUiThread(() -> {
                    startActivity(intent);
                    finish();
                });
            }
            default:
                break;
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (editKit != null) {
            editKit.stopEditPreview();
            editKit.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        editKit.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        editKit.onResume();
    }

    /**
     * Handles each code separately. -1 is reported as an auth failure and -4000 to -4004 as
     * compose failures, each with a log line and a long toast. -4 is only logged, with its extra
     * value. Any other code is ignored.
     */
    public EditBase.OnErrorListener errorListener = new EditBase.OnErrorListener() {
        @Override
        public void onError(int what, long extra) {
            switch (what) {
                case -1:
                    Log.e("KSYEditVideo", "sdk auth failed:" + what);
                    Toast.makeText(EditVideoActivity.this, "Auth failed can't start compose:" + what, Toast.LENGTH_LONG).show();
                    break;
                case -4000:
                case -4001:
                case -4002:
                case -4003:
                case -4004:
                    Log.e("KSYEditVideo", "compose failed:" + what);
                    Toast.makeText(EditVideoActivity.this, "Compose Failed:" + what, Toast.LENGTH_LONG).show();
                    break;
                case -4:
                    Log.d("KSYEditVideo", "KSYEditKit preview player error:" + what + "_" + extra);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 退出编辑确认
     */
    public final void showDiscardDialog() {
        // The positive button only dismisses and keeps editing. The negative give-up button also
        // finishes the activity, and it leaves the source file untouched.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("确认放弃该视频吗?");
        dialog.setPositiveButton("保留", (dialogInterface, which) -> {
            dialogInterface.dismiss();
        }).setNegativeButton(R.string.give_up, (dialogInterface, which) -> {
            dialogInterface.dismiss();
            finish();
        });
        dialog.create().show();
    }

    @Override
    public void onBackPressed() {
        showDiscardDialog();
    }

}
