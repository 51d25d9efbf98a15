/*
 * Hosts ScoreMallFragment as a standalone screen and tells it to show its back arrow. The fragment
 * goes into fl_container only on a fresh start.
 */
package com.ralvalor.wenbo.task.score.ui;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;

public class ScoreMallActivity extends BaseWenBoActivity {

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_score_mall);
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    // On recreation the fragment manager restores the earlier fragment itself, so adding one here
    // would stack a second copy.
    if (savedInstanceState != null) {
      return;
    }
    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
    final ScoreMallFragment fragment = new ScoreMallFragment();
    Bundle bundle = new Bundle();
    // The fragment reads this in its onCreate; the back arrow it reveals finishes this activity.
    bundle.putBoolean("showBackBtn", true);
    fragment.setArguments(bundle);
    transaction.add(R.id.fl_container, fragment);
    transaction.show(fragment);
    transaction.commit();
    // Sets the visibility hint by hand, because no pager manages a fragment added this way.
    fragment.setUserVisibleHint(true);
  }

  @Override public int getBackgroundColor() {
    return Color.parseColor("#F5F5F5");
  }
}
