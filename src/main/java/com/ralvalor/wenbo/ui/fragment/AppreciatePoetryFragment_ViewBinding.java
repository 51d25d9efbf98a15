/*
 * Fills the view fields of AppreciatePoetryFragment and attaches two click handlers. The switch
 * icon reloads the poem recommendation. The "more" icon on the library row opens WenKuActivity and
 * logs an analytics event.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.activity.WenKuActivity;

public class AppreciatePoetryFragment_ViewBinding implements Unbinder {

	public AppreciatePoetryFragment_ViewBinding(AppreciatePoetryFragment target, View source) {
		View view;
		// Every lookup here is required, so the fragment layout must contain each of these ids
		// with a matching view type, or binding throws.
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
		target.ctlPoetry = Utils.findRequiredViewAsType(source, R.id.ctl_poetry, "field 'ctlPoetry'", ConstraintLayout.class);
		target.ctlWenKu = Utils.findRequiredViewAsType(source, R.id.ctl_poetry_wen_ku, "field 'ctlWenKu'", ConstraintLayout.class);
		target.ctlWenWu = Utils.findRequiredViewAsType(source, R.id.ctl_poetry_wen_wu, "field 'ctlWenWu'", ConstraintLayout.class);
		target.tvPoetryName = Utils.findRequiredViewAsType(source,R.id.tv_poetry_title,"field 'tvPoetryName'",TextView.class);
		target.tvDynastyAuthor = Utils.findRequiredViewAsType(source,R.id.tv_dynasty_author,"field 'tvDynastyAuthor'", TextView.class);
		target.tvPoetryContent = Utils.findRequiredViewAsType(source,R.id.tv_poetry_content,"field 'tvPoetryContent'", TextView.class);

		target.mPoetryTagRecyclerView = Utils.findRequiredViewAsType(source,R.id.rcv_poetry_tip,"field 'mPoetryTagRecyclerView'", RecyclerView.class);
		target.mWenWuRecyclerView = Utils.findRequiredViewAsType(source,R.id.rcv_wen_wu,"field 'mWenWuRecyclerView'", RecyclerView.class);

		target.mWenKuRecyclerView = Utils.findRequiredViewAsType(source,R.id.rcv_wen_ku,"field 'mWenKuRecyclerView'", RecyclerView.class);


		// The quoted method name appears only in the missing-view error. The click itself calls
		// loadPoetryRecommend, which rebuilds the poem block from a fresh request.
		view = Utils.findRequiredView(source, R.id.iv_switch, "method 'onSwitchView'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View clickedView) {
				target.loadPoetryRecommend();
			}
		});
		// Opens WenKuActivity with an explicit intent and then records the
		// "poetry_wenku_more_click" event through MobclickAgent, using the fragment's context.
		view = Utils.findRequiredView(source, R.id.iv_wen_ku_more, "method 'onMorePoetryTagClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View clickedView) {
				Intent intent = new Intent();
				intent.setClass(target.getContext(), WenKuActivity.class);
				target.startActivity(intent);
				MobclickAgent.onEvent(target.getContext(), "poetry_wenku_more_click");
			}
		});
	}

	@Override
	public void unbind() {

	}
}
