package com.ralvalor.wenbo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.ralvalor.wenbo.R;

public class TagAdapter$TagViewHolder_ViewBinding implements Unbinder {
  public TagAdapter$TagViewHolder_ViewBinding(TagAdapter.TagViewHolder target, View source) {
    // The tag row layout must contain tv_collection_tag as a TextView.
    target.tvTag = c_2.b(source, R.id.tv_collection_tag, "field 'tvTag'", TextView.class);
  }
}
