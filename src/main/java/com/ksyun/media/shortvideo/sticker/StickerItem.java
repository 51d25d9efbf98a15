/*
 * Holds one sticker layer drawn on a host view: a still bitmap, an animated image whose frames
 * arrive through a listener, or text that can sit on a bitmap. attachView and update apply a
 * KSYStickerInfo, then layout centers the layer in the host view's measured size and builds the
 * content, bounds and handle rectangles. translate, scale and scaleAndRotate keep the matrix,
 * content rect, bounds and handle rects in step, while text changes only raise needsRelayout. On
 * each draw, text is wrapped into lines, the font is refitted if a relayout is pending, and then
 * the bitmap, text and optional helper box with handles are painted. hostView must be set and
 * measured before layout runs, so attachView must come before any drawing.
 */
package com.ksyun.media.shortvideo.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ksyun.media.shortvideo.capture.AnimatedImageCapture;
import com.ksyun.media.shortvideo.utils.RectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * All state is held in public fields that the gesture and draw methods change in place, so a
 * caller writing these fields directly skips the bookkeeping that keeps the rectangles consistent.
 */
public class StickerItem {
    public static String TAG = "KSYStickerItem";

    /**
     * Used only for layers without a bitmap, where it is added on every side of the measured text
     * rect to form the box.
     */
    public static final int TEXT_PADDING = 32; // 32 pixels
    /**
     * expandBounds grows the box by this on each side around contentRect, so 200x100 content gives
     * a 250x150 box.
     */
    public static final int EXPAND_PADDING = 25; // 25 pixels
    /**
     * Handle rects are squares of side twice this value, centered on a box corner: offsetTo(corner
     * - 30) puts a 60x60 square's center on that corner.
     */
    public static final int HANDLE_OFFSET = 30;
    /**
     * Added between lines both in the fit height and in the drawing step, and never scaled.
     */
    public static final int LINE_SPACING = 2;
    public static final int DEFAULT_INDEX = 0;

    /**
     * Filled from the info in applyInfo or by setTiming, and combined in getEndTime.
     */
    public long startTime;
    public long duration;
    // common
    public View hostView;
    public RectF boundsRect; // 层容器矩形(基于原始大小，即便显示缩放了)
    /**
     * These hit rects are only moved and snapped to the corners. deleteRect and rotateRect are
     * also rotated about the center, and they are the ones that are drawn.
     */
    public RectF deleteHitRect;
    public RectF rotateHitRect;
    public RectF deleteRect; // 层删除按钮矩形(基于原始大小，即便显示缩放了)
    public RectF rotateRect; // 层旋转按钮矩形(基于原始大小，即便显示缩放了)
    public float rotation; // 层旋转角度
    public float scale; // 层缩放因子
    public Bitmap deleteBitmap;
    public Bitmap rotateBitmap;
    public Paint helpBoxPaint; // 层操作辅助框画笔
    public boolean boxVisible; // 是否显示层操作辅助框
    public boolean enabled; // 层是否可用
    public int stickerType; // 贴纸类型
    /**
     * Created lazily and only for animated layers. Its listener replaces bitmap on every new
     * frame.
     */
    public AnimatedImageCapture animatedCapture;
    public String animateUrl;
    // bitmap
    public Bitmap bitmap;
    public Matrix matrix; // 可缩放、平移、旋转
    /**
     * Covers the whole delete bitmap and serves as the source rect for both handle bitmaps.
     */
    public Rect srcRect;
    public RectF originalRect; // 原始矩形(不随缩放变化)
    public RectF contentRect; // bitmap的真实矩形(基于原始大小，即便显示缩放了)
    // 文字相关
    public String text; // 文本内容
    /**
     * Rebuilt on each drawTextLines call as the combined bounds of all lines, placed at the text
     * origin.
     */
    public Rect textRect;
    public float textSize; // 文本大小
    /**
     * Upper limit when the font grows back after the text gets shorter.
     */
    public float maxTextSize; // 最大文本大小
    /**
     * Cleared and refilled by wrapText on every draw of a text layer.
     */
    public List<String> lines;
    /**
     * Set by setText, by translate when there is no bitmap, and by layout and updateRects for text
     * layers. drawTextLines clears it after fitting the font or rebuilding the box.
     */
    public boolean needsRelayout;
    /**
     * Chosen by setText from the length of the new text against the old one: true lets the fit
     * loop only shrink the font, false lets it only grow.
     */
    public boolean textGrowing;
    public TextPaint textPaint;

    // 水印文字上下左右内边距，用于文字叠加贴图，容许用户在贴图中设置文字的间距
    public float textLeftPadding;
    public float textRightPadding;
    public float textTopPadding;
    public float textBottomPadding;
    public boolean autoNewLine;
    // int X,Y center coordinate of sticker
    public int centerX;
    public int centerY;

