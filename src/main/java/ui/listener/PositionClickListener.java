/*
 * Callback for item clicks that passes both the clicked position and the view that was clicked.
 */
package ui.listener;

import android.view.View;

/**
 * 携带点击位置的点击事件.
 */
public interface PositionClickListener {
    void onItemClick(int position, View v);
}
