/*
 * Binds LauncherActivity's splash views and its share icon. The constructor assigns the countdown,
 * ad image, skip container and both ViewStubs. The share icon's click body lives here rather than
 * in an activity method: it stops the running countdown and inflates a HolidaysShareViewStub into
 * vbShare. unbind nulls each field and detaches the single listener.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  private LauncherActivity target;
  private View viewIvShare;

  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    this.target = target;
    target.civLaunchAd = Utils.findRequiredViewAsType(source,R.id.civ_launch_ad,"field 'civLaunchAd'", CustomImageView.class);
    target.ctlJump = Utils.findRequiredViewAsType(source,R.id.ctl_jump,"field 'ctlJump'", ConstraintLayout.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source,R.id.tv_countdown,"field 'tvCountdown'", TextView.class);
    View view1 = Utils.findRequiredView(source,R.id.iv_share,"field 'ivShare' and method 'onShareClick'");
    target.ivShare = Utils.castView(view1,R.id.iv_share,"field 'ivShare'", ImageView.class);
    viewIvShare = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        // Disposing first stops the launcher countdown, so its onComplete cannot open MainActivity
        // while the holiday panel is shown.
        if (target.disposable != null && !target.disposable.isDisposed()) {
          target.disposable.dispose();
        }
        // target.new is needed because HolidaysShareViewStub is an inner class tied to this
        // activity instance. vbShare is assigned further down this constructor, which works
        // because it is read only when the click happens.
        target.holidaysShareStub = target.new HolidaysShareViewStub(target.vbShare);
      }}
    );
    target.vbNormal = Utils.findRequiredViewAsType(source,R.id.vb_normal,"field 'vbNormal'", ViewStub.class);
    target.vbShare = Utils.findRequiredViewAsType(source,R.id.vb_share,"field 'vbShare'", ViewStub.class);
  }


  @Override
  public void unbind() {
    LauncherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civLaunchAd = null;
    target.ctlJump = null;
    target.tvCountdown = null;
    target.ivShare = null;
    target.vbNormal = null;
    target.vbShare = null;

    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
  }
}
