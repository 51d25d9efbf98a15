/*
 * Renders a SYPictureModule as a row holding a horizontal strip of pictures. Each bind builds a
 * new MultiTypeAdapter that draws SYPictureBean items with SYPictureViewBinder. It fills the
 * adapter from module.getList() and installs it on the holder's nested RecyclerView.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.SYPictureBean;
import com.ralvalor.wenbo.bean.SYPictureModule;

import app.decoration.LinearSpacingDecoration;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

public class SYPictureModuleViewBinder extends ItemViewBinder<SYPictureModule, SYPictureModuleViewBinder.PictureModuleViewHolder> {
    public static class PictureModuleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recycler_view)
        public RecyclerView mRecyclerView;

        public PictureModuleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public PictureModuleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new PictureModuleViewHolder(inflater.inflate(R.layout.list_item_sy_picture_module, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PictureModuleViewHolder holder, @NonNull SYPictureModule module) {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(SYPictureBean.class, new SYPictureViewBinder());
        adapter.setItems(module.getList());
        RecyclerView mRecyclerView = holder.mRecyclerView;
        // A new horizontal layout manager is created on every bind, replacing the one a reused
        // holder already had.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Item decorations stay on the RecyclerView across binds, unlike the adapter and layout
        // manager, which are replaced. Without this count check, each rebind of a reused holder
        // would stack another spacing decoration and widen the gaps.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new LinearSpacingDecoration(holder.itemView.getContext(), 7, 0, false));
        }
        holder.mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
