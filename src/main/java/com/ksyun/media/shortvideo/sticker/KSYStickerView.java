/*
 * Keeps a set of stickers (bitmap, text or animated) keyed by increasing integer ids and draws
 * them in insertion order. Touch input selects a sticker, then drags it, rotates and scales it
 * from its handle, pinch-scales it, or deletes it from its delete box. Each sticker has a start
 * and end time: configSticker builds a time-ordered map of event times to active stickers, and
 * updateStickerDraw enables only the stickers whose interval holds a given playback time. Reverse
 * play mirrors start times around a base length. Animated stickers ask for redraws through the
 * handler, stopPreview halts drawing and animation, and the listener hears about deletions and
 * about selection at touch end.
 */
package com.ksyun.media.shortvideo.sticker;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class KSYStickerView extends View {
    public static String TAG = "KSYStickerView";

    /**
     * Type values are ORed into stickerUsingState; 0x01, 0x02 and 0x04 are single bits, and 0x03
     * is the union of the bitmap and text bits.
     */
    public static final int TYPE_NONE = 0x00;
    public static final int TYPE_BITMAP = 0x01;
    public static final int TYPE_TEXT = 0x02;
    public static final int TYPE_OTHER = 0x03;
    public static final int TYPE_ANIMATED = 0x04;

    // current selected sticker
    public StickerItem currentSticker;
    public float lastTouchX = 0;
    public float lastTouchY = 0;
    // for multi-touch scale
    public float lastSpacing = 0;

    /**
     * Touch state: 0 idle, 1 dragging, 2 rotating and scaling from the handle, 3 delete box hit, 4
     * two-finger pinch.
     */
    public int touchMode;
    /**
     * Counts fingers during a gesture; it starts at 1 only when a down event enters drag mode, so
     * a pinch can begin only from a drag.
     */
    public int pointerCount;
    /**
     * Gates the selected callback sent when a touch ends; the shown code only ever sets it to
     * true.
     */
    public boolean selectPending = true;

    // id used to mark stickers
    public int maxStickerId;
    // current selected sticker id
    public int currentStickerId = 0;
    /**
     * Insertion order is both the draw order and the hit-test order, so later stickers are drawn
     * on top.
     */
    public LinkedHashMap<Integer, StickerItem> stickers = new LinkedHashMap<Integer, StickerItem>();

    // map sticker timeline -> StickerItems' timing
    public TreeMap<Long, List<StickerEvent>> stickerEvents = new TreeMap<Long, List<StickerEvent>>();

    /**
     * Bitwise OR of the type values of all stickers, rebuilt by configSticker.
     */
    public int stickerUsingState = 0; // 0 means not using any sticker, or type bits

    public OnStickerStateChanged stateListener;
    /**
     * Stored even when no text sticker is selected, so getCurrentTextColor returns the last
     * requested color.
     */
    public int currentTextColor = Color.WHITE; //default to white stick color

    public KSYStickerView(Context context) {
        super(context);
    }

    public KSYStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KSYStickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // to add sticker, set params of sticker
    //    info - the text/bitmap/anim config for sticker
    //    helpInfo - the help box config passed to the sticker
    //    return the key is sticker id
    public synchronized int addSticker(KSYStickerInfo info, StickerHelpBoxInfo helpInfo) {
        // Only applies in reverse mode with a nonzero base. The phantom start time is left as is,
        // because base minus Long.MIN_VALUE would overflow. This uses the same mirror mapping as
        // the other timing paths: base - (start + duration).
        if (reversePlay && reverseBaseTime != 0 && info.startTime != PHANTOM_START_TIME) {
            // Example: base 10000, start 2000, duration 3000 gives 10000 - 5000 = 5000, so the
            // sticker shows 5000 to 8000 in reversed time, the mirror of 2000 to 5000. This
            // mutates the caller's info object.
            info.startTime = reverseBaseTime - (info.startTime + info.duration);
        }
        final StickerItem item = new StickerItem(helpInfo);
        item.attachView(info, this);
        if (info.stickerType == TYPE_ANIMATED) {
            // Animated stickers call this when a new frame is ready. The redraw is posted to the
            // handler's looper thread, and previewStopped is checked again inside run because the
            // preview can stop between the post and the run.
            item.setOnUpdateDrawListener(new OnUpdateDrawListener() {
                @Override
                public void onUpdate() {
                    if (previewStopped)
                        return;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!previewStopped)
                                invalidate();
                        }});
                }
            });
        }
        // Only one sticker shows its help box at a time, and a new sticker becomes the selected
        // one.
        if (currentSticker != null) {
            currentSticker.setBoxVisible(false);
        }
        currentSticker = item;
        currentSticker.setBoxVisible(true);

        stickers.put(++maxStickerId, item);
        currentStickerId = maxStickerId;
        invalidate();
        return maxStickerId;
    }

    // build the map of timeline -> stickers' state
    public void configSticker() {
        // Rebuilt from scratch on each call, so it must be called again after stickers or timings
        // change.
        stickerEvents.clear();
        stickerUsingState = 0;
        for (int key : stickers.keySet()) {
            StickerItem item = stickers.get(key);
            stickerUsingState |= item.getStickerType();
            long startTime = item.getStartTime();
            long endTime = item.getEndTime();

            // Start and end times become keys; equal times from several stickers share one list.
            if (!stickerEvents.containsKey(startTime)) {
                stickerEvents.put(startTime, new LinkedList<StickerEvent>());
            }
            if (!stickerEvents.containsKey(endTime)) {
                stickerEvents.put(endTime, new LinkedList<StickerEvent>());
            }
            // Every sticker's animation is stopped here, whatever its type.
            item.stopAnimation();
        }

        // fill each event time with the stickers active at that time
        for (long time : stickerEvents.keySet()) {
            List<StickerEvent> events = stickerEvents.get(time);
            for (int key : stickers.keySet()) {
                StickerItem item = stickers.get(key);
                if (item.getStartTime() <= time && item.getEndTime() > time) {
                    events.add(new StickerEvent(item, key, true));
                }
            }
        }
    }

    // request a redraw of the stickers
    public void draw() {
        invalidate();
    }

    public boolean reversePlay = false;
    public long reverseBaseTime = 0;
    /**
     * enableReversePlay - the sticker draw mode, reverse or normal mode
     * @param enabled
     * @param length
     */
    public void enableReversePlay(boolean enabled, long length) {
        // The early return keeps a repeated call from mirroring the times twice.
        if (reversePlay == enabled)
            return;
        // The base is updated before mapping, so both enabling and disabling use the length passed
        // in this call.
        reverseBaseTime = length;
        reversePlay = enabled;
        if (stickers.size() > 0) {
            for (StickerItem item : stickers.values()) {
                // The same mirror is applied in both directions: length - ((length - (s + d)) + d)
                // = s. Turning reverse play on and then off with the same length restores the
                // original start.
                long end = item.startTime + item.duration;
                item.startTime = reverseBaseTime - end;
            }
        }
    }
    /**
     * getCurrentText - get the text which is on view in any touch modes
     *
     * @return the text just on view
     */
    public String getCurrentText() {
        // Returns an empty string, not null, when nothing is selected.
        if (currentSticker != null) {
            return currentSticker.getText();
        }
        return "";
    }

    public int getCurrentTextColor() {
        return currentTextColor;
    }
    /**
     * getCurrentTextSize - get the text size which is on view in any touch modes
     *
     * @return the textsize on view
     */
    public float getCurrentTextSize() {
        // Returns 0 when nothing is selected.
        if (currentSticker != null) {
            return currentSticker.getTextSize();
        }
        return 0.0f;
    }
    /**
     * getStickerEvents
     * @return the timestamp -> stickerEvents (the info of sticker)
     */
    public TreeMap<Long, List<StickerEvent>> getStickerEvents() {
        // Returns the live field, and configSticker clears and refills this same map.
        return stickerEvents;
    }
    // get type of sticker using states
    public int getStickerUsingState() {
        return stickerUsingState;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // While the preview is stopped nothing is drawn, help boxes included.
        if (previewStopped)
            return;
        for (int key : stickers.keySet()) {
            StickerItem item = stickers.get(key);
            item.draw(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Starts from the base View's result, which the branches below may override.
        boolean handled = super.onTouchEvent(event);

        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        // Masking keeps only the action, so secondary-pointer down and up events are recognised.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                int nowClickStickerId = -1;
                for (int key : stickers.keySet()) {
                    StickerItem item = stickers.get(key);
                    // Disabled stickers, outside their time range, cannot be hit.
                    if (!item.isEnabled()) {
                        continue;
                    }
                    // The loop does not break, so when stickers overlap the last matching one in
                    // insertion order sets the selection and the touch mode.
                    if (item.getDeleteRect().contains(x, y)) {
                        nowClickStickerId = key;
                        // Deletion is deferred until the loop ends, because removing from the map
                        // while iterating its key set would throw ConcurrentModificationException.
                        touchMode = 3;
                    } else if (item.getRotateRect().contains(x, y)) {
                        if (currentSticker != null)
                            currentSticker.setBoxVisible(false);
                        currentSticker = item;
                        currentSticker.setBoxVisible(true);

                        currentStickerId = key;
                        touchMode = 2;
                        // The anchor is the handle centre rather than the touch point, so the
                        // first move delta is measured from the handle.
                        lastTouchX = currentSticker.getRotateRect().centerX();
                        lastTouchY = currentSticker.getRotateRect().centerY();
                        handled = true;
                    } else if (item.getBounds().contains(x, y)) {
                        if (currentSticker != null)
                            currentSticker.setBoxVisible(false);
                        currentSticker = item;
                        currentSticker.setBoxVisible(true);

                        currentStickerId = key;
                        touchMode = 1;
                        lastTouchX = x;
                        lastTouchY = y;
                        handled = true;
                    }
                }

                if (!handled) {
                    // A tap on empty space clears the selection; touchMode is still 0 only when no
                    // sticker box matched.
                    if (currentSticker != null && touchMode == 0) {
                        currentSticker.setBoxVisible(false);
                        currentSticker = null;
                        currentStickerId = 0;
                        invalidate();
                    }
                }

                // Ids start at 1, so the initial -1 never triggers a removal.
                if (nowClickStickerId > 0 && touchMode == 3) {
                    removeSticker(nowClickStickerId);
                    handled = true;
                }

                if (currentSticker != null && touchMode == 1) {
                    pointerCount = 1;
                    invalidate();
                }

                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reports the selected id and text once per gesture, then resets all gesture
                // state.
                if (selectPending && currentSticker != null && stateListener != null) {
                    stateListener.selected(currentStickerId, currentSticker.getText());
                }
                pointerCount = 0;
                selectPending = true;
                touchMode = 0;
                handled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) { //move
                    // Deltas are incremental, measured from the previous event, and the anchor
                    // moves to the new point afterwards.
                    float dx = x - lastTouchX;
                    float dy = y - lastTouchY;
                    if (currentSticker != null) {
                        currentSticker.translate(dx, dy);
                        invalidate();
                    }
                    lastTouchX = x;
                    lastTouchY = y;
                } else if (touchMode == 2) { //scale rotate
                    float dx = x - lastTouchX;
                    float dy = y - lastTouchY;
                    if (currentSticker != null) {
                        currentSticker.scaleAndRotate(dx, dy);
                        invalidate();
                    }
                    lastTouchX = x;
                    lastTouchY = y;
                } else if (pointerCount >= 2 && touchMode == 4) {
                    float newSpacing = getFingerSpacing(event);
                    // Scaling waits until the spacing changes by more than 1 pixel. lastSpacing is
                    // updated only when a scale is applied, so small changes add up until they
                    // cross the threshold. Example: 200 to 220 scales by 1.1.
                    if (newSpacing > lastSpacing + 1 || newSpacing < lastSpacing - 1) {
                        if (currentSticker != null) {
                            currentSticker.scale(newSpacing / lastSpacing);
                            lastSpacing = newSpacing;
                            invalidate();
                        }
                    }
                }
                handled = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerCount += 1;
                // A second finger during a drag switches to pinch and records the starting
                // spacing.
                if (pointerCount >= 2 && touchMode == 1) {
                    touchMode = 4;
                    lastSpacing = getFingerSpacing(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerCount -= 1;
                // Dropping back to one finger resumes dragging. The anchor resets to the first
                // pointer's position so the sticker does not jump.
                if (pointerCount < 2 && touchMode == 4) {
                    touchMode = 1;
                    lastTouchX = x;
                    lastTouchY = y;
                    lastSpacing = 0;
                }
                break;
        }

        return handled;
    }

    // release, for release handler
    public void release() {
        // Pending redraw posts are dropped and the handler is nulled before the stickers are
        // released and cleared.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        for (StickerItem item : stickers.values()) {
            item.release();
        }
        clearStickers();
    }
    /**
     * removeBitmapStickers - remove the sticker , and the type is bitmap
     */
    public synchronized void removeBitmapStickers() {
        // remove the sticker of bmp
        Iterator iterator = stickers.entrySet().iterator();
        List<Integer> list = new ArrayList<Integer>();
        while (iterator.hasNext()) { // for each
            Map.Entry entry = (Map.Entry) iterator.next();
            StickerItem item = (StickerItem) entry.getValue();

            if (item.getStickerType() == TYPE_BITMAP) {
                int key = (int) entry.getKey();
                // If the selected sticker is removed, the selection is cleared too.
                if (key == currentStickerId) {
                    currentStickerId = 0;
                    currentSticker = null;
                }
                list.add((int) entry.getKey());
                iterator.remove();
            }
        }
        invalidate();
        if (stateListener != null) {
            // The listener is called even when the list is empty, with empty text.
            stateListener.deleted(list, "");
        }
    }
    // remove which one sticker
    public synchronized void removeSticker(int id) {
        // An unknown id is ignored.
        if (stickers.containsKey(id)) {
            StickerItem item = stickers.get(id);
            if (item.getStickerType() == TYPE_ANIMATED) {
                item.stopAnimation();
            }
            String curText = null;
            // Text is passed to the listener only when the removed sticker was the selected one;
            // otherwise it is null.
            if (currentStickerId == id) {
                currentStickerId = 0;
                currentSticker = null;
                curText = item.getText();
            }
            stickers.remove(id);
            if (stateListener != null) {
                List<Integer> list = new ArrayList<Integer>(1);
                list.add(id);
                stateListener.deleted(list, curText);
            }
            touchMode = 0;
            invalidate();
            // Once the last sticker is gone, ids start again from 1.
            if (stickers.size() <= 0) {
                maxStickerId = 0;
                stickers.clear();
            }
        }
    }
    // remove the sticker, all
    public void removeStickers() {
        // Clears the map and the id counter and redraws; no listener callback is made.
        clearStickers();
    }
    public synchronized void removeTextStickers() {
        // remove the StickerItems which are text
        Iterator iterator = stickers.entrySet().iterator();
        List<Integer> list = new ArrayList<Integer>();
        while (iterator.hasNext()) { // for each
            Map.Entry entry = (Map.Entry) iterator.next();
            StickerItem item = (StickerItem) entry.getValue();

            if (item.getStickerType() == TYPE_TEXT) {
                int key = (int) entry.getKey();
                if (key == currentStickerId) {
                    currentStickerId = 0;
                    currentSticker = null;
                }
                list.add((int) entry.getKey());
                iterator.remove();
            }
        }
        invalidate();
        if (stateListener != null) {
            // Unlike removeBitmapStickers, this passes null text to the listener.
            stateListener.deleted(list, null);
        }
    }
    // save to pic
    public StickerResult saveStickers(List<StickerItem> items) {
        // A null list means all current stickers.
        if (items == null) {
            items = new ArrayList<StickerItem>(stickers.values());
        }
        // The bitmap is created once, at the view size of the first call, and reused afterwards;
        // later size changes do not resize it.
        if (cacheBitmap == null && items.size() > 0) {
            cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cacheBitmap);
        }

        // Returns null when no bitmap exists yet and the list is empty.
        if (cacheBitmap == null || cacheCanvas == null) {
            return null;
        } else {
            // Clears the previous content before each save.
            cacheCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            for (StickerItem item : items) {
                // Only drawTextContent is called on each item, not the full draw.
                item.drawTextContent(cacheCanvas);
            }
            StickerResult result = new StickerResult();
            // The result shares the cached bitmap, so the next call overwrites what it holds.
            result.bitmap = cacheBitmap;
            result.left = getLeft();
            result.top = getTop();
            result.width = cacheBitmap.getWidth();
            result.height = cacheBitmap.getHeight();
            return result;
        }
    }
    // set new Text for select sticker
    public boolean setCurrentText(String text) {
        // Returns false and changes nothing unless the selected sticker is a text sticker.
        if (currentSticker == null || currentSticker.getStickerType() != KSYStickerView.TYPE_TEXT) {
            Log.w(TAG, "the currentItem is null or is not text sticker");
            return false;
        }
        currentSticker.setText(text);
        invalidate();
        return true;
    }
    // set sticker text color
    public void setCurrentTextColor(int textColor) {
        // The color is stored before the check, so it is kept even when it cannot be applied yet.
        currentTextColor = textColor;
        if (currentSticker == null || currentSticker.getStickerType() != KSYStickerView.TYPE_TEXT) {
            Log.w(TAG, "the currentItem is null or is not text sticker");
            return;
        }
        currentSticker.setTextColor(currentTextColor);
        invalidate();
    }
    // set if need help box
    public void setDrawHelpTool(boolean needFrame) {
        if (currentSticker != null)
            currentSticker.setBoxVisible(needFrame);
        invalidate();
    }
    public void setOnStickerSelected(OnStickerStateChanged stateListener) {
        this.stateListener = stateListener;
    }

    public Bitmap cacheBitmap = null;
    public Canvas cacheCanvas = null;
    public boolean previewStopped = false;
    public void stopPreview(boolean enabled) {
        // Only animated stickers have their animation stopped or restarted; drawing is blocked in
        // onDraw.
        previewStopped = enabled;
        for (StickerItem item: stickers.values()) {
            if (item.getStickerType() == TYPE_ANIMATED) {
                if (enabled) {
                    item.stopAnimation();
                } else {
                    item.startAnimation();
                }
            }
        }
    }

    // update the sticker playing state
    // if any sticker's enabled state changed, return true
    public synchronized boolean updateStickerDraw(long time) {
        boolean hasChanged = false;

        for (StickerItem item : stickers.values()) {
            boolean enable = true;
            // Active interval is [start, end): with start 1000 and end 3000, time 3000 disables
            // the sticker.
            if (time < item.getStartTime() || time >= item.getEndTime()) {
                enable = false;
            }
            // Only real changes count, so the caller can redraw only when this returns true.
            if (item.isEnabled() != enable) {
                item.setEnabled(enable);
                hasChanged = true;
            }
        }
        return hasChanged;
    }

    /**
     * Created when the view is constructed, bound to that thread's looper; animated-sticker
     * redraws are posted here.
     */
    public Handler handler = new Handler();

    public void updateStickerInfo(int id, long startTime, long duration) {
        if (stickers.containsKey(id)) {
            // Uses the same mirror as addSticker when reverse play is on with a nonzero base.
            if (reversePlay && reverseBaseTime != 0) {
                startTime = reverseBaseTime - (startTime + duration);
            }
            stickers.get(id).setTiming(startTime, duration);
        } else {
            Log.w(TAG, "do not have this sticker:" + id);
        }
    }

    public class TextItem {
        public static final int DEFAULT_SIZE = 80;
        public float textSize;
        public float centerX;
        public float centerY;
        public float rotation;
        public TextPaint textPaint;
        public String text;
        public boolean visible = false;

    }

    private void clearStickers() {
        // Resets the id counter so ids start again from 1.
        maxStickerId = 0;
        stickers.clear();
        invalidate();
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private float getFingerSpacing(MotionEvent event) {
        // Distance between pointers 0 and 1, for example 3 and 4 apart gives 5. It needs at least
        // two pointers, which the callers ensure by checking pointerCount.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public void updateStickerInfo(KSYStickerInfo info) {
        if (currentSticker != null) {
            // Applies only to the selected sticker and does nothing when none is selected. The
            // mirrored start time is written back into the caller's info.
            if (reversePlay && reverseBaseTime != 0) {
                info.startTime = reverseBaseTime - (info.startTime + info.duration);
            }
            currentSticker.update(info, this);
            invalidate();
        }
    }

    private boolean saveBitmap(Bitmap bm, String path) {
        File f = new File(path);
        // Any existing file is deleted first. PNG is lossless, so the quality argument has no
        // effect, and the method returns false on any I/O failure.
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * A marker start time that addSticker leaves unmirrored.
     */
    private static final long PHANTOM_START_TIME = Long.MIN_VALUE;

    // listen which sticker is changed
    public interface OnStickerStateChanged {
        /**
         * Receives the removed ids, plus text that is empty, null, or the removed selected
         * sticker's text, depending on the caller.
         */
        public void deleted(List<Integer> stickerList, String optionalText);
        /**
         * Called when a touch ends with a sticker selected, with its id and text.
         */
        public void selected(int currentSticker, String optionalText);
    }

    /**
     * addSticker registers one of these on each animated sticker; its callback posts a redraw.
     */
    public interface OnUpdateDrawListener {
        void onUpdate();
    }


}
