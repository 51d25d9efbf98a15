package com.ralvalor.wenbo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.ralvalor.wenbo.R;

public class PoetryContentViewBinder$PoetryContentViewHolder_ViewBinding implements Unbinder {
  public PoetryContentViewBinder$PoetryContentViewHolder_ViewBinding(
      PoetryContentViewBinder.PoetryContentViewHolder target, View source) {
    // The poetry row layout must contain tv_poetry_content as a TextView.
    target.tvContent = c_2.b(source, R.id.tv_poetry_content, "field 'tvContent'", TextView.class);
  }
}
