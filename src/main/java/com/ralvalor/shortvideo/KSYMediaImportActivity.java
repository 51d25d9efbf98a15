/*
 * Lists local videos in a full-screen, three-column grid and returns the tapped file's path to the
 * caller as the "filePath" result extra with RESULT_OK. onCreate asks the media scanner to scan
 * the camera folder and creates the VideoLoader and ThumbnailCache. It builds the gallery only
 * once READ_EXTERNAL_STORAGE is held, either at once or after EasyPermissions reports a grant. A
 * denial closes the screen. onDestroy cancels the loader's task and shuts down the thumbnail
 * executor.
 */
package com.ralvalor.shortvideo;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.common.widget.StatusView;

import pub.devrel.easypermissions.EasyPermissions;

import media.thumbs.ThumbnailCache;
import media.thumbs.VideoLoader;

import app.shortvideo.MediaAdapter;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class KSYMediaImportActivity extends BaseWenBoActivity implements EasyPermissions.PermissionCallbacks {

    public MediaAdapter mediaAdapter;
    public RecyclerView mediaList;
    public VideoLoader mediaLoader;
    public StatusView statusView;
    /**
     * Shared with the adapter for thumbnails. Its executor field is cast to ExecutorService and
     * shut down in onDestroy.
     */
    public ThumbnailCache executorHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_media_import);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Asks the media scanner to index the camera folder before the loader queries local
        // videos.
        Intent media_scan_intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        String root_sd = Environment.getExternalStorageDirectory() + "/DCIM/Camera"; //需要主动扫描的目录
        media_scan_intent.setData(Uri.fromFile(new File(root_sd)));
        sendBroadcast(media_scan_intent);

        mediaList  = findViewById(R.id.gallery_media);
        statusView = findViewById(R.id.status_view);
        mediaLoader = new VideoLoader(this);
        executorHolder = new ThumbnailCache(this);

        String[] requestPermissions = new String[] {
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        this.findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());

        if (EasyPermissions.hasPermissions(this, requestPermissions)) {
            setupGallery();
        } else {
            // The grant or denial comes back through onRequestPermissionsResult, which forwards it
            // to EasyPermissions, and EasyPermissions then calls onPermissionsGranted or
            // onPermissionsDenied.
            EasyPermissions.requestPermissions(this, "需要本地存储权限", 1002, requestPermissions);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(false) does not interrupt a load that is already running; it only marks the task
        // cancelled.
        if (mediaLoader.loadTask != null) {
            mediaLoader.loadTask.cancel(false);
        }
        ((ExecutorService)executorHolder.executor).shutdown();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        setupGallery();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        finish();
    }

    public final void setupGallery() {
        // Three columns, scrolling vertically.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        mediaList.setLayoutManager(layoutManager);
        mediaAdapter = new MediaAdapter(mediaLoader, executorHolder);
        mediaAdapter.itemClickListener = mediaInfo -> {
            Intent data = new Intent();
            data.putExtra("filePath", mediaInfo.path);
            setResult(RESULT_OK, data);
            finish();
        };
        // Runs after the loader has added a batch, so the adapter count already includes it. With
        // 100 items and a new batch of 40, the count is 140 and rows 100 to 139 are inserted. The
        // error view appears only when the whole list is empty, not when a later batch is empty.
        mediaLoader.listener = videos -> {
            int current = mediaAdapter.getItemCount();
            if (current == 0) {
                statusView.showDataError("没有找到本地数据");
            } else {
                statusView.setVisibility(View.GONE);
                int new_data = videos.size();
                mediaAdapter.notifyItemRangeInserted(current - new_data, new_data);
            }
        };
        // The adapter and both listeners are set before the load task starts below on
        // AsyncTask.THREAD_POOL_EXECUTOR with the argument 100.
        mediaList.setAdapter(mediaAdapter);

        // load media
        mediaLoader.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{100});
    }

}
