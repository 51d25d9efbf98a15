/*
 * Butter Knife binding that finds the vb_other_pavilion ViewStub, throwing if it is missing, and
 * stores it in mViewStub. unbind sets it back to null and throws IllegalStateException on a second
 * call.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class SecondPavilionActivity_ViewBinding implements Unbinder {
    private SecondPavilionActivity target;

    public SecondPavilionActivity_ViewBinding(SecondPavilionActivity target, View view) {
        this.target = target;
        target.mViewStub = Utils.findRequiredViewAsType(view, R.id.vb_other_pavilion, "field 'mViewStub'", ViewStub.class);
    }

    @Override
    public void unbind() {
        SecondPavilionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewStub = null;
    }
}