    public KSYStickerView.OnUpdateDrawListener updateListener;

    /**
     * Defaults give an 80-size font, bitmap type, visible box and identity scale. With a null
     * boxInfo both handle bitmaps stay null, so no handles are built or drawn.
     */
    public StickerItem(StickerHelpBoxInfo boxInfo){
        this.textRect=new Rect();
        this.lines=new ArrayList<String>(2);
        this.needsRelayout=false;
        this.textGrowing=true;
        this.textSize=80.0f;
        this.maxTextSize=80.0f;
        this.autoNewLine=false;
        this.stickerType=KSYStickerView.TYPE_BITMAP;

        this.boundsRect = new RectF();
        this.deleteHitRect = new RectF();
        this.rotateHitRect = new RectF();
        this.deleteRect = new RectF();
        this.rotateRect = new RectF();
        this.rotation = 0.0f;
        this.scale = 1.0f;
        this.boxVisible = true;
        this.enabled = true;
        this.textLeftPadding = 0.0f;
        this.textRightPadding = 0.0f;
        this.textTopPadding = 0.0f;
        this.textBottomPadding = 0.0f;
        this.centerX=0;
        this.centerY=0;
        // boxInfo may carry a null paint; the following check covers that case and the null
        // boxInfo alike.
        if(boxInfo!=null){
            this.deleteBitmap=boxInfo.deleteBit;
            this.rotateBitmap=boxInfo.rotateBit;
            this.helpBoxPaint=boxInfo.helpBoxPaint;
        }
        // Fallback helper outline: opaque black, 4 px anti-aliased stroke.
        if(this.helpBoxPaint==null){
            this.helpBoxPaint = new Paint();
            this.helpBoxPaint.setColor(0xff000000);
            this.helpBoxPaint.setStyle(Paint.Style.STROKE);
            this.helpBoxPaint.setAntiAlias(true);
            this.helpBoxPaint.setStrokeWidth(4.0f);
        }
    }

    // 绑定view并使用info中值来初始化层
    public void attachView(KSYStickerInfo info,View hostView){
        // hostView is set first because applyInfo may need its context for the animation capture,
        // and layout reads its measured size. layout also resets rotation and scale.
        this.hostView=hostView;
        applyInfo(info);
        layout();
    }

    // 使用info中值来更新层
    public void update(KSYStickerInfo info,View hostView){
        // Runs the full attach again, so any earlier move, scale or rotation is discarded by
        // layout.
        attachView(info,hostView);
    }

