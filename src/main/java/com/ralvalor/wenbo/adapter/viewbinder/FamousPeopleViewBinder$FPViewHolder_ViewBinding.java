/*
 * Connects FamousPeopleViewBinder.FPViewHolder's five public view fields to views found by id
 * under the row's root view, and clears them again in unbind. The constructor keeps the holder as
 * target; unbind reads it, nulls target and then each field, so a binding instance can release its
 * holder only once.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class FamousPeopleViewBinder$FPViewHolder_ViewBinding implements Unbinder {
  private FamousPeopleViewBinder.FPViewHolder target;

  public FamousPeopleViewBinder$FPViewHolder_ViewBinding(FamousPeopleViewBinder.FPViewHolder target,
      View source) {
    this.target = target;
    // A required lookup: if the layout lacks this id or holds another view class, it throws with
    // the quoted field name.
    target.tvLife = Utils.findRequiredViewAsType(source, R.id.tv_people_life, "field 'tvLife'", TextView.class);
    target.tvWorksCollection = Utils.findRequiredViewAsType(source, R.id.tv_work_list, "field 'tvWorksCollection'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CustomImageView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
  }

  @Override
  public void unbind() {
    FamousPeopleViewBinder.FPViewHolder target = this.target;
    // A repeated unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLife = null;
    target.tvWorksCollection = null;
    target.tvName = null;
    target.civAvatar = null;
    target.tvSummary = null;
  }
}
