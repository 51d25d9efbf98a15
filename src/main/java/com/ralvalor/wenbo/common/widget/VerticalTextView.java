/*
 * onMeasure and onDraw both split the text on "\n" and size columns and cells from the paint's
 * text size, so width grows with the column count and height with the longest column. onDraw keeps
 * a running position in the whole text so the selection range can be shaded under the matching
 * cells.
 */
package com.ralvalor.wenbo.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 竖排文字：每行文字（以 "\n" 分隔）排成一列，字从上往下，列从右往左。
 */
public class VerticalTextView extends View {

    /**
     * Never null: setText turns null into "", which the splits in onMeasure and onDraw rely on.
     */
    public String text = "";
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 选中的文字及其在 text 中的起止位置、起止处的偏移，弹窗关闭时由 PopupDismissListener 清除。
     */
    public String selectedText = "";
    /**
     * Selection bounds are char indices into text, start inclusive and end exclusive, with each
     * "\n" counted as one position.
     */
    public int selectionStart;
    public int selectionEnd;
    public int selectionStartOffset;
    public int selectionEndOffset;
    public Paint selectionPaint = new Paint();

    public VerticalTextView(Context context) {
        super(context);
        initView();
    }

    public VerticalTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VerticalTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        // Default 22 sp; setTextSize turns it into pixels with the current display metrics.
        setTextSize(22);
        selectionPaint.setColor(0x4033B5E5);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * 字号，单位 sp。
     */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    /**
     * A column is one and a half characters wide; a character cell is a character and a fifth high.
     */
    public float getColumnWidth() {
        return paint.getTextSize() * 1.5f;
    }

    public float getCharHeight() {
        return paint.getTextSize() * 1.2f;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The limit of -1 keeps trailing empty strings, so "ab\n" measures as two columns; an
        // empty text still gives one column and a height of only the padding.
        String[] columns = text.split("\n", -1);
        int longest = 0;
        for (String column : columns) {
            longest = Math.max(longest, column.codePointCount(0, column.length()));
        }
        // Example: a text size of 40 px gives columns 60 px wide and cells 48 px high, so
        // "ab\ncde" (two columns, longest three) wants 120 by 144 plus padding.
        int width = (int) Math.ceil(columns.length * getColumnWidth()) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(longest * getCharHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String[] columns = text.split("\n", -1);
        float columnWidth = getColumnWidth();
        float charHeight = getCharHeight();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The baseline sits so that a character is centred in its cell.
        float baselineShift = (charHeight - metrics.bottom - metrics.top) / 2;
        int index = 0;
        for (int i = 0; i < columns.length; i++) {
            // Column i is anchored at the right padding and moves one column width left per index,
            // so columns that do not fit fall past the left edge.
            float right = getWidth() - getPaddingRight() - i * columnWidth;
            float centerX = right - columnWidth / 2;
            float top = getPaddingTop();
            for (int j = 0; j < columns[i].length(); top += charHeight) {
                // One cell per code point, so a character outside the BMP stays whole.
                int next = j + Character.charCount(columns[i].codePointAt(j));
                // Example: in "ab\ncd" the "\n" takes position 2, so "c" sits at 3; a selection of
                // 3 to 4 shades only its cell.
                if (index + j >= selectionStart && index + j < selectionEnd) {
                    canvas.drawRect(right - columnWidth, top, right, top + charHeight, selectionPaint);
                }
                canvas.drawText(columns[i], j, next, centerX, top + baselineShift, paint);
                j = next;
            }
            index += columns[i].length();
            // The "\n" between columns counts as one position of text.
            index++;
        }
    }
}