    // 设置层绘制更新监听器
    public void setOnUpdateDrawListener(KSYStickerView.OnUpdateDrawListener listener) {
        this.updateListener=listener;
    }
    // 设置是否显示层操作辅助框
    public void setBoxVisible(boolean visible) {
        this.boxVisible=visible;
    }
    // 层是否可用
    public boolean isEnabled() {
        return this.enabled;
    }
    // 设置层是否可用
    public void setEnabled(boolean enable) {
        this.enabled=enable;
    }
    // 获取层矩形
    public RectF getBounds() {
        return this.boundsRect;
    }
    // 获取层删除矩形
    public RectF getDeleteRect() {
        return this.deleteRect;
    }
    // 获取层旋转矩形
    public RectF getRotateRect() {
        return this.rotateRect;
    }
    // 获取层显示开始时间
    public long getStartTime() {
        return startTime;
    }
    // 获取层显示结束时间
    public long getEndTime() {
        // When the start is Long.MIN_VALUE, only the duration is returned instead of adding to it;
        // otherwise a start of 1000 with a duration of 500 gives 1500.
        if (startTime != Long.MIN_VALUE) {
            return startTime + duration;
        }
        return duration;
    }
    // 获取层显示时长
    public long getDuration() {
        return duration;
    }
    // 设置层显示开始时间和时长
    public void setTiming(long startTime, long duration) {
        this.startTime = startTime;
        this.duration = duration;
    }
    // 获取层类型
    public int getStickerType() {
        return stickerType;
    }
    // 设置层平移
    public void translate(float dx,float dy) {
        // The center, box and all four handle rects always move. A bitmap layer also shifts its
        // matrix and content rects, while a text-only layer flags a relayout so drawTextLines
        // rebuilds its box around the moved center.
        centerX+=dx;
        centerY+=dy;
        if (this.bitmap != null) {
            matrix.postTranslate(dx, dy);
            contentRect.offset(dx, dy);
            originalRect.offset(dx, dy);
        } else {
            needsRelayout = true;
        }
        boundsRect.offset(dx, dy);
        deleteHitRect.offset(dx, dy);
        rotateHitRect.offset(dx, dy);
        deleteRect.offset(dx, dy);
        rotateRect.offset(dx, dy);
    }
    // 设置层缩放
    public void scale(float scale) {
        // The cumulative scale is multiplied by the factor, then restored if the box would get
        // narrower than 70 px; e.g. width 100 with factor 0.5 gives 50, so scale keeps its old
        // value.
        this.scale *= scale;
        if (boundsRect.width() * scale < 70.0f) {
            this.scale /= scale;
        }
        if (this.bitmap != null) {
            // The matrix is scaled about the content center, the box is rebuilt from the content
            // plus padding, the handles are snapped to the new corners, and the drawn handles are
            // turned by the total rotation about that center.
            matrix.postScale(scale, scale, contentRect.centerX(), contentRect.centerY());
            RectUtils.scaleRect(contentRect, scale);
            boundsRect.set(contentRect);
            expandBounds();
            rotateHitRect.offsetTo(boundsRect.right - HANDLE_OFFSET, boundsRect.bottom - HANDLE_OFFSET);
            deleteHitRect.offsetTo(boundsRect.left - HANDLE_OFFSET, boundsRect.top - HANDLE_OFFSET);
            rotateRect.offsetTo(boundsRect.right - HANDLE_OFFSET, boundsRect.bottom - HANDLE_OFFSET);
            deleteRect.offsetTo(boundsRect.left - HANDLE_OFFSET, boundsRect.top - HANDLE_OFFSET);
            RectUtils.rotateRectF(deleteRect, contentRect.centerX(), contentRect.centerY(), rotation);
            RectUtils.rotateRectF(rotateRect, contentRect.centerX(), contentRect.centerY(), rotation);
            // Paddings scale with the content so the text area keeps the same share of the bitmap.
            textLeftPadding *= scale;
            textTopPadding *= scale;
            textRightPadding *= scale;
            textBottomPadding *= scale;
        } else {
            // With no bitmap, the box itself is scaled, and the handles are placed and rotated
            // about the box center.
            RectUtils.scaleRect(boundsRect, scale);
            rotateHitRect.offsetTo(boundsRect.right - HANDLE_OFFSET, boundsRect.bottom - HANDLE_OFFSET);
            deleteHitRect.offsetTo(boundsRect.left - HANDLE_OFFSET, boundsRect.top - HANDLE_OFFSET);
            rotateRect.offsetTo(boundsRect.right - HANDLE_OFFSET, boundsRect.bottom - HANDLE_OFFSET);
            deleteRect.offsetTo(boundsRect.left - HANDLE_OFFSET, boundsRect.top - HANDLE_OFFSET);
            RectUtils.rotateRectF(deleteRect, boundsRect.centerX(), boundsRect.centerY(), rotation);
            RectUtils.rotateRectF(rotateRect, boundsRect.centerX(), boundsRect.centerY(), rotation);
        }
    }
    // 设置层缩放加旋转
    public void scaleAndRotate(float dx, float dy) {
        // Handles a drag of the rotate handle by dx,dy. It takes the vectors from the box center
        // to the handle before and after the drag, and uses their length ratio as the scale factor
        // and the angle between them as the turn. E.g. a handle at (100,0) dragged by (0,100) goes
        // to (100,100): the factor is 141.4/100 ≈ 1.414 and cos ≈ 0.707, which gives 45 degrees.
        float pivotX = boundsRect.centerX();
        float pivotY = boundsRect.centerY();
        float x1 = rotateRect.centerX();
        float y1 = rotateRect.centerY();
        float x0 = x1 - pivotX;
        float y0 = y1 - pivotY;
        x1 += dx;
        y1 += dy;
        x1 -= pivotX;
        y1 -= pivotY;
        float len0 = (float)Math.sqrt(x0 * x0 + y0 * y0);
        float len1 = (float)Math.sqrt(x1 * x1 + y1 * y1);
        float factor = len1 / len0;
        this.scale *= factor;
        // If the result would be narrower than 70 px, nothing else changes for this move: no scale
        // and no rotation.
        if (boundsRect.width() * factor < 70.0f) {
            this.scale /= factor;
        } else {
            textLeftPadding *= factor;
            textTopPadding *= factor;
            textRightPadding *= factor;
            textBottomPadding *= factor;
            if (this.bitmap != null) {
                matrix.postScale(factor, factor, contentRect.centerX(), contentRect.centerY());
                RectUtils.scaleRect(contentRect, factor);
                boundsRect.set(contentRect);
                expandBounds();
                rotateHitRect.offsetTo(boundsRect.right - HANDLE_OFFSET, boundsRect.bottom - HANDLE_OFFSET);
                deleteHitRect.offsetTo(boundsRect.left - HANDLE_OFFSET, boundsRect.top - HANDLE_OFFSET);
                rotateRect.offsetTo(boundsRect.right - HANDLE_OFFSET, boundsRect.bottom - HANDLE_OFFSET);
                deleteRect.offsetTo(boundsRect.left - HANDLE_OFFSET, boundsRect.top - HANDLE_OFFSET);
                // 旋转角度
                double cos = (x0 * x1 + y0 * y1) / (len0 * len1);
                // Float rounding can push cos slightly past ±1, where Math.acos returns NaN.
                // Returning here keeps the scaling already applied but skips the turn.
                if (cos > 1.0f || cos < -1.0f) {
                    return;
                }
                // The sign of the 2D cross product picks the direction. In Android's y-down
                // coordinates a positive value is a clockwise turn on screen, which matches a
                // positive canvas and matrix rotation; in the example it is 100*100 - 100*0 > 0,
                // giving +45.
                factor = (x0 * y1 - x1 * y0) > 0 ? 1.0f : -1.0f;
                factor *= (float)Math.toDegrees(Math.acos(cos));
                rotation += factor;
                // The matrix gets only this step's angle, while the handle rects get the total
                // rotation because they were just reset to unrotated corners.
                matrix.postRotate(factor, contentRect.centerX(), contentRect.centerY());
                RectUtils.rotateRectF(deleteRect, contentRect.centerX(), contentRect.centerY(), rotation);
                RectUtils.rotateRectF(rotateRect, contentRect.centerX(), contentRect.centerY(), rotation);
            } else {
                RectUtils.scaleRect(boundsRect, factor);
                rotateHitRect.offsetTo(boundsRect.right - HANDLE_OFFSET, boundsRect.bottom - HANDLE_OFFSET);
                deleteHitRect.offsetTo(boundsRect.left - HANDLE_OFFSET, boundsRect.top - HANDLE_OFFSET);
                rotateRect.offsetTo(boundsRect.right - HANDLE_OFFSET, boundsRect.bottom - HANDLE_OFFSET);
                deleteRect.offsetTo(boundsRect.left - HANDLE_OFFSET, boundsRect.top - HANDLE_OFFSET);
                // 旋转角度
                double cos = (x0 * x1 + y0 * y1) / (len0 * len1);
                if (cos > 1.0f || cos < -1.0f) {
                    return;
                }
                factor = (x0 * y1 - x1 * y0) > 0 ? 1.0f : -1.0f;
                factor *= (float)Math.toDegrees(Math.acos(cos));
                rotation += factor;
                RectUtils.rotateRectF(deleteRect, boundsRect.centerX(), boundsRect.centerY(), rotation);
                RectUtils.rotateRectF(rotateRect, boundsRect.centerX(), boundsRect.centerY(), rotation);
            }
        }
    }
    // 设置文字文本
    public void setText(String text) {
        // textPaint is only set through applyTextParams, so before that the new text is ignored
        // and a warning is logged.
        if(this.textPaint==null){
            Log.w(TAG, "please init text info, you can use the interface of updateStickerInfo");
            return;
        }
        // Text that is not shorter than before only lets the font shrink when it is fitted;
        // shorter text lets it grow back toward maxTextSize.
        if (this.text == null || text.length() >= this.text.length()) {
            this.textGrowing = true;
        } else {
            this.textGrowing = false;
        }
        this.text= text;
        this.needsRelayout = true;
    }
    // 获取文字文本
    public String getText() {
        return this.text;
    }
    // 设置文字颜色
    public void setTextColor(int textColor) {
        if(textPaint==null){
            Log.w(TAG, "please init text info, you can use the interface of updateStickerInfo");
            return;
        }
        this.textPaint.setColor(textColor);
    }
    /**
     * Returns the tracked size field, which the fit loops change, or 0 when no paint exists.
     */
    public float getTextSize(){
        if(this.textPaint==null){
            Log.w(TAG, "please init text info, you can use the interface of updateStickerInfo");
            return 0.0f;
        }
        return this.textSize;
    }
    //set the flag for auto add new line for text
    public void setAutoNewLine(boolean autoNewLine){
        if(this.textPaint==null){
            Log.w(TAG, "please init text info, you can use the interface of updateStickerInfo");
            return;
        }
        this.autoNewLine=autoNewLine;
    }

