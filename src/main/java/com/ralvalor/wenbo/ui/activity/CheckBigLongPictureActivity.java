/*
 * Shows one remote picture in a full-screen, zoomable viewer with tappable tip markers laid over
 * it. onCreate reads the picture bean from the intent, downloads the original file, reads only its
 * pixel size, and hands the file to the subsampling view at a scale that fits the image height to
 * the screen. layoutTipPoints creates one marker per tip the first time the marker layer is
 * visible, then places each marker by turning the tip's fractional position into view coordinates.
 * The image size fields are filled by the download callback, so marker positions are only correct
 * once that callback has run.
 */
package com.ralvalor.wenbo.ui.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.SYPictureBean;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.common.widget.StatusView;
import com.ralvalor.wenbo.ui.dialog.PictureTipDialogFragment;

import app.util.AppGlobals;

import app.download.ImageFileCallback;
import app.stat.TaskRewardHelper;
import app.ui.callback.CheckBigLongPictureScaleListener;
import app.ui.callback.CheckBigLongPictureTouchListener;

import java.io.File;

/**
 * @description: 查看大长图
 */
public class CheckBigLongPictureActivity extends BaseWenBoActivity {

    @BindView(R.id.ssImageView)
    public SubsamplingScaleImageView ssImageView;
    @BindView(R.id.status_view)
    public StatusView statusView;
    @BindView(R.id.fl_tip)
    public FrameLayout flTip;
    @BindView(R.id.iv_exit)
    public ImageView ivExit;
    public SYPictureBean picture;

    /**
     * Screen size in pixels, read once in onCreate and used for the starting scale and centre.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Pixel size of the downloaded original, taken from its header in onFileReady; both stay 0
     * until then, and layoutTipPoints multiplies tip fractions by them.
     */
    public int imageWidth;
    public int imageHeight;
    /**
     * Single-tap detector built in onCreate; it only reacts to events that other code passes to
     * its onTouchEvent.
     */
    public GestureDetector gestureDetector;

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this call comes
        // ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_check_big_long_picture);
        ButterKnife.bind(this);

        picture = getIntent().getParcelableExtra("data");
        // Without the bean there is no URL to load or tips to show, so the screen closes at once.
        if (picture == null) {
            finish();
            return;
        }

        screenWidth = AppGlobals.getScreenWidth();
        screenHeight = AppGlobals.getScreenHeight();

        statusView.showLoading();
        statusView.setTextColor(Color.WHITE);

        // 使用fresco下载原图，显示在单点图上
        AppGlobals.loadImage(picture.getOriginalUrl(), true, new ImageFileCallback(this) {
            @Override
            public void onFileReady(File file) {
                // 只获取图片尺寸
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills
                // outWidth and outHeight.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                imageWidth = options.outWidth;
                imageHeight = options.outHeight;

                // 最小缩放和初始缩放都按屏幕高度适配
                float scale = (float) screenHeight / imageHeight;
                ssImageView.setMinimumScaleType(3);
                ssImageView.setMinScale(scale);
                // The centre x is imageWidth minus half the visible source width, which puts the
                // image's right edge on the screen's right edge; with width 6000, screenWidth 1080
                // and scale 0.48, 1080 / 0.48 = 2250 source px are visible, so the centre is 4875
                // and the view spans 3750 to 6000.
                ssImageView.setImage(ImageSource.uri(Uri.fromFile(file)),
                        new ImageViewState(scale, new PointF(imageWidth - screenWidth / scale / 2, imageHeight / 2.0F), 0));
                // Both listeners receive the activity so they can reach its views and fields.
                ssImageView.setOnStateChangedListener(new CheckBigLongPictureScaleListener(CheckBigLongPictureActivity.this));
                ssImageView.setOnTouchListener(new CheckBigLongPictureTouchListener(CheckBigLongPictureActivity.this));
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
            }
        });

        // 添加单点手势用来重新打开提示点的显示
        gestureDetector = new GestureDetector(ssImageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Tapping hides or shows the exit button and the marker layer together; the layer
                // uses INVISIBLE rather than GONE so it keeps its size.
                if (ivExit.getVisibility() == View.VISIBLE) {
                    ivExit.setVisibility(View.GONE);
                    flTip.setVisibility(View.INVISIBLE);
                } else {
                    ivExit.setVisibility(View.VISIBLE);
                    flTip.setVisibility(View.VISIBLE);
                    // Markers are re-placed on show because layoutTipPoints skips all work while
                    // the layer is hidden, so earlier pans and zooms left them in stale positions.
                    layoutTipPoints(CheckBigLongPictureActivity.this);
                }
                return true;
            }
        });

        new TaskRewardHelper().completeTask(this, "SONGYUN", picture.getId());
    }


    public boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Does nothing while the marker layer is hidden. Child i is paired with tip i by index, which
     * holds because all markers are added in one pass only when the layer is empty. Example: tip
     * (0.5, 0.25) on a 4000 × 6000 image maps to source point (2000, 1500), which is then
     * converted to view coordinates.
     */
    public static void layoutTipPoints(CheckBigLongPictureActivity activity) {
        if (activity.flTip.getVisibility() == View.VISIBLE) {
            int tipSize = AppGlobals.dp2px(30);
            if (activity.flTip.getChildCount() == 0 && activity.picture.getTipList().size() > 0) {
                for (int i = 0, size = activity.picture.getTipList().size(); i < size; i++) {
                    ImageView tip = new ImageView(activity);
                    tip.setBackgroundResource(R.drawable.ic_picture_tip_normal);
                    tip.setTag(String.valueOf(i));
                    final String content = activity.picture.getTipList().get(i).getContent();
                    tip.setOnClickListener(v -> {
                        v.setBackgroundResource(R.drawable.ic_picture_tip_selected);
                        PictureTipDialogFragment tipDialogFragment = new PictureTipDialogFragment();
                        // The tip dialog aligns right only when more than 300 dp remain to the
                        // right of the marker; on a 1080 px screen at density 3, a 90 px marker at
                        // x 200 leaves 790 px, under 900 px, so alignRight is false.
                        boolean alignRight = AppGlobals.getScreenWidth() - v.getX() - v.getWidth() > AppGlobals.dp2px(300);
                        tipDialogFragment.tipText = content;
                        tipDialogFragment.alignRight = alignRight;
                        tipDialogFragment.show(activity.getSupportFragmentManager(), "");
                        // When the dialog closes, the marker goes back to its normal icon.
                        tipDialogFragment.dismissListener = () -> v.setBackgroundResource(R.drawable.ic_picture_tip_normal);
                    });
                    activity.flTip.addView(tip, tipSize, tipSize);
                }
            }
            if (activity.flTip.getChildCount() > 0) {
                for (int i = 0, size = activity.flTip.getChildCount(); i < size; i++) {
                    View tipView = activity.flTip.getChildAt(i);
                    SYPictureBean.TipPoint tipPoint = activity.picture.getTipList().get(i);
                    PointF tipPosition = activity.ssImageView.sourceToViewCoord(
                            tipPoint.getPositionX() * activity.imageWidth,
                            tipPoint.getPositionY() * activity.imageHeight);
                    // Subtracting 15 dp, half the 30 dp marker size, centres the marker on the tip
                    // point.
                    tipView.setX(tipPosition.x - AppGlobals.dp2px(15));
                    tipView.setY(tipPosition.y - AppGlobals.dp2px(15));
                }
            }
        }
    }

    /**
     * @description: 返回
     */
    @OnClick(R.id.iv_exit)
    public void onBackClick(View view) {
        finish();
    }
}
