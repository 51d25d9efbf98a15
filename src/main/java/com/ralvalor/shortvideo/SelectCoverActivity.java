/*
 * Lets the user pick a video cover by showing a large preview frame and a horizontal strip of
 * seven sampled frames; tapping a tile grabs that moment as the cover. onCreate reads the video
 * path, shows a first frame, then probes the media. The probe callback sets duration and interval
 * and fills the thumbnails list that the adapter draws from. The selection listener and the
 * confirm button both use coverBitmap, and confirming hands it to EditSessionManager before
 * finishing with RESULT_OK.
 */
package com.ralvalor.shortvideo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shortvideo.ThumbnailAdapter;
import app.main.shortvideo.edit.EditSessionManager;

import com.ksyun.media.shortvideo.utils.ProbeMediaInfoTools;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectCoverActivity extends BaseWenBoActivity
        implements View.OnClickListener {

    public ImageView bigCoverView;
    public RecyclerView thumbnailView;
    public ThumbnailAdapter thumbnailAdapter;
    public ProbeMediaInfoTools mediaInfoTools;
    public List<Bitmap> thumbnails;
    /**
     * Written by the selection listener and read by onClick; volatile makes the latest write
     * visible to whichever thread reads it.
     */
    public volatile Bitmap coverBitmap;
    public long duration;
    /**
     * One eighth of the probed duration once the probe callback has run, and 0 before that.
     */
    public long interval;

    public String composePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_cover);

        // 全屏显示
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Bundle bundle = getIntent().getExtras();
        // Path of the video to sample, taken from the "compose_path" extra; every frame grab below
        // uses it.
        composePath = bundle.getString("compose_path");

        bigCoverView = findViewById(R.id.iv_cover_big);
        thumbnailView = findViewById(R.id.rv_thumbnail);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        thumbnailView.setLayoutManager(layoutManager);
        ImageView rectView = findViewById(R.id.iv_select_rect);
        thumbnailAdapter = new ThumbnailAdapter(this, rectView, thumbnailView);
        thumbnailAdapter.selectionListener = new ThumbnailAdapter.OnThumbnailSelectedListener() {

            @Override
            public void onSelected(int position) {
                // Tile i shows the frame at interval * (i + 1), in the same unit as the probed
                // duration. interval stays 0 until the probe callback has run.
                coverBitmap = mediaInfoTools.getVideoThumbnailAtTime(composePath, interval * (position + 1),
                        0, 0, true);
                bigCoverView.setImageBitmap(coverBitmap);
            }
        };
        thumbnailView.setAdapter(thumbnailAdapter);

        mediaInfoTools = new ProbeMediaInfoTools();
        // interval is still 0 here, so the first cover shown is the frame at time 0.
        coverBitmap = mediaInfoTools.getVideoThumbnailAtTime(composePath, interval,
                0, 0, true);
        bigCoverView.setImageBitmap(coverBitmap);

        mediaInfoTools.probeMediaInfo(composePath, metaInfo -> {
            duration = metaInfo.duration;
            if (duration > 0) {
                if (duration > 0) {
                    if (thumbnails == null) {
                        thumbnails = new ArrayList<>();
                    }
                    // Clearing first means a repeated probe callback replaces the seven tiles
                    // instead of appending another seven.
                    thumbnails.clear();
                    Log.d("interval duration:", duration + "");
                    // Example: a duration of 8000 gives an interval of 1000, so the tiles sample
                    // 1000 through 7000, and neither end of the video becomes a tile.
                    interval = duration / 8;
                    // The adapter shares this list, so each add below reaches it once
                    // notifyDataSetChanged runs.
                    thumbnailAdapter.bitmaps = thumbnails;

                    // There are seven tiles, i from 1 to 7, so list index p holds the frame at
                    // interval * (p + 1), the same time onSelected grabs again for the big view.
                    for (int i = 1; i <= 7; i++) {
                        Log.d("interval :", "" + interval * i);
                        Bitmap bmp = mediaInfoTools.getVideoThumbnailAtTime(composePath, interval * i, 30, 40, false);
                        thumbnails.add(bmp);
                        thumbnailAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back leaves the session cover untouched and reports RESULT_CANCELED.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.iv_sure:
                // The cover goes through the session singleton, not the result intent; if no tile
                // was tapped, it is the frame at time 0 grabbed in onCreate.
                EditSessionManager.getInstance().setCover(coverBitmap);
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }
}
