/*
 * Renders the exhibition-news section: a heading, a more button and an inner vertical list of news
 * items. onBindViewHolder uses the section's one list for all three parts. The first item's album
 * title becomes both the heading and the title extra passed to the list page, and the whole list
 * feeds a fresh MultiTypeAdapter that picks one of two item binders for each entry.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.HomePageExhibitionNewsBean;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.ui.activity.ExhibitionNewsListActivity;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

public class HomePageExhibitionNewsViewBinder extends ItemViewBinder<HomePageExhibitionNewsBean, HomePageExhibitionNewsViewBinder.ExhibitionNewsViewHolder> {

    @NonNull
    @Override
    public ExhibitionNewsViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new ExhibitionNewsViewHolder(layoutInflater.inflate(R.layout.list_item_exhibition_news_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ExhibitionNewsViewHolder holder, @NonNull HomePageExhibitionNewsBean data) {
        // When the list is empty, the list page opens without a title extra.
        holder.ivMore.setOnClickListener(v->{
            Intent intent = new Intent();
            intent.setClass(v.getContext(), ExhibitionNewsListActivity.class);
            if (data.getList().size() > 0){
                intent.putExtra("title",data.getList().get(0).getAlbumTitle());
            }
            v.getContext().startActivity(intent);
        });
        RecyclerView recyclerView = holder.mRecyclerView;
        // With an empty list the heading text is not touched and keeps whatever it held before.
        if (data.getList().size() > 0){
            holder.tvTitle.setText(data.getList().get(0).getAlbumTitle());
        }
        // A new adapter is built on every bind, so the inner list always holds this section's
        // items even when the outer holder is reused.
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        // image news with more than one picture use the multi-image layout
        multiTypeAdapter.register(NewsBean.class).
                to(new SmallCoverViewBinder(false),new MultiImageViewBinder(false)).
                withJavaClassLinker((position, newsBean)->{
                    // For example, a type-3 item with a single image or a null image list gets the
                    // small-cover cell, and a type-3 item with two images gets the multi-image
                    // cell.
                    if (newsBean.getType() == 3 && newsBean.getImageList() != null && newsBean.getImageList().size()>1){
                        return MultiImageViewBinder.class;
                    }
                    return SmallCoverViewBinder.class;
                });
        multiTypeAdapter.setItems(data.getList());
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(multiTypeAdapter);
        multiTypeAdapter.notifyDataSetChanged();
    }


    /**
     * The generated ExhibitionNewsViewHolder_ViewBinding fills these three fields when
     * ButterKnife.bind runs in the constructor.
     */
    public static class ExhibitionNewsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recycler_view)
        public RecyclerView mRecyclerView;

        @BindView(R.id.iv_more)
        public ImageView ivMore;

        @BindView(R.id.tv_exhibition_news)
        public TextView tvTitle;

        public ExhibitionNewsViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
