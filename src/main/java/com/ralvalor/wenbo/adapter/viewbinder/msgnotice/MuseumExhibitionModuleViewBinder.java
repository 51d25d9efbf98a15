/*
 * Shows a museum exhibition block whose title depends on whether the exhibitions are digital. The
 * block holds a horizontal list of ExhibitionBean items and has a "more" icon that opens
 * ExhibitionListActivity. Each bind builds a fresh MultiTypeAdapter for the nested list. It also
 * adds the spacing decoration only on the first bind of a holder, because decorations stay on a
 * reused RecyclerView.
 */
package com.ralvalor.wenbo.adapter.viewbinder.msgnotice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.MuseumExhibitionViewHolder;
import com.ralvalor.wenbo.bean.ExhibitionBean;
import com.ralvalor.wenbo.bean.MuseumExhibitionBean;
import com.ralvalor.wenbo.ui.activity.ExhibitionListActivity;

import app.decoration.LinearSpacingDecoration;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

// 博物馆展览
public class MuseumExhibitionModuleViewBinder extends ItemViewBinder {

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
		return new MuseumExhibitionModuleViewBinder.MEMViewHolder(inflater.inflate(R.layout.list_item_museum_exhibition_module_layout, parent, false));
	}

	@SuppressLint("NotifyDataSetChanged")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object data) {
		MEMViewHolder holder = (MEMViewHolder) viewHolder;
		MuseumExhibitionBean item = (MuseumExhibitionBean) data;
		// Both branches set the title, so a reused holder never keeps the other block's label.
		if (item.isDigital()) {
			holder.tvExhibition.setText(R.string.exhibition_digital);
		} else {
			holder.tvExhibition.setText(R.string.exhibition);
		}
		// The listener is replaced on every bind so that it captures the current item, not one
		// from an earlier row.
		holder.ivMore.setOnClickListener(view -> {
			Intent intent = new Intent();
			intent.setClass(view.getContext(), ExhibitionListActivity.class);
			// The id and the digital flag travel under the keys "id" and "isDigital". The
			// receiving activity must read these same keys.
			intent.putExtra("id", item.getId());
			intent.putExtra("isDigital", item.isDigital());
			view.getContext().startActivity(intent);
		});
		RecyclerView mRecyclerView = holder.mRecyclerView;
		// A new adapter per bind registers only ExhibitionBean, so the list must hold only that
		// type.
		MultiTypeAdapter adapter = new MultiTypeAdapter();
		adapter.register(ExhibitionBean.class, new MuseumExhibitionViewHolder());
		adapter.setItems(item.getList());
		// A new horizontal LinearLayoutManager replaces any manager left from an earlier bind.
		mRecyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));
		// A reused holder keeps its decorations. Without this check, each rebind would add another
		// spacing decoration and the gaps would grow.
		if (mRecyclerView.getItemDecorationCount() == 0) {
			mRecyclerView.addItemDecoration(new LinearSpacingDecoration(holder.itemView.getContext(),
					19, 12,
					false));
		}
		mRecyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Static, unlike the notice holders, because it needs nothing from the binder instance.
	 */
	public static class MEMViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.tv_exhibition)
		public TextView tvExhibition;
		@BindView(R.id.iv_more)
		public ImageView ivMore;
		@BindView(R.id.recycler_view)
		public RecyclerView mRecyclerView;

		public MEMViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
