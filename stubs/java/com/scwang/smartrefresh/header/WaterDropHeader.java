/* Stand-in for SmartRefreshHeader's WaterDropHeader (not served): a plain drop-coloured header view. */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * A bare coloured view; the library's header draws a stretching drop.
 */
public class WaterDropHeader extends View implements RefreshHeader {
    public WaterDropHeader(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
    }
}