    /**
     * An enabled text layer rewraps its lines before each draw. A disabled animated layer only
     * stops playback and draws nothing.
     */
    public void draw(Canvas canvas) {
        if (enabled) {
            if(stickerType==KSYStickerView.TYPE_TEXT){
                wrapText();
            }
            drawSelf(canvas);
        } else if(stickerType==KSYStickerView.TYPE_ANIMATED){
            animatedCapture.stop();
        }
    }

    // 停止动图播放
    public void stopAnimation() {
        if (stickerType == KSYStickerView.TYPE_ANIMATED) {
            animatedCapture.stop();
        }
    }

    // 开始动图播放
    public void startAnimation() {
        if (stickerType == KSYStickerView.TYPE_ANIMATED) {
            // Starts playback from the stored URL; drawTextLines also calls start on every draw of
            // an animated layer.
            animatedCapture.start(animateUrl);
        }
    }

    // 释放层
    public void release() {
        // Only animated layers create a capture, so the null check covers every other type.
        if ( animatedCapture!=null ) {
            animatedCapture.stop();
            animatedCapture.release();
        }
    }

    // 将信息应用到层
    private void applyInfo(KSYStickerInfo info) {
        // Null info leaves type and timing unchanged, and attachView still runs layout.
        if (info == null) {
            return;
        }
        // The three branches depend on the type; any other type only gets its timing copied.
        stickerType = info.stickerType;
        if (stickerType == KSYStickerView.TYPE_ANIMATED) {
            initAnimation(info);
        }

        if (stickerType == KSYStickerView.TYPE_BITMAP) {
            applyBitmap(info);
        }

        if (stickerType == KSYStickerView.TYPE_TEXT) {
            applyTextParams(info);
        }
        startTime=info.startTime;
        duration=info.duration;
    }
    // 将贴图应用到层
    private void applyBitmap(KSYStickerInfo info) {
        bitmap = info.bitmap;
        // A fresh identity matrix, so the translate and scale in layout do not stack on an older
        // transform.
        matrix = new Matrix();
    }
    private void initAnimation(KSYStickerInfo info) {
        // The capture and its listener are created once per item; later updates only replace the
        // URL.
        animateUrl=info.animateUrl;
        if ( animatedCapture==null ) {
            animatedCapture = new AnimatedImageCapture(hostView.getContext());
            animatedCapture.setImageUpdateListener(new AnimatedImageCapture.ImageUpdateListener() {
                @Override
                public void onImageUpdate(Bitmap bitmap) {
                    StickerItem.this.bitmap=bitmap;
                    // Frames arrive after attach, when bitmap was null and layout built a
                    // text-style box. The first frame therefore creates the matrix and runs layout
                    // again, and later frames reuse that layout.
                    if ( matrix==null ) {
                        matrix=new Matrix();
                        layout();
                    }
                    // Lets the host redraw so each new frame shows up.
                    if ( updateListener!=null )
                        updateListener.onUpdate();
                }
            });
        }
    }

