/*
 * Hosts a PlayVideoFragment in the fl_container frame and copies the video-related intent extras
 * into that fragment's arguments. The status bar color is transparent, swipe back reports false,
 * and the fragment is added only on a fresh start.
 */
package com.ralvalor.wenbo.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.ui.fragment.PlayVideoFragment;

import androidx.core.content.ContextCompat;
import app.util.StatusBarHelper;

public class PlayVideoActivity extends BaseWenBoActivity {
    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.transparent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (StatusBarHelper.isLightMode(this, false)) {
            StatusBarHelper.setup(this);
        }
        setContentView(R.layout.activity_play_video);
        ButterKnife.bind(this);
        // The fragment and its arguments are built on every creation, but they are committed only
        // when there is no saved state.
        Fragment tempFragment = new PlayVideoFragment();
        //把跟随fragment所在的activity传递的参数转给新的fragment
        Bundle tempBundle = new Bundle();
        // Missing int extras fall back to id -1, from 1001, contentId -1, page 1 and userId 0, so
        // the fragment always gets a value for these keys.
        tempBundle.putInt("id", getIntent().getIntExtra("id", -1));
        tempBundle.putInt("from", getIntent().getIntExtra("from", 1001));
        tempBundle.putInt("contentId", getIntent().getIntExtra("contentId", -1));
        tempBundle.putInt("page", getIntent().getIntExtra("page", 1));
        tempBundle.putInt("userId", getIntent().getIntExtra("userId", 0));
        // The list extra is passed on unchanged; if the caller sent none, the fragment gets null
        // under this key.
        tempBundle.putParcelableArrayList("list", getIntent().getParcelableArrayListExtra("list"));

        tempFragment.setArguments(tempBundle);
        // After a recreation the fragment manager restores the earlier fragment itself, so adding
        // one here as well would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, tempFragment).commit();
        }
    }

    public boolean isSwipeBackEnabled() {
        return false;
    }
}
