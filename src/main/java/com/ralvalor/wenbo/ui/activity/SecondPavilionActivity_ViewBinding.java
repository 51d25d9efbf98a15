package com.ralvalor.wenbo.ui.activity;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;

import c.b.c_2;

import com.ralvalor.wenbo.R;

public class SecondPavilionActivity_ViewBinding implements Unbinder {
    public SecondPavilionActivity_ViewBinding(SecondPavilionActivity target, View view) {
        // The stub is bound here and inflated later in onCreate.
        target.mViewStub = c_2.b(view, R.id.vb_other_pavilion, "field 'mViewStub'", ViewStub.class);
    }
}
