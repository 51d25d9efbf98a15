/*
 * Links the avatar, name and cancel-shield views of a shielded-user row holder to widgets looked
 * up in the row view, and clears them again on unbind. All lookups happen in the constructor and
 * throw on a missing or mistyped widget.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class ShieldUserViewBinder$ShieldUserViewHolder_ViewBinding implements Unbinder {
  private ShieldUserViewBinder.ShieldUserViewHolder target;

  public ShieldUserViewBinder$ShieldUserViewHolder_ViewBinding(
      ShieldUserViewBinder.ShieldUserViewHolder target, View source) {
    this.target = target;
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CustomImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // The cancel field is bound to the tv_shield id.
    target.tvCancelShield = Utils.findRequiredViewAsType(source, R.id.tv_shield, "field 'tvCancelShield'", TextView.class);
  }

  @Override
  public void unbind() {
    ShieldUserViewBinder.ShieldUserViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civAvatar = null;
    target.tvUserName = null;
    target.tvCancelShield = null;
  }
}
