/*
 * Binds the three views of an award row to AwardViewHolder's fields; ButterKnife.bind in the
 * holder's constructor finds this class by its name and runs it.
 */
package com.ralvalor.wenbo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class AwardViewBinder$AwardViewHolder_ViewBinding implements Unbinder {
  public AwardViewBinder$AwardViewHolder_ViewBinding(AwardViewBinder.AwardViewHolder target,
      View source) {
    // Each lookup throws if the layout lacks the id or the view has another type, naming the field
    // in the message.
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.tvAward = Utils.findRequiredViewAsType(source, R.id.tv_award, "field 'tvAward'", TextView.class);
    target.ivContinuous = Utils.findRequiredViewAsType(source, R.id.iv_continuous, "field 'ivContinuous'", ImageView.class);
  }

  /**
   * Nothing is cleared here, so the holder keeps its view references.
   */
  @Override
  public void unbind() {
  }
}
