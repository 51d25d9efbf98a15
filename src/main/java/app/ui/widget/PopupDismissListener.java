/*
 * Popup dismiss callback tied to one VerticalTextView; it empties the selected text and resets
 * both selection indexes and offsets to zero.
 */
package app.ui.widget;

import android.widget.PopupWindow;

import com.ralvalor.wenbo.common.widget.VerticalTextView;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final VerticalTextView view;

    public PopupDismissListener(VerticalTextView verticalTextView) {
        this.view = verticalTextView;
    }

    @Override
    public void onDismiss() {
        // 弹窗关闭时清除选中状态并重绘
        view.selectedText = "";
        view.selectionEnd = 0;
        view.selectionStart = 0;
        view.selectionEndOffset = 0;
        view.selectionStartOffset = 0;
        // Redraws the view so the old selection highlight disappears.
        view.invalidate();
    }
}
