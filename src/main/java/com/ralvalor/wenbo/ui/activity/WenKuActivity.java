/*
 * Shows the poetry library screen: a top-bar activity in the poetry theme colour that hosts a
 * WenKuFragment in its fl_container.
 */
package com.ralvalor.wenbo.ui.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.base.BaseTopBarActivity;
import com.ralvalor.wenbo.ui.fragment.WenKuFragment;

public class WenKuActivity extends BaseTopBarActivity {

    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.poetry_theme_color);
    }

    @Override
    public int getBackgroundColor() {
        return ContextCompat.getColor(this, R.color.poetry_theme_color);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wen_ku);
        // titleView comes from the base class and may be absent, so the title is set only when it
        // exists.
        if (titleView != null) {
            titleView.setText("诗词文库");
        }
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, and adding another would put a duplicate in the container.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            WenKuFragment wenKuFragment = new WenKuFragment();
            transaction.add(R.id.fl_container, wenKuFragment);
            transaction.commit();
        }

    }
}
