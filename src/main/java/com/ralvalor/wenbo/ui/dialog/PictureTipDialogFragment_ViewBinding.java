/*
 * Looks up tvTip for PictureTipDialogFragment when ButterKnife binds it, and clears that field on
 * unbind, throwing if unbind is called twice.
 */
package com.ralvalor.wenbo.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class PictureTipDialogFragment_ViewBinding implements Unbinder {
    private PictureTipDialogFragment target;

    public PictureTipDialogFragment_ViewBinding(PictureTipDialogFragment target, View source) {
        this.target = target;
        // Throws an exception naming the field if the layout has no tv_tip view.
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    }

    @Override
    public void unbind() {
        PictureTipDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTip = null;
    }
}
