package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.ralvalor.wenbo.R;

/**
 * Fills tvSubTag from R.id.tv_tag, which must exist in the layout as a TextView.
 */
public class WenKuTAGViewBinder$SubTagViewHolder_ViewBinding implements Unbinder {
  public WenKuTAGViewBinder$SubTagViewHolder_ViewBinding(WenKuTAGViewBinder.SubTagViewHolder target,
      View source) {
    target.tvSubTag = c_2.b(source, R.id.tv_tag, "field 'tvSubTag'", TextView.class);
  }
}
