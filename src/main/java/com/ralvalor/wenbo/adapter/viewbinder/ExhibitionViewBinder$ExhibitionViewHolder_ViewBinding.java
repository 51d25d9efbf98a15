/*
 * Looks up each view of the exhibition cell by id and assigns it to the matching
 * ExhibitionViewHolder field. time_dividing is fetched with the untyped findRequiredView because
 * diviline is declared as a plain View, while every other lookup also checks the view's class.
 * Each lookup throws an error that names its field when the id is absent from the inflated layout
 * or the view has the wrong type, so a layout edit that drops one of these ids fails as soon as a
 * holder is created.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class ExhibitionViewBinder$ExhibitionViewHolder_ViewBinding implements Unbinder {

  public ExhibitionViewBinder$ExhibitionViewHolder_ViewBinding(ExhibitionViewBinder.ExhibitionViewHolder target,
      View source) {
    target.cover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'cover'", CustomImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_exhibition_name, "field 'tvName'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_exhibition_start_time, "field 'tvStartTime'", TextView.class);
    target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_exhibition_finish_time, "field 'tvFinishTime'", TextView.class);
    TextView tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_exhibition_status, "field 'tvStatus'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvAlwaysOpen = Utils.findRequiredViewAsType(source, R.id.tv_always_open, "field 'tvAlwaysOpen'", TextView.class);
    target.diviline = Utils.findRequiredView(source, R.id.time_dividing, "field 'diviline'");
    target.ivDigitalExhibition = Utils.findRequiredViewAsType(source, R.id.iv_digital_exhibition, "field 'ivDigitalExhibition'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
