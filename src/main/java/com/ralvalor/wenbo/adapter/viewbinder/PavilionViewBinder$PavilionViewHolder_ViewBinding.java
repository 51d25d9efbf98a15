/*
 * Wires the three views of a pavilion row into a PavilionViewBinder.PavilionViewHolder, looking
 * each up by id in the source view. unbind drops the holder reference first and then nulls the
 * same three fields, so the holder no longer reaches the row's views.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class PavilionViewBinder$PavilionViewHolder_ViewBinding implements Unbinder {
  private PavilionViewBinder.PavilionViewHolder target;

  public PavilionViewBinder$PavilionViewHolder_ViewBinding(PavilionViewBinder.PavilionViewHolder target,
      View source) {
    this.target = target;
    target.cover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'cover'", CustomImageView.class);
    target.tvPavilionName = Utils.findRequiredViewAsType(source, R.id.tv_pavilion_name, "field 'tvPavilionName'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
  }

  @Override
  public void unbind() {
    PavilionViewBinder.PavilionViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.tvPavilionName = null;
    target.tvLocation = null;
  }
}
