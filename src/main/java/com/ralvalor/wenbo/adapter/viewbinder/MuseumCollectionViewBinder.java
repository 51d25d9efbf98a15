/*
 * Renders a museum-collection section. A more button opens the collection list for the section's
 * id, and a two-column grid shows collection items drawn by CollectionChannelViewBinder. Each bind
 * builds a fresh adapter from the section's list, while the grid's spacing decoration is added
 * only once per RecyclerView.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.MuseumCollectionBean;
import com.ralvalor.wenbo.museum.bean.CollectionBean;
import com.ralvalor.wenbo.ui.activity.CollectionListActivity;

import ui.decoration.GridSpacingItemDecoration;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

public class MuseumCollectionViewBinder extends ItemViewBinder<MuseumCollectionBean, MuseumCollectionViewBinder.MuseumCollectViewHolder> {

    @NonNull
    @Override
    public MuseumCollectViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.list_item_museum_collection_layout,viewGroup,false);
        return new MuseumCollectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MuseumCollectViewHolder holder, @NonNull MuseumCollectionBean data) {

        // The id comes from the section bean, not from any grid item, so every tap on more in this
        // section opens the same list.
        holder.ivMore.setOnClickListener(v->{
            Intent intent = new Intent();
            intent.setClass(holder.itemView.getContext(),
                    CollectionListActivity.class);
            intent.putExtra("id",data.getId());
            v.getContext().startActivity(intent);
        });
        RecyclerView mRecyclerView = holder.mRecyclerView;
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();

        multiTypeAdapter.setItems(data.getList());
        // Registration comes after setItems but before setAdapter, so the binder for
        // CollectionBean is known before the RecyclerView asks for any view.
        multiTypeAdapter.register(CollectionBean.class,new CollectionChannelViewBinder());
        mRecyclerView.setAdapter(multiTypeAdapter);
        // The inner grid is taken out of nested scrolling with its scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        // Two columns: for example, three items fill one full row and half of a second.
        mRecyclerView.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 2));
        // The guard keeps a reused holder from piling up another decoration on each rebind.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(holder.itemView.getContext(), 14, 2));
        }
        multiTypeAdapter.notifyDataSetChanged();
    }

    public static class MuseumCollectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_more)
        public ImageView ivMore;

        @BindView(R.id.recycler_view)
        public RecyclerView mRecyclerView;

        public MuseumCollectViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