    // 将可参数化文本应用到层
    private void applyTextParams(KSYStickerInfo info) {
        DrawTextParams params = info.textParams;
        // Without params, the text, lines and paint are cleared, so the text setters only warn
        // afterwards.
        if (params != null) {
            if(params.textPaint!=null){
                this.textPaint = params.textPaint;
            } else {
                initTextPaint();
            }
            // Called only after a paint is in place, since setText needs textPaint.
            setText(params.text);
        } else {
            this.text = null;
            this.lines.clear();
            this.textPaint = null;
        }
        Bitmap bitmap = info.bitmap;
        if (bitmap != null) {
            this.bitmap = bitmap;
            this.matrix = new Matrix();
            if (params != null) {
                // Padding fractions are turned into pixels of the source bitmap; e.g. 0.1 of a 400
                // px wide bitmap gives 40.
                this.textLeftPadding = params.text_left_padding * this.bitmap.getWidth();
                this.textTopPadding = params.text_top_padding * this.bitmap.getHeight();
                this.textRightPadding = params.text_right_padding * this.bitmap.getWidth();
                this.textBottomPadding = params.text_bottom_padding * this.bitmap.getHeight();
                this.autoNewLine = params.autoNewLine;
            }

        }else {
            this.bitmap=null;
        }
    }
    // 布局层(计算中心、显示区域等)
    private void layout() {
        // Resets the gesture state and anchors the layer at the center of the host's measured
        // size.
        rotation = 0.0f;
        scale = 1.0f;
        centerX=hostView.getMeasuredWidth()/2;
        centerY=hostView.getMeasuredHeight()/2;
        if (bitmap != null) {
            // The width is capped at half the host width and the height keeps the aspect ratio.
            // For a 1080x1920 host and an 800x400 bitmap: width 540, height 540*400/800=270, x
            // 540-270=270, y 960-135=825, so content is (270,825)-(810,1095).
            int dstWidth = Math.min(bitmap.getWidth(), hostView.getMeasuredWidth() >> 1);
            int dstHeight = dstWidth * bitmap.getHeight() / bitmap.getWidth();
            int dstX = (hostView.getMeasuredWidth() >> 1) - (dstWidth >> 1);
            int dstY = (hostView.getMeasuredHeight() >> 1) - (dstHeight >> 1);
            contentRect = new RectF(dstX, dstY, dstX + dstWidth, dstY + dstHeight);
            // The post-layout rect moves with translate but not with scale; drawTextLines
            // positions text from it.
            originalRect = new RectF(contentRect);
            // Translating first and then scaling about the content's top-left maps bitmap (0,0)
            // onto that corner and its size onto dst; here sx = sy = 540/800 = 0.675.
            matrix.postTranslate(contentRect.left, contentRect.top);
            float sx = dstWidth / (float)bitmap.getWidth();
            float sy = dstHeight / (float)bitmap.getHeight();
            matrix.postScale(sx, sy, contentRect.left, contentRect.top);
            boundsRect = new RectF(contentRect);
            expandBounds();
            if (deleteBitmap != null) {
                srcRect = new Rect(0, 0, deleteBitmap.getWidth(), deleteBitmap.getHeight());
                deleteHitRect = new RectF(boundsRect.left - HANDLE_OFFSET, boundsRect.top - HANDLE_OFFSET, boundsRect.left + HANDLE_OFFSET, boundsRect.top + HANDLE_OFFSET);
                deleteRect = new RectF(deleteHitRect);
            }
            if (rotateBitmap != null) {
                rotateHitRect = new RectF(boundsRect.right - HANDLE_OFFSET, boundsRect.bottom - HANDLE_OFFSET, boundsRect.right + HANDLE_OFFSET, boundsRect.bottom + HANDLE_OFFSET);
                rotateRect = new RectF(rotateHitRect);
            }
        } else {
            // 文字在Item的显示区域为0
            int x = (hostView.getMeasuredWidth() >> 1);
            int y = (hostView.getMeasuredHeight() >> 1);
            // The box starts with left and top at the center and right and bottom at 0; for text
            // layers drawTextLines replaces it on the first draw because needsRelayout is set
            // below.
            boundsRect = new RectF(x, y, 0, 0);
        }
        updateRects();
        if (stickerType == KSYStickerView.TYPE_TEXT) {
            this.needsRelayout = true;
        } else {
            this.needsRelayout = false;
        }
    }
    private void updateRects() {
        // Builds each handle only when its bitmap exists: an unrotated square centered on the
        // box's top-left corner for delete and on its bottom-right corner for rotate.
        if (deleteBitmap != null) {
            srcRect = new Rect(0, 0, deleteBitmap.getWidth(), deleteBitmap.getHeight());
            deleteHitRect = new RectF(boundsRect.left - HANDLE_OFFSET, boundsRect.top - HANDLE_OFFSET, boundsRect.left + HANDLE_OFFSET, boundsRect.top + HANDLE_OFFSET);
            deleteRect = new RectF(deleteHitRect);
        }
        if (rotateBitmap != null) {
            rotateHitRect = new RectF(boundsRect.right - HANDLE_OFFSET, boundsRect.bottom - HANDLE_OFFSET, boundsRect.right + HANDLE_OFFSET, boundsRect.bottom + HANDLE_OFFSET);
            rotateRect = new RectF(rotateHitRect);
        }
        // Text layers need a relayout so the next draw fits the font or sizes the box; other
        // layers are laid out already.
        if (stickerType == KSYStickerView.TYPE_TEXT) {
            this.needsRelayout = true;
        } else {
            this.needsRelayout = false;
        }
    }

