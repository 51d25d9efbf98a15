/*
 * Shows a sheet on a user's homepage with report, pull-back, block and cancel rows. listener is
 * declared as the empty ReportListener, but each action casts it to
 * PersonalHomepageBlacklistHelper to reach the PersonalHomepageActivity, whose userId is the user
 * acted on. Report opens ReportActivity, while pull-back and block send requests tied to the
 * activity's lifecycle. Every click ends by dismissing the dialog.
 */
package com.ralvalor.wenbo.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.activity.PersonalHomepageActivity;
import com.ralvalor.wenbo.ui.activity.PersonalHomepageActivity.PersonalHomepageBlacklistHelper;
import com.ralvalor.wenbo.ui.activity.ReportActivity;

import app.api.service.ApiClient;
import app.ui.callback.BlacklistCallback;
import app.ui.callback.BlockCallback;
import app.util.AppGlobals;
import app.core.common.dialog.BaseDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ReportDialog extends BaseDialog {

    public ReportListener listener;

    /**
     * Declares no methods. listener must be a PersonalHomepageBlacklistHelper, or onClick throws
     * ClassCastException for every row but cancel.
     */
    public interface ReportListener {

    }

    public ReportDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.dialog_report);
        // A fixed height of 238dp, computed with the dialog's context.
        dialogHeight = AppGlobals.dp2px(getContext(), 238f);
        // Bound after setContentView so the click views exist.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_report, R.id.tv_pull_back, R.id.tv_shield_user, R.id.tv_cancel})
    public void onClick(View view) {
        if (listener != null) {
            if (view.getId() == R.id.tv_report) {
                PersonalHomepageBlacklistHelper helper = (PersonalHomepageBlacklistHelper) listener;
                Intent intent = new Intent();
                intent.setClass(helper.activity, ReportActivity.class);
                // ReportActivity receives the user's id and the nickname as currently shown on the
                // homepage.
                intent.putExtra("id", helper.activity.userId);
                intent.putExtra("username", helper.activity.tvNickname.getText().toString());
                helper.activity.startActivity(intent);
            } else if (view.getId() == R.id.tv_pull_back) {
                PersonalHomepageBlacklistHelper helper = (PersonalHomepageBlacklistHelper) listener;
                // Pull-back is sent only when checkLogin returns true; otherwise nothing is sent
                // and the dialog still closes.
                if (helper.activity.checkLogin()) {
                    // The request runs on the IO scheduler, delivers on the main thread and is
                    // disposed with the activity's lifecycle; BlacklistCallback receives the
                    // helper.
                    ApiClient.getCommonService()
                            .pullbackUser(helper.activity.userId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(helper.activity.bindToLifecycle())
                            .subscribe(new BlacklistCallback(helper));
                }
            } else if (view.getId() == R.id.tv_cancel) {
                // 取消：只关闭弹窗
            } else if (view.getId() == R.id.tv_shield_user) {
                PersonalHomepageActivity activity = ((PersonalHomepageBlacklistHelper) listener).activity;
                int userId = activity.userId;
                // blockUser is called with the user id and the fixed value 1, and BlockCallback
                // receives the activity.
                ApiClient.getCommonService()
                        .blockUser(userId, 1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(activity.bindToLifecycle())
                        .subscribe(new BlockCallback(activity));
            }
        }
        // Runs for every row, including cancel and when listener is null.
        dismiss();
    }

}
