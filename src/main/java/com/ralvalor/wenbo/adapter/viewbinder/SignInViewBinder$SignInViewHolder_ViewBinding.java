/*
 * Attaches the background image, score text and day text of a sign-in cell holder to widgets found
 * in the cell view, and nulls them on unbind. All lookups run in the constructor.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class SignInViewBinder$SignInViewHolder_ViewBinding implements Unbinder {
  private SignInViewBinder.SignInViewHolder target;

  public SignInViewBinder$SignInViewHolder_ViewBinding(
      SignInViewBinder.SignInViewHolder target, View source) {
    this.target = target;
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    // tvCycleDay is bound to the tv_day id. A missing or mistyped widget makes the lookup throw.
    target.tvCycleDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvCycleDay'", TextView.class);
  }

  @Override
  public void unbind() {
    SignInViewBinder.SignInViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails fast.
    this.target = null;

    target.ivBackground = null;
    target.tvScore = null;
    target.tvCycleDay = null;
  }
}
