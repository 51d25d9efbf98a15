package com.ralvalor.wenbo.ui.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class LauncherActivity_ViewBinding implements Unbinder {

  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    target.civLaunchAd = c_2.b(source,R.id.civ_launch_ad,"field 'civLaunchAd'", CustomImageView.class);
    target.ctlJump = c_2.b(source,R.id.ctl_jump,"field 'ctlJump'", ConstraintLayout.class);
    target.tvCountdown = c_2.b(source,R.id.tv_countdown,"field 'tvCountdown'", TextView.class);
    // The share icon is both the ivShare field and a click target. Its handler is written inline,
    // not as a call into the activity.
    View view1 = c_2.a(source,R.id.iv_share,"field 'ivShare' and method 'onShareClick'");
    target.ivShare = c_2.a(view1,R.id.iv_share,"field 'ivShare'", ImageView.class);
    view1.setOnClickListener(new b_2() {
      public void a(View view) {
        if (target.disposable != null && !target.disposable.a()) {
          target.disposable.a();
        }
        // Builds the holiday share page in vbShare. Setting holidaysShareStub stops the
        // countdown's completion from opening MainActivity.
        target.holidaysShareStub = target.new HolidaysShareViewStub(target.vbShare);
      }}
    );
    target.vbNormal = c_2.b(source,R.id.vb_normal,"field 'vbNormal'", ViewStub.class);
    target.vbShare = c_2.b(source,R.id.vb_share,"field 'vbShare'", ViewStub.class);
  }

}
