/*
 * Keeps the clear button in the end slot of the compound drawables and recomputes that slot on
 * every text and focus change. A tap inside the right padding clears the text, which in turn hides
 * the button through onTextChanged.
 */
package com.ralvalor.framework.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.ralvalor.framework.R;

/**
 * 带清除按钮的输入框：有焦点且有内容时在右侧显示清除按钮，点击清空内容并通知 OnClearListener。
 */
public class ClearEditText extends AppCompatEditText {

    public interface OnClearListener {
        void onClear();
    }

    /**
     * Null means the text is cleared without a callback.
     */
    public OnClearListener clearListener;
    public Drawable clearDrawable;

    public ClearEditText(Context context) {
        super(context);
        initView(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.ic_edit_clear);
        // setCompoundDrawables draws with the drawable's own bounds, so without these the button
        // would have zero size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        updateClearButton();
    }

    public void setOnClearListener(OnClearListener clearListener) {
        this.clearListener = clearListener;
    }

    /**
     * The button shows only while the box has focus and text.
     */
    public void updateClearButton() {
        // onTextChanged runs from the super constructor, before clearDrawable is set.
        if (clearDrawable == null) {
            return;
        }
        // The start, top and bottom drawables are read back and passed on unchanged, so only the
        // end slot is replaced.
        Drawable[] drawables = getCompoundDrawables();
        Drawable end = hasFocus() && length() > 0 ? clearDrawable : null;
        setCompoundDrawables(drawables[0], drawables[1], end, drawables[3]);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearButton();
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap that ends on the button (the right padding holds it) clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            if (clearListener != null) {
                clearListener.onClear();
            }
        }
        // The event still reaches super, so cursor placement and focus handling happen as usual.
        return super.onTouchEvent(event);
    }
}
