/*
 * Looks up the camera and storage items once each, casts them to CustomItemLayout for the
 * activity's fields, and sends clicks on either to onItemClick. The raw views are kept in private
 * fields so that unbind can clear the activity fields and then detach each listener.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.CustomItemLayout;

public class SystemPermissionSettingsActivity_ViewBinding implements Unbinder {
    private SystemPermissionSettingsActivity target;
    private View viewCilCamera;
    private View viewCilStorage;

    public SystemPermissionSettingsActivity_ViewBinding(SystemPermissionSettingsActivity systemPermissionSettingsActivity, View view) {
        this.target = systemPermissionSettingsActivity;
        // One lookup serves both the field and the click binding, so a missing id fails with a
        // message that names both.
        View cameraView = Utils.findRequiredView(view, R.id.cil_camera, "field 'cilCamera' and method 'onItemClick'");
        systemPermissionSettingsActivity.cilCamera = Utils.castView(cameraView, R.id.cil_camera, "field 'cilCamera'", CustomItemLayout.class);
        viewCilCamera = cameraView;
        cameraView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                systemPermissionSettingsActivity.onItemClick(view);
            }
        });
        View storageView = Utils.findRequiredView(view, R.id.cil_storage, "field 'cilStorage' and method 'onItemClick'");
        systemPermissionSettingsActivity.cilStorage = Utils.castView(storageView, R.id.cil_storage, "field 'cilStorage'", CustomItemLayout.class);
        viewCilStorage = storageView;
        // Storage clicks go to the same handler as camera clicks, and the handler receives the
        // clicked view.
        storageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                systemPermissionSettingsActivity.onItemClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        SystemPermissionSettingsActivity target = this.target;
        // Clearing the target first makes a second unbind throw here, before it reaches the
        // listener calls on views that are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cilCamera = null;
        target.cilStorage = null;

        viewCilCamera.setOnClickListener(null);
        viewCilCamera = null;
        viewCilStorage.setOnClickListener(null);
        viewCilStorage = null;
    }
}
