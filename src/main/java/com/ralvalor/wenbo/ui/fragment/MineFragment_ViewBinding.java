/*
 * Binds `MineFragment`'s view fields and click handlers to the inflated layout. Each view is
 * looked up by id with `Utils.findRequiredView` or `findRequiredViewAsType`, which throw when the
 * id is missing. Every click goes through a `DebouncingOnClickListener`, which ignores rapid
 * repeat taps. Most clicks forward to the fragment's handler methods, but the avatar and
 * edit-profile clicks are handled inline here.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.umeng.analytics.MobclickAgent;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.ui.activity.EditProfileActivity;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The constructor runs when `MineFragment.initView` calls `ButterKnife.bind(this, view)`, and
     * it fills the fragment's fields before `initView` uses them.
     */
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        View view = Utils.findRequiredView(source, R.id.civ_avatar, "field 'civAvatar' and method 'onAvatarClick'");
        target.civAvatar = Utils.castView(view, R.id.civ_avatar, "field 'civAvatar'", CustomImageView.class);
        // A tap on the avatar only calls `checkLogin` on the host activity; its result is ignored,
        // so nothing else happens when the user is already signed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                if (target.getActivity() != null) {
                    ((BaseWenBoActivity) target.getActivity()).checkLogin();
                }
            }
        });
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvNoLogin = Utils.findRequiredViewAsType(source, R.id.tv_no_login, "field 'tvNoLogin'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_fans_count, "field 'tvFansCount' and method 'onFansFollowClick'");
        target.tvFansCount = Utils.castView(view, R.id.tv_fans_count, "field 'tvFansCount'", TextView.class);
        // Both count views share the fragment's `onFansFollowClick`, which tells them apart by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFansFollowClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_follow_count, "field 'tvFollowCount' and method 'onFansFollowClick'");
        target.tvFollowCount = Utils.castView(view, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFansFollowClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit_profile, "field 'ivEditProfile' and method 'onEditProfileClick'");
        target.ivEditProfile = Utils.castView(view, R.id.iv_edit_profile, "field 'ivEditProfile'", ImageView.class);
        // This click has no sign-in check. `updateProfileView` shows this icon only in the
        // signed-in layout. The handler does nothing while the fragment has no context, and it
        // logs its analytics event after starting the edit screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                if (target.getContext() == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(target.getContext(), EditProfileActivity.class);
                target.startActivity(intent);
                MobclickAgent.onEvent(target.getContext(), "mine_personal_information_click");
            }
        });
        target.llFansCollect = Utils.findRequiredViewAsType(source, R.id.ll_fans_collect, "field 'llFansCollect'", LinearLayout.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_task_score, "field 'tvScore'", TextView.class);
        target.mMyRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_my, "field 'mMyRecyclerView'", RecyclerView.class);
        target.mMoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_more, "field 'mMoreRecyclerView'", RecyclerView.class);
        // No field is stored for the task-center or exchange views; both only forward their taps
        // to `onItemTaskCenterClick`.
        Utils.findRequiredView(source, R.id.iv_task_center, "method 'onItemTaskCenterClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemTaskCenterClick(p0);
            }
        });
        Utils.findRequiredView(source, R.id.ctl_exchange, "method 'onItemTaskCenterClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemTaskCenterClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
