/* Stand-in for SmartRefreshLayout 1.x's ClassicsFooter (1.x is not served): a text footer that shows the load state. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends TextView implements RefreshFooter {
    protected int mFinishDuration = 500;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /** How long the finished state shows before the footer goes back, in milliseconds. */
    public ClassicsFooter setFinishDuration(int delay) {
        // The delay is only stored; nothing here reads it, and no text is ever set on the footer.
        mFinishDuration = delay;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) setTextColor(colors[1]);
    }
}
