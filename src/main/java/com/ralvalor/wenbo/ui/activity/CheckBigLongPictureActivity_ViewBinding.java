/*
 * Looks up the activity's views by id, assigns them to its fields, and routes clicks on the exit
 * button to onBackClick through a debouncing listener. Any of these ids missing from the layout
 * makes the lookup fail while the constructor runs. unbind does nothing, so the fields keep their
 * views.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class CheckBigLongPictureActivity_ViewBinding implements Unbinder {
    public CheckBigLongPictureActivity_ViewBinding(final CheckBigLongPictureActivity target,
                                                   View source) {
        target.ssImageView = Utils.findRequiredViewAsType(source, R.id.ssImageView, "field 'ssImageView'", SubsamplingScaleImageView.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
        target.flTip = Utils.findRequiredViewAsType(source, R.id.fl_tip, "field 'flTip'", FrameLayout.class);
        View view;
        // The exit view is fetched once and used for both the ivExit field and the click listener,
        // so they always refer to the same view.
        view = Utils.findRequiredView(source, R.id.iv_exit, "field 'ivExit' and method 'onBackClick'");
        target.ivExit = Utils.castView(view, R.id.iv_exit, "field 'ivExit'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick(p0);
            }
        });
    }

    public void unbind() {
    }
}
