/*
 * Handles the last step of the short-video flow. It shows the composed video with a cover and a
 * title field, and it can either copy the file to the gallery or upload it to Alibaba Cloud OSS.
 * onCreate reads the compose path and preview length, wires the click handlers, adds an emoji
 * filter to the title, and builds the OSS client on a background thread into uploader. Picking a
 * cover opens SelectCoverActivity with request code 1002. The returned cover file is shown and
 * posted through ApiClient, with UploadCoverCallback handling the reply. Publishing refuses to
 * start while coverPath is empty, and OssUploadCallback receives the upload outcome.
 */
package com.ralvalor.shortvideo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;

import app.main.shortvideo.edit.EditSessionManager;
import storage.BucketConfig;
import storage.StorageHolder;
import app.shortvideo.UploadCoverCallback;
import app.shortvideo.OssUploadCallback;
import app.api.service.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

public class PublishVideoActivity extends BaseWenBoActivity implements View.OnClickListener {
    /**
     * Created on the first publish attempt and reused on later ones.
     */
    public ProgressDialog progressDialog;
    /**
     * 视频文件存储实例
     */
    public StorageHolder uploader;
    /**
     * oss上传任务
     */
    public OSSAsyncTask uploadTask;
    /**
     * 视频封面地址
     */
    public String coverPath;
    /**
     * 用户输入的视频标题
     */
    public String title;
    /**
     * 视频封面标签
     */
    public TextView editCoverText;
    /**
     * 视频标题输入框
     */
    public EditText titleInput;
    /**
     * 开始发布按钮
     */
    public Button publishButton;
    /**
     * 用户选择的视频路径
     */
    public String composePath;
    /**
     * When false, the give-up button in the discard dialog deletes the file at composePath. When
     * true, the file is left in place.
     */
    public boolean fromLocal;
    /**
     * 视频片段总长度
     */
    public int previewLength;
    /**
     * Created during construction, so it handles messages on the main thread. Only what == 1001 is
     * acted on: obj carries the saved path, a toast confirms the save, and a scan broadcast makes
     * the copy visible in the gallery.
     */
    @SuppressLint("HandlerLeak")
    public Handler mediaScanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                Toast.makeText(PublishVideoActivity.this, "视频已保存至相册", Toast.LENGTH_SHORT).show();
                String path = (String) msg.obj;
                Intent media_scan_intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                media_scan_intent.setData(Uri.fromFile(new File(path)));
                sendBroadcast(media_scan_intent);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_video);

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        ButterKnife.bind(this);
        editCoverText = findViewById(R.id.tv_edit_cover);
        editCoverText.setOnClickListener(this);
        findViewById(R.id.fi_cover).setOnClickListener(this);
        // bundle.getString returns null if the extra is absent, and the preview length defaults to
        // 0.
        composePath = bundle.getString("compose_path");
        previewLength = bundle.getInt("preview_length");
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.ib_back).setOnClickListener(this);
        findViewById(R.id.rl_cover_blur).setOnClickListener(this);
        publishButton = findViewById(R.id.bt_start_publish);
        publishButton.setOnClickListener(this);
        titleInput = findViewById(R.id.et_edit_video_title);
        // Restores the previous text when a change adds characters that containsInvalidChar reports.
        // restoring marks the onTextChanged caused by that setText, so the restore is not checked
        // again; the call after it clears the flag.
        titleInput.addTextChangedListener(new TextWatcher() {
            // Snapshot of the text taken before each user edit. It is the value that a rejected
            // edit is rolled back to.
            String beforeString = "";
            boolean restoring = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!restoring) {
                    int index = titleInput.getSelectionEnd();
                    beforeString = s.toString();
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!restoring) {
                    // Only edits that grow the text by two or more chars are checked, and the
                    // check covers the chars past the replaced length. Typing an emoji inserts a
                    // surrogate pair: with start 5, before 0 and count 2, chars 5 and 6 are
                    // checked, and their surrogate values fail containsInvalidChar. A single typed
                    // char is never checked.
                    if (count - before >= 2 && containsInvalidChar(s.subSequence(start + before, start + count).toString())) {
                        Toast.makeText(PublishVideoActivity.this, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                        restoring = true;
                        titleInput.setText(beforeString);
                        Editable edit = titleInput.getText();
                        if (edit != null) {
                            // Puts the cursor at the end of the restored text instead of where the
                            // edit was.
                            Selection.setSelection(edit, edit.length());
                        }
                    }
                } else {
                    restoring = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Read directly from the intent, with false as the default when the extra is missing.
        fromLocal = getIntent().getBooleanExtra("isFromLocal", false);

        uploader = new StorageHolder();
        // The OSS client is built on a background thread, and credentials come from the auth
        // provider URL. uploader.oss is set only when this thread finishes, and publishing
        // reads it. Settings: 15 s connect and socket timeouts, up to 5 concurrent requests, 2
        // retries.
        new Thread(() -> {
            OSSLog.enableLog();
            OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(
                    System.getProperty("wenbo.api.base", "https://api.example") + "/api/museum/app/oss/get");
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15000);
            conf.setSocketTimeout(15000);
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(2);
            uploader.oss = new OSSClient(PublishVideoActivity.this, System.getProperty("wenbo.oss.endpoint", "https://oss-cn-hangzhou.aliyuncs.com"),
                    credentialProvider, conf);
            String bucketName = BucketConfig.bucketName;
        }).start();
        // Loads the edit session that later supplies the cover path and the temporary file deleted
        // in onDestroy.
        EditSessionManager.getInstance().load();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1002 matches the request code used when the cover screen is opened from onClick.
        if (resultCode == RESULT_OK && requestCode == 1002) {
            // The old image for the cover's file URI is evicted so the image view reloads it, even
            // when a new cover was written to the same path.
            ImagePipeline imagePipeline = ImagePipelineFactory.getInstance().getImagePipeline();
            imagePipeline.evictFromCache(Uri.fromFile(new File(EditSessionManager.getInstance().getCoverPath())));
            ((CustomImageView)findViewById(R.id.fi_cover)).setImageURI(Uri.fromFile(new File(EditSessionManager.getInstance().getCoverPath())));
            File uploadFile = new File(EditSessionManager.getInstance().getCoverPath());
            RequestBody image_body = RequestBody.create(MediaType.parse("image/jpeg"), uploadFile);
            // The multipart form has a "type" field with the value "file" and a "file" part with
            // the JPEG body and the file's name.
            MultipartBody.Part type_body = MultipartBody.Part.createFormData("type", null, RequestBody.create(null, "file"));
            MultipartBody.Part file_body = MultipartBody.Part.createFormData("file", uploadFile.getName(), image_body);
            // The upload runs on the io scheduler and the result arrives on the main thread.
            // compose(bindToLifecycle()) ties the subscription to this activity.
            ApiClient.getCommonService()
                    .uploadImage(type_body, file_body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(new UploadCoverCallback(PublishVideoActivity.this));
        }
    }

    /**
     * Static entry point that forwards to the instance showToast.
     */
    public static void showToast(PublishVideoActivity mContext, String msg) {
        mContext.showToast(msg);
    }

    /**
     * Returns true at the first char outside the allowed set: 0, tab, LF, CR, 0x20 to 0xD7FF and
     * 0xE000 to 0xFFFD. Because a Java char is 16 bits, the rejected chars are the other control
     * chars below 0x20, the surrogates 0xD800 to 0xDFFF, and 0xFFFE and 0xFFFF. An empty string
     * returns false.
     */
    public static boolean containsInvalidChar(String msg) {
        for (int i = 0, n = msg.length(); i < n; i++) {
            char s = msg.charAt(i);
            boolean valid = s == 0x0 ||
                    s == 0x9 ||
                    s == 0xA ||
                    s == 0xD ||
                    ((s >= 0x20) && (s <= 0xD7FF)) ||
                    ((s >= 0xE000) && (s <= 0xFFFD)) ||
                    ((s >= 0x10000) && s <= 0x10FFFF);
            if (!valid) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        showDiscardDialog();
    }

    /**
     * Giving up deletes the file at composePath only when it did not come from local storage, then
     * finishes. Keeping only dismisses the dialog.
     */
    public void showDiscardDialog() {
        new android.app.AlertDialog.Builder(this)
                .setMessage("确认放弃该视频发布吗?")
                .setPositiveButton(R.string.give_up, (dialog, which) -> {
                    if (!fromLocal) {
                        File file = new File(composePath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    finish();
                }).setNegativeButton("保留", (dialog, which) -> dialog.dismiss()).create().show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ib_back:
                showDiscardDialog();
                break;
            case R.id.tv_edit_cover:
            case R.id.fi_cover:
                // getIntent().setClass retargets this activity's own intent, extras included, to
                // SelectCoverActivity, so the cover screen receives compose_path and the other
                // extras.
                startActivityForResult(getIntent().setClass(this, SelectCoverActivity.class), 1002);
                break;
            case R.id.rl_cover_blur:
                // Tapping the cover backdrop hides the soft keyboard.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.tv_save: {
                EditSessionManager.getInstance();
                Handler handler = mediaScanHandler;
                String videoPath = composePath;
                String saveDir;
                // The target folder is DCIM/Camera when external storage is mounted, otherwise
                // videoapp/ShortVideo under the external storage directory.
                if (Environment.getExternalStorageState().equalsIgnoreCase("mounted")) {
                    saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                            + "/Camera/";
                } else {
                    saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/videoapp/ShortVideo";
                }
                // The file name keeps its leading slash: "/x/clip.mp4" gives "/clip.mp4", so in
                // the unmounted case savePath ends in "videoapp/ShortVideo/clip.mp4".
                String fileName = videoPath.substring(videoPath.lastIndexOf('/'));
                File dir = new File(saveDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String savePath = saveDir + fileName;
                File saveFile = new File(savePath);
                try {
                    File videoFile = new File(videoPath);
                    // Copies in 1 KB chunks only when the source exists and no file of that name
                    // is in the target folder yet. After a copy, message 1001 is sent and break
                    // leaves the switch. If the target already exists, nothing is copied and no
                    // toast appears.
                    if (videoFile.exists() && !saveFile.exists()) {
                        InputStream input = new FileInputStream(videoPath);
                        FileOutputStream output = new FileOutputStream(saveFile);
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = input.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            output.write(buffer, 0, read);
                        }
                        input.close();
                        output.close();
                        Message message = new Message();
                        message.what = 1001;
                        message.obj = savePath;
                        handler.sendMessage(message);
                        break;
                    }
                    if (videoFile.exists() && !saveFile.exists()) {
                        Message message = new Message();
                        message.what = 1001;
                        message.obj = savePath;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.bt_start_publish:
                // Disabled to block repeat taps. The button is re-enabled here only when the cover
                // is missing.
                publishButton.setClickable(false);
                String location_path = composePath;
                title = titleInput.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    // An empty title is replaced by a fixed default title.
                    title = "#短视频#我录制了一个小视频，快来围观吧~";
                }
                if (TextUtils.isEmpty(coverPath)) {
                    showToast("视频封面为空，请重新选择封面");
                    publishButton.setClickable(true);
                } else {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(this);
                    }
                    progressDialog.show();
                    OSSProgressCallback<PutObjectRequest> progressCallback = (request, currentSize, totalSize) -> {
                    };
                    OssUploadCallback completedCallback = new OssUploadCallback(this);
                    // task stays null when the file is missing, so that path only logs warnings
                    // and leaves uploadTask null.
                    OSSAsyncTask<PutObjectResult> task = null;
                    System.currentTimeMillis();
                    OSSLog.logDebug("upload start");
                    File file = new File(location_path);
                    if (!file.exists()) {
                        Log.w("AsyncPutImage", "FileNotExist");
                        Log.w("LocalFile", location_path);
                    } else {
                        String name = file.getName();
                        OSSLog.logDebug("create PutObjectRequest ");
                        String bucketName = BucketConfig.bucketName;
                        // Calendar.MONTH counts from 0, hence the +1. A file "clip.mp4" gets the
                        // key "original/videos/" followed by 14 timestamp digits, "/" and
                        // "clip.mp4".
                        Calendar calendar = Calendar.getInstance();
                        // 对象名: original/videos/yyyyMMddHHmmss/文件名
                        String objectKey = "original/videos/"
                                + String.format(Locale.getDefault(), "%04d%02d%02d%02d%02d%02d",
                                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND))
                                + "/" + name;
                        PutObjectRequest putRequest = new PutObjectRequest(bucketName, objectKey, location_path);
                        // The SDK is asked to verify the upload with a CRC64 checksum.
                        putRequest.setCRC64(OSSRequest.CRC64Config.YES);
                        if (progressCallback != null) {
                            putRequest.setProgressCallback(progressCallback);
                        }
                        OSSLog.logDebug(" asyncPutObject ");
                        // The returned task is stored in uploadTask so onDestroy can cancel an
                        // upload that is still running. OssUploadCallback receives the completion
                        // or failure.
                        task = uploader.oss.asyncPutObject(putRequest, completedCallback);
                    }
                    uploadTask = task;
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An unfinished upload is cancelled, and the session's temporary file at tempPath is
        // deleted if it exists.
        if (uploadTask != null && !uploadTask.isCompleted()) {
            uploadTask.cancel();
        }
        File aLiYunFile = new File(EditSessionManager.getInstance().tempPath);
        if (aLiYunFile.exists()) {
            aLiYunFile.delete();
        }
    }
}
