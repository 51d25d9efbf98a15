/*
 * Extends the parent holder binding, so the inherited views are bound first and tvMore is looked
 * up after them. Unbind nulls tvMore and this binding's target before delegating to the parent
 * unbind.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class SYFamousPeopleModuleViewBinder$FPModuleViewHolder_ViewBinding extends FamousPeopleViewBinder$FPViewHolder_ViewBinding {
    private SYFamousPeopleModuleViewBinder.FPModuleViewHolder target;

    public SYFamousPeopleModuleViewBinder$FPModuleViewHolder_ViewBinding(SYFamousPeopleModuleViewBinder.FPModuleViewHolder target, View source) {
        super(target, source);
        this.target = target;
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    }

    @Override
    public void unbind() {
        SYFamousPeopleModuleViewBinder.FPModuleViewHolder target = this.target;
        // A second unbind call throws here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMore = null;

        super.unbind();
    }
}
