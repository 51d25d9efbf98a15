/*
 * Draws camera gesture hints over the preview: a focus rectangle whose colour shows focus progress
 * and result, and a centred zoom ratio label. Each hint has a visible flag that onDraw reads and a
 * hide Runnable posted on a Handler. Every update cancels the pending hide before scheduling a new
 * one, so only the latest timeout fires. startFocus must run before setFocused, because only
 * startFocus stores the rectangle that onDraw draws.
 */
package com.ralvalor.shortvideo.ksy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ksyun.media.streamer.capture.camera.ICameraHintView;

import java.util.Locale;

/**
 * 显示摄像头手势放大缩小和聚焦提示
 */

public class CameraHintView extends View implements ICameraHintView {
    public Paint focusPaint;
    public Paint zoomPaint;
    public Rect focusRect;
    public float zoomRatio;
    public boolean focusVisible;
    public boolean zoomVisible;
    /**
     * Created in init with no Looper argument, so it posts to the thread that built the view,
     * where invalidate can be called.
     */
    public Handler handler;
    public Runnable hideFocusTask;
    public Runnable hideZoomTask;

    public CameraHintView(Context context) {
        super(context);
        init();
    }

    public CameraHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        handler = new Handler();
        hideFocusTask = new Runnable() {
            @Override
            public void run() {
                focusVisible = false;
                invalidate();
            }
        };
        hideZoomTask = new Runnable() {
            @Override
            public void run() {
                zoomVisible = false;
                invalidate();
            }
        };

        focusPaint = new Paint();
        focusPaint.setStyle(Paint.Style.STROKE);
        // onDraw resets the width to 3 pixels before each rectangle, so this 1dp width is not what
        // gets drawn.
        focusPaint.setStrokeWidth(dpToPx(1.0f));

        zoomPaint = new Paint();
        zoomPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        zoomPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        zoomPaint.setStrokeWidth(1);
        zoomPaint.setColor(Color.WHITE);
        zoomPaint.setTextAlign(Paint.Align.CENTER);
        zoomPaint.setTextSize(dpToPx(16.0f));
        zoomPaint.setAntiAlias(true);
        zoomPaint.setFilterBitmap(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (focusVisible) {
            focusPaint.setStrokeWidth(3);
            focusPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(focusRect.left, focusRect.top, focusRect.right, focusRect.bottom, focusPaint);
        }

        if (zoomVisible) {
            // Example: a ratio of 1.5 draws "1.5x", centred horizontally, with its baseline 48dp
            // below the top.
            String ratio = String.format(Locale.getDefault(), "%.1f", zoomRatio);
            canvas.drawText(ratio + "x", (int) (getWidth() * 0.5f), (int) dpToPx(48.0f), zoomPaint);
        }
    }

    public final float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    @Override
    public void setFocused(boolean focused) {
        focusVisible = true;
        // Green on success and red on failure, both with alpha 0xEE; the hint then hides after 400
        // ms instead of the 3000 ms set by startFocus.
        focusPaint.setColor(focused ? 0xEE00FF00 : 0xEEFF0000);
        handler.removeCallbacks(hideFocusTask);
        handler.postDelayed(hideFocusTask, 400);

        invalidate();
    }

    @Override
    public void startFocus(Rect focusRect) {
        focusVisible = true;
        this.focusRect = focusRect;
        // Grey while focusing; the rectangle stays up to 3 seconds unless setFocused shortens
        // that.
        focusPaint.setColor(0xEED7D7D7);
        handler.removeCallbacks(hideFocusTask);
        handler.postDelayed(hideFocusTask, 3000);

        invalidate();
    }

    @Override
    public void updateZoomRatio(float ratio) {
        zoomVisible = true;
        zoomRatio = ratio;

        // Any new ratio cancels a pending hide, so the label stays up while zoomed; only a return
        // to exactly 1.0 schedules hiding after one second.
        handler.removeCallbacks(hideZoomTask);
        if (zoomRatio == 1.0f) {
            handler.postDelayed(hideZoomTask, 1000);
        }

        invalidate();
    }
}
