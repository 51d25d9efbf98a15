package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

/**
 * Each lookup throws if the id is missing from the layout or the view has another type.
 * tvCancelShield is bound to the tv_shield id.
 */
public class ShieldUserViewBinder$ShieldUserViewHolder_ViewBinding implements Unbinder {
  public ShieldUserViewBinder$ShieldUserViewHolder_ViewBinding(
      ShieldUserViewBinder.ShieldUserViewHolder target, View source) {
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CustomImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvCancelShield = Utils.findRequiredViewAsType(source, R.id.tv_shield, "field 'tvCancelShield'", TextView.class);
  }
}
