/*
 * Computes the pixel size a video view should take from the parent's measure specs, the video's
 * dimensions, its sample aspect ratio, its rotation and a numeric scale mode. A caller sets the
 * public video fields first, calls measure with the specs it received, then reads layoutWidth and
 * layoutHeight. For a 90 or 270 degree rotation the specs are swapped first, so sizes are worked
 * out in the video's own orientation.
 */
package app.player.seek;

import android.view.View;
import android.view.View.MeasureSpec;

import java.lang.ref.WeakReference;

// 按视频尺寸、旋转角度和缩放模式计算视图的测量尺寸
public final class VideoSizeMeasurer {
    /**
     * Frame size in pixels; while either is zero or negative, measure skips all aspect-ratio
     * fitting.
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * Applied only when both are positive, as a multiplier on the frame's width-to-height ratio.
     */
    public int sarNum;
    public int sarDen;
    public int videoRotation;
    /**
     * Selects the fitting rule in measure: 0, 1, 2, 3, 4 and 5 each take a different branch, and
     * unknown values behave like 2.
     */
    public int scaleMode;
    /**
     * Results of the last measure call.
     */
    public int layoutWidth;
    public int layoutHeight;

    public VideoSizeMeasurer(View view) {
        scaleMode = 0;
        new WeakReference<>(view);
    }

    /**
     * Each branch below starts from View.getDefaultSize, which gives the spec size unless the mode
     * is UNSPECIFIED, where it gives the video size.
     */
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoRotation == 90 || videoRotation == 270) {
            int tmp = heightMeasureSpec;
            heightMeasureSpec = widthMeasureSpec;
            widthMeasureSpec = tmp;
        }
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        if (scaleMode == 3) {
            // 直接使用父布局给出的测量规格
            width = widthMeasureSpec;
            height = heightMeasureSpec;
        } else if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            // When both sides are AT_MOST bounds, the display ratio is compared with the bound's
            // ratio to decide which side is limiting.
            if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
                float specAspectRatio = (float) widthSpecSize / (float) heightSpecSize;
                float displayAspectRatio;
                switch (scaleMode) {
                    case 4:
                        // Modes 4 and 5 ignore the frame and force 16:9 or 4:3, inverted when the
                        // video is rotated.
                        displayAspectRatio = (videoRotation == 90 || videoRotation == 270) ? 9.0F / 16F : 16.0F / 9.0F;
                        break;
                    case 5:
                        displayAspectRatio = (videoRotation == 90 || videoRotation == 270) ? 3.0F / 4F : 4.0F / 3.0F;
                        break;
                    default:
                        displayAspectRatio = (float) videoWidth / (float) videoHeight;
                        if (sarNum > 0 && sarDen > 0) {
                            displayAspectRatio = displayAspectRatio * (float) sarNum / (float) sarDen;
                        }
                }
                // True when the video is relatively wider than the space, so width is the limiting
                // side for fitting.
                boolean shouldBeWider = displayAspectRatio > specAspectRatio;
                switch (scaleMode) {
                    // Fits inside the bounds: a 1920x1080 video in 1080x1920 gives ratio 1.78
                    // against 0.56, so width 1080 and height 607.
                    case 0:
                        if (shouldBeWider) {
                            width = widthSpecSize;
                            height = (int) ((float) widthSpecSize / displayAspectRatio);
                        } else {
                            height = heightSpecSize;
                            width = (int) ((float) heightSpecSize * displayAspectRatio);
                        }
                        break;
                    // Fills the bounds and lets the other side exceed them: the same example gives
                    // 3413x1920.
                    case 1:
                        if (shouldBeWider) {
                            width = (int) ((float) heightSpecSize * displayAspectRatio);
                            height = heightSpecSize;
                        } else {
                            width = widthSpecSize;
                            height = (int) ((float) widthSpecSize / displayAspectRatio);
                        }
                        break;
                    case 4:
                    case 5:
                        if (shouldBeWider) {
                            height = (int) ((float) widthSpecSize / displayAspectRatio);
                            width = widthSpecSize;
                        } else {
                            height = heightSpecSize;
                            width = (int) ((float) heightSpecSize * displayAspectRatio);
                        }
                        break;
                    case 2:
                    default:
                        // Like mode 0 but never larger than the video itself: the limiting side is
                        // capped at the video's own size before the other side is derived.
                        if (shouldBeWider) {
                            width = Math.min(videoWidth, widthSpecSize);
                            height = (int) ((float) width / displayAspectRatio);
                        } else {
                            height = Math.min(videoHeight, heightSpecSize);
                            width = (int) ((float) height * displayAspectRatio);
                        }
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                width = widthSpecSize;
                height = heightSpecSize;
                if (videoWidth * height < width * videoHeight) {
                    width = height * videoWidth / videoHeight;
                } else if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                width = widthSpecSize;
                height = widthSpecSize * videoHeight / videoWidth;
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                height = heightSpecSize;
                width = heightSpecSize * videoWidth / videoHeight;
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                }
            } else {
                width = videoWidth;
                height = videoHeight;
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                    width = heightSpecSize * videoWidth / videoHeight;
                }

                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = widthSpecSize * videoHeight / videoWidth;
                }
            }
        }
        layoutWidth = width;
        layoutHeight = height;
    }
}
