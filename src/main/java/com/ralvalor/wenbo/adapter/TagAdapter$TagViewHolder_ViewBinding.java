/*
 * Ties the tag holder's tvTag field to the TextView with id tv_collection_tag when constructed.
 * unbind() clears the field and throws if called a second time.
 */
package com.ralvalor.wenbo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class TagAdapter$TagViewHolder_ViewBinding implements Unbinder {
  private TagAdapter.TagViewHolder target;

  public TagAdapter$TagViewHolder_ViewBinding(TagAdapter.TagViewHolder target, View source) {
    this.target = target;
    // Throws if the row lacks that id or the view there is not a TextView.
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_collection_tag, "field 'tvTag'", TextView.class);
  }

  @Override
  public void unbind() {
    TagAdapter.TagViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTag = null;
  }
}
