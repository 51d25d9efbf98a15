/*
 * Privacy settings screen. A switch stores the "recommend" preference, one row opens the system
 * permission settings screen, and two rows open titled web pages in WebViewActivity. The switch
 * takes its starting state from the config preferences and writes every change back at once.
 */
package com.ralvalor.wenbo.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.suke.widget.SwitchButton;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.base.BaseTopBarActivity;

import app.util.AppGlobals;

/**
 * 功能： 隐私设置页面
 */
public class PrivacySettingsActivity extends BaseTopBarActivity {

    @BindView(R.id.sb_recommend)
    public SwitchButton btRecommend;

    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.top_bar_background_color);
    }

    @Override
    public int getTopBarColor() {
        return ContextCompat.getColor(this, R.color.top_bar_background_color);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_settings);
        ButterKnife.bind(this);
        setTitle(getString(R.string.privacy_settings));
        // Defaults to true when the key has never been stored.
        boolean recommend = AppGlobals.getConfigPrefs().preferences.getBoolean("recommend", true);
        btRecommend.setChecked(recommend);
        // The listener is set after setChecked, so the initial state is not written back. Each
        // change is saved with apply, which updates memory at once and writes to disk in the
        // background.
        btRecommend.setOnCheckedChangeListener((view, isChecked) -> {
            SharedPreferences.Editor editor = AppGlobals.getConfigPrefs().preferences.edit();
            editor.putBoolean("recommend", isChecked);
            editor.apply();
        });
    }

    @OnClick(R.id.cil_system_permission)
    public void onSystemPermission(View view){
        Intent intent = new Intent();
        intent.setClass(this, SystemPermissionSettingsActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.cil_xinxi_List, R.id.cil_copyright_info})
    public void onRuleClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this, WebViewActivity.class);
        if (view.getId() == R.id.cil_xinxi_List) {
            intent.putExtra("title", getString(R.string.xin_xi_list));
            // The base address comes from the wenbo.h5.base system property, with a fixed default
            // when it is unset; the page name is appended as the name query value.
            intent.putExtra("url", System.getProperty("wenbo.h5.base", "https://portal.example/h5") + "/privacy/temple?name="+"xinxilist");
        } else {
            intent.putExtra("title", getString(R.string.copyright_info));
            intent.putExtra("url", System.getProperty("wenbo.h5.base", "https://portal.example/h5") + "/privacy/temple?name="+"copyrightinfo");
        }
        startActivity(intent);
    }


}
