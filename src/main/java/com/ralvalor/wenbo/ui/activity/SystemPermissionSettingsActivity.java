/*
 * Settings screen listing the camera and storage permissions with their current state. onResume
 * rechecks both each time the screen becomes visible, including on return from the system settings
 * page that either item opens. This keeps the shown text current after the user changes a
 * permission there.
 */
package com.ralvalor.wenbo.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.base.BaseTopBarActivity;
import com.ralvalor.wenbo.common.widget.CustomItemLayout;

import pub.devrel.easypermissions.EasyPermissions;

public class SystemPermissionSettingsActivity extends BaseTopBarActivity {

    @BindView(R.id.cil_camera)
    public CustomItemLayout cilCamera;
    @BindView(R.id.cil_storage)
    public CustomItemLayout cilStorage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_permission_settings);
        ButterKnife.bind(this);
        if (titleView != null) {
            titleView.setText("系统权限管理");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (EasyPermissions.hasPermissions(this, new String[]{Manifest.permission.CAMERA})) {
            cilCamera.setContent("已开启");
        } else {
            cilCamera.setContent("去设置");
        }
        // Storage counts as granted only when both read and write are held; if either is missing,
        // the prompt text is shown.
        if (EasyPermissions.hasPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            cilStorage.setContent("已开启");
        } else {
            cilStorage.setContent("去设置");
        }
    }

    @OnClick({R.id.cil_camera, R.id.cil_storage})
    public void onItemClick(View view) {
        // Both items lead to the same app details page in system settings, built from this app's
        // package name; the clicked view is not inspected.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }
}