    private void initTextPaint() {
        // White, left-aligned, filled and anti-aliased, using the current textSize, which is 80
        // unless it was changed.
        textPaint = new TextPaint();
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
    }
    private void expandBounds() {
        boundsRect.left -= EXPAND_PADDING;
        boundsRect.right += EXPAND_PADDING;
        boundsRect.top -= EXPAND_PADDING;
        boundsRect.bottom += EXPAND_PADDING;
    }
    private void wrapText() {
        // Empty or null text leaves no lines, so drawTextLines draws only the bitmap.
        if (TextUtils.isEmpty(this.text)) {
            lines.clear();
            return;
        }
        lines.clear();
        // split drops trailing empty pieces but keeps inner ones: "a\n\nb" gives "a", "", "b",
        // while "a\n" gives just "a".
        String[] fragments = this.text.split("\n");
        Rect bound = new Rect();
        for (String line : fragments) {
            textPaint.getTextBounds(line, DEFAULT_INDEX, line.length(), bound);
            float width = bound.width() * scale;
            // Breaking is done only with a bitmap and autoNewLine on. The box width is the content
            // width minus the side paddings, compared against the measured width times scale.
            if (this.bitmap != null && this.autoNewLine) {
                float boxWidth = contentRect.width() - textLeftPadding - textRightPadding;
                if (boxWidth < width) {
                    String prefix;
                    // Each returned prefix holds at least one character, so the rest gets shorter
                    // every pass. The loop ends when fitTextPrefix returns null, meaning the rest
                    // fits, and that rest is added as the last line.
                    do {
                        prefix = fitTextPrefix(line, boxWidth);
                        if(prefix != null){
                            lines.add(prefix);
                            line = line.substring(prefix.length());
                        }
                    } while(prefix != null);
                    if (!TextUtils.isEmpty(line)) {
                        lines.add(line);
                    }
                } else {
                    lines.add(line);
                }
            } else {
                lines.add(line);
            }
        }
    }
    /**
     * Widths are measured with textPaint and multiplied by the current scale, the same way
     * wrapText does it.
     */
    private String fitTextPrefix(String text, float boxWidth) {
        String prefix = null;
        if (TextUtils.isEmpty(text)) {
            return prefix;
        }
        Rect bound = new Rect();
        // The substring grows one character at a time, and the result is the prefix before the
        // first overflow; with box 100 and widths 40, 80, 120 for "a", "ab", "abc", it returns
        // "ab". The prefix keeps at least one character even when that one overflows. It returns
        // null when the whole text fits or is empty.
        for (int i = DEFAULT_INDEX + 1; i <= text.length(); ++i) {
            String sub = text.substring(DEFAULT_INDEX, i);
            this.textPaint.getTextBounds(sub, DEFAULT_INDEX, sub.length(), bound);
            if (boxWidth < bound.width() * scale) {
                prefix = text.substring(DEFAULT_INDEX, Math.max(i - 1, DEFAULT_INDEX + 1));
                break;
            }
        }
        return prefix;
    }
    // 绘制层内容(贴图与文字)
    public void drawTextContent(Canvas canvas) {
        // Draws the bitmap and text with the current scale and rotation, without the helper box.
        drawTextLines(canvas, scale, rotation);
    }
    private void drawSelf(Canvas canvas) {
        // Content is drawn first so the box and handles sit on top of it.
        drawTextContent(canvas);
        if (!this.boxVisible) {
            return;
        }
        canvas.save();
        // save and restore keep the rotation to the outline only. The handles are drawn into rects
        // that are already rotated, with no canvas rotation.
        canvas.rotate(rotation, boundsRect.centerX(), boundsRect.centerY());
        canvas.drawRoundRect(this.boundsRect, 10.0f, 10.0f, this.helpBoxPaint);
        canvas.restore();
        if (deleteBitmap != null) {
            // srcRect comes from the delete bitmap and is used as the source for both handle
            // bitmaps.
            canvas.drawBitmap(deleteBitmap, srcRect, deleteRect, null);
        }
        if (rotateBitmap != null) {
            canvas.drawBitmap(rotateBitmap, srcRect, rotateRect, null);
        }
    }
    private void drawTextLines(Canvas canvas, float scale, float rotation) {
        if (stickerType == KSYStickerView.TYPE_ANIMATED){
            animatedCapture.start(animateUrl);
        }
        if (bitmap != null) {
            // The matrix already holds this layer's scale, turn and offset, so the bitmap needs no
            // canvas transform; the text gets one further down.
            canvas.drawBitmap(bitmap, matrix, null);
        }
        if (lines == null || lines.size() <= 0) {
            return;
        }
        textRect.set(0, 0, 0, 0);
        Rect bound = new Rect();
        // The font is refitted only with a bitmap and a pending relayout. Growing text shrinks the
        // font one step at a time until the widest scaled line and the stacked height fit the
        // padded content; e.g. a 500 px line in a 400 px box at scale 1 goes down from 80 until it
        // is 400 or less.
        if (this.bitmap != null && needsRelayout) {
            if (textGrowing) {
                int maxWidth, totalHeight;
                do {
                    maxWidth = totalHeight = 0;
                    for (int i = 0; i < lines.size(); i += 1) {
                        String line = lines.get(i);
                        textPaint.getTextBounds(line, DEFAULT_INDEX, line.length(), bound);
                        if (maxWidth < bound.width()) {
                            maxWidth = bound.width();
                        }
                        totalHeight += bound.height();
                    }
                    int curMaxW = (int)(maxWidth*scale);
                    // Line heights are scaled but the spacing is not: three 30 px lines at scale 2
                    // give 180 + 2*2 = 184.
                    int curMaxH = (int)(totalHeight*scale+ (lines.size() - 1) * LINE_SPACING);
                    if (curMaxW > contentRect.width() - textLeftPadding - textRightPadding
                        || curMaxH >contentRect.height() - textTopPadding - textBottomPadding) {
                        textSize -= 1;
                        textPaint.setTextSize(textSize);
                    } else {
                        break;
                    }
                } while (true);
            } else {
                // Shorter text grows the font one step at a time while it stays strictly inside
                // both limits, and is clamped at maxTextSize.
                int maxWidth, totalHeight;
                do {
                    maxWidth = totalHeight = 0;
                    for (int i = 0; i < lines.size(); i += 1) {
                        String line = lines.get(i);
                        textPaint.getTextBounds(line, DEFAULT_INDEX, line.length(), bound);
                        if (maxWidth < bound.width()) {
                            maxWidth = bound.width();
                        }
                        totalHeight += bound.height();
                    }
                    int curMaxW = (int)(maxWidth*scale);
                    int curMaxH = (int)(totalHeight*scale+ (lines.size() - 1) * LINE_SPACING);
                    if (curMaxW < contentRect.width() - textLeftPadding - textRightPadding
                            && curMaxH < contentRect.height() - textTopPadding - textBottomPadding) {
                        textSize += 1;
                        if(textSize > maxTextSize){
                            textSize = maxTextSize;
                            textPaint.setTextSize(textSize);
                            break;
                        }
                        textPaint.setTextSize(textSize);
                    } else {
                        break;
                    }
                } while (true);
            }
            // Cleared here so the fitting runs once per change rather than on every frame.
            needsRelayout = false;
        }
        // After the loop, height holds the tallest line's height, and that value is the step between
        // every line drawn below.
        int height = 0;
        for (int i = 0; i < lines.size(); i += 1) {
            String line = lines.get(i);
            textPaint.getTextBounds(line, DEFAULT_INDEX, line.length(), bound);
            height = Math.max(height, bound.height());
            // A line that measures zero height, such as an empty one, gets the tallest height seen
            // so far, so it still adds vertical space to textRect.
            if (bound.height() <= 0) {
                bound.set(0, 0, 0, height);
            }
            RectUtils.expandRect(textRect, bound, LINE_SPACING, 0);
        }
        float x = 0f, y = 0f;
        if (this.bitmap != null) {
            // The canvas is scaled by scale about the box center further down, so the
            // gesture-scaled paddings are divided back into unscaled units. Adding height moves
            // the first baseline down by one line's height.
            x = originalRect.left + textLeftPadding / this.scale;
            y = originalRect.top + textTopPadding / this.scale + height;
            textRect.offset((int)x, (int)y);
        } else {
            x = centerX;
            y = centerY;
            // For text only, the first baseline is at the anchor, so textRect is shifted up by
            // height to cover the glyphs above it.
            textRect.offset((int)x, (int)(y - height));
        }
        if (needsRelayout && bitmap == null) {
            // For text only, the box is the text rect padded by TEXT_PADDING and scaled by scale
            // through RectUtils.scaleRect. The handles are then snapped and rotated as in scale().
            // This happens on the first draw after layout, setText or translate.
            boundsRect.set(textRect.left - TEXT_PADDING, textRect.top
                    - TEXT_PADDING, textRect.right + TEXT_PADDING, textRect.bottom
                    + TEXT_PADDING);
            RectUtils.scaleRect(boundsRect, scale);
            rotateHitRect.offsetTo(boundsRect.right
                    - HANDLE_OFFSET, boundsRect.bottom - HANDLE_OFFSET);
            deleteHitRect.offsetTo(boundsRect.left
                    - HANDLE_OFFSET, boundsRect.top - HANDLE_OFFSET);
            rotateRect.offsetTo(boundsRect.right
                    - HANDLE_OFFSET, boundsRect.bottom - HANDLE_OFFSET);
            deleteRect.offsetTo(
                    boundsRect.left - HANDLE_OFFSET,
                    boundsRect.top - HANDLE_OFFSET);
            RectUtils.rotateRectF(deleteRect, boundsRect.centerX(), boundsRect.centerY(), this.rotation);
            RectUtils.rotateRectF(rotateRect, boundsRect.centerX(), boundsRect.centerY(), this.rotation);
            needsRelayout = false;
        }
        canvas.save();
        // Scaling and then rotating about the box center keeps the unscaled text coordinates lined
        // up with the scaled, rotated box and bitmap.
        canvas.scale(scale, scale, boundsRect.centerX(), boundsRect.centerY());
        canvas.rotate(rotation, boundsRect.centerX(), boundsRect.centerY());
        int xx = (int)x;
        int yy = (int)y;
        for (int i = 0; i < lines.size(); i += 1) {
            canvas.drawText(lines.get(i), xx, yy, textPaint);
            // Each line steps down by the tallest line's height plus LINE_SPACING.
            yy += height + LINE_SPACING;
        }
        canvas.restore();
    }
}
