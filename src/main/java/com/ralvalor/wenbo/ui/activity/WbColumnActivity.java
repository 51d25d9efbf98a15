/*
 * Shows the column screen: a top-bar activity whose body is one ColumnFragment placed in
 * fl_container, with its title text set and both bars given the same fixed color.
 */
package com.ralvalor.wenbo.ui.activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.graphics.Color;
import android.os.Bundle;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.base.BaseTopBarActivity;
import com.ralvalor.wenbo.ui.fragment.ColumnFragment;

public class WbColumnActivity extends BaseTopBarActivity {

    @Override
    public int getTopBarColor() {
        // The top bar and status bar return the same color, parsed from the hex string on each
        // call.
        return Color.parseColor("#F5F5F5");
    }

    @Override
    public int getStatusBarColor() {
        return Color.parseColor("#F5F5F5");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_column);
        if (titleView != null) {
            titleView.setText("文博专栏");
        }
        // A new ColumnFragment is placed in fl_container on the first onCreate; a restored one is kept.
        if (savedInstanceState == null) {
            ColumnFragment columnFragment = new ColumnFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fl_container, columnFragment);
            // commit schedules the add on the main thread instead of running it at once.
            transaction.commit();
        }
    }

}
