/*
 * Checks, when the fragment is bound, that its view contains a RecyclerView with id recycler_view.
 */
package com.ralvalor.wenbo.museum.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvalor.wenbo.R;

import butterknife.internal.Utils;

public class ExhibitionFragment_ViewBinding implements Unbinder {
    public ExhibitionFragment_ViewBinding(ExhibitionFragment target, View source) {
        // Throws if the view is absent or of another type; nothing is kept, so unbind has nothing
        // to release.
        Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
