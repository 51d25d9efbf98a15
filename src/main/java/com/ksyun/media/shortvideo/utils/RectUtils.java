/*
 * Geometry helpers for Android rectangles and points. They scale a rect about its center, move a
 * rect so its center turns around a pivot, turn a point around a reference point, and grow a rect
 * downward to fit another one. The RectF and Rect methods change the passed rect in place, while
 * rotatePointF returns a new point.
 */
package com.ksyun.media.shortvideo.utils;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

public class RectUtils {

    /**
     * scale rect, ref scale in size: 1.0f
     * @param ref
     * @param scale
     */
    public static void scaleRect(RectF ref, float scale) {
        // dw and dh are the total growth, split evenly between both sides so the center stays put.
        // Width 100 with scale 1.2 gives dw 20, so left moves by -10 and right by +10. A scale
        // below 1 shrinks the rect.
        float dw = ref.width() * scale - ref.width();
        float dh = ref.height() * scale - ref.height();

        ref.left -= dw / 2;
        ref.top -= dh / 2;
        ref.right += dw / 2;
        ref.bottom += dh / 2;
    }

    /**
     * rotate rect, ref rotate at degress
     * @param ref
     * @param px
     * @param py
     * @param degress
     */
    public static void rotateRectF(RectF ref, float px, float py, float degress){
        // init point
        float center_x = ref.centerX();
        float center_y = ref.centerY();
        // Only the center is rotated, and the rect is then shifted, so its width and height stay
        // the same. With center (2, 0), pivot (0, 0) and 90 degrees, sin is 1 and cos is 0, so the
        // center moves to (0, 2).
        float sin = (float) Math.sin(Math.toRadians(degress));
        float cos = (float) Math.cos(Math.toRadians(degress));

        // rotate matrix
        float rotated_x = (center_x - px) * cos + px - (center_y - py) * sin;
        float rotated_y = (center_x - px) * sin + (center_y - py) * cos + py;

        ref.offset(rotated_x - center_x, rotated_y - center_y);
    }

    public static PointF rotatePointF(PointF src, PointF ref, float degrees) {
        float sin = (float) Math.sin(Math.toRadians(degrees));
        float cos = (float) Math.cos(Math.toRadians(degrees));
        PointF tPoint = new PointF();
        float x = src.x;
        float y = src.y;

        // Rotation about ref in two steps: x' = rx + dx·cos − dy·sin and y' = ry + dx·sin +
        // dy·cos. src is not modified.
        tPoint.x = ref.x + (x - ref.x) * cos;
        tPoint.y = ref.y + (x - ref.x) * sin;

        tPoint.x -= (y - ref.y) * sin;
        tPoint.y += (y - ref.y) * cos;

        return tPoint;
    }

    /**
     * Keeps dst's left and top and widens dst to rect's width only when dst is not already wider.
     * The bottom grows by height plus rect's height. A null argument leaves dst untouched.
     */
    public static void expandRectF(RectF dst, RectF rect, int height) {
        if (dst == null || rect == null) {
            return;
        }
       float left = dst.left;
        float top = dst.top;
        float right = dst.right;
        float bottom = dst.bottom;
        if (dst.width() <= rect.width()) {
            right = left + rect.width();
        }

        dst.set(left, top, right, bottom + height + rect.height());
    }

    public static void expandRect(Rect dst, Rect rect, int height, int widthThreadhold) {
        if (dst == null || rect == null) {
            return;
        }

        int left = dst.left;
        int top = dst.top;
        int right = dst.right;
        int bottom = dst.bottom;

        if (dst.width() <= rect.width()) {
            right = left + rect.width();
        }

        // The added height is at least widthThreadhold even when rect is shorter. Rect height 20,
        // widthThreadhold 50 and height 10 move the bottom down by 60.
        int maxHeight = Math.max(rect.height(), widthThreadhold);

        dst.set(left, top, right, bottom + height + maxHeight);
    }


}
