/*
 * Stores the views of the score mall layout in ScoreMallFragment's public fields and attaches
 * three click handlers. The back arrow finishes the host activity. The obtain-more-score entry
 * opens TaskCenterActivity, and the exchange-record entry opens ExchangeListActivity; both open
 * only after the host's login check passes. Each lookup throws if its id is missing or the view
 * has the wrong class, and it names the quoted field or method in the message. Each handler checks
 * that the fragment still has an activity before using it.
 */
package com.ralvalor.wenbo.task.score.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.ui.activity.TaskCenterActivity;

public class ScoreMallFragment_ViewBinding implements Unbinder {
    public ScoreMallFragment_ViewBinding(final ScoreMallFragment target, View source) {
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        // The plain View is kept in a local because it receives a listener as well as being cast
        // into the field.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // DebouncingOnClickListener drops a click that follows a handled one too closely, so a
        // double tap cannot finish or launch twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (target.getActivity() != null) {
                    target.getActivity().finish();
                }
            }
        });
        target.ctlTopLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'ctlTopLayout'", ConstraintLayout.class);
        target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        View obtainMoreScoreView = Utils.findRequiredView(source, R.id.tv_obtain_more_score, "method 'onObtainMoreScore'");
        obtainMoreScoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Logged before the activity and login checks, so every tap is counted.
                MobclickAgent.onEvent(target.getContext(),"shop_exchange_record_click");
                // Short-circuit order matters: the cast runs only once getActivity() is known to
                // be non-null.
                if(target.getActivity()!=null&&((BaseWenBoActivity)target.getActivity()).checkLogin()){
                    Intent intent = new Intent();
                    intent.setClass(target.getContext(), TaskCenterActivity.class);
                    target.startActivity(intent);
                }
            }
        });
        View exchangeRecordView = Utils.findRequiredView(source, R.id.tv_exchange_record, "method 'onRightClick'");
        exchangeRecordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (target.getActivity() != null) {
                    if (((BaseWenBoActivity) target.getActivity()).checkLogin()) {
                        target.launchActivity(ExchangeListActivity.class);
                    }
                    // Logged whenever an activity is present, whether or not the login check
                    // passed.
                    MobclickAgent.onEvent(target.getContext(),"shop_exchange_record_click");
                }
            }
        });
    }

    @Override
    public void unbind() {
    }
}
