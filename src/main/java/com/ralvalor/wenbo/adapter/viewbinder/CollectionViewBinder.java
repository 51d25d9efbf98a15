/*
 * Renders one CollectionBean as a list row for a MultiType adapter. onCreateViewHolder inflates
 * the row, and the holder binds its views through ButterKnife. onBindViewHolder then fills the
 * name, cover image, 3D badge and a flow-laid tag strip, and sets a row click listener. Every bind
 * builds new listener, controller and tag adapter objects, so a recycled holder shows only the
 * current item's data.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.library.flowlayout.FlowLayoutManager;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.TagAdapter;
import com.ralvalor.wenbo.museum.bean.CollectionBean;

import module.flowlayout.decoration.FlowSpacingDecoration;
import ui.adapter.home.CollectionClickListener;
import ui.adapter.home.CollectionImageListener;

import com.drakeet.multitype.ItemViewBinder;

import java.util.ArrayList;

public class CollectionViewBinder extends ItemViewBinder<CollectionBean, CollectionViewBinder.CollectionViewHolder> {

    @NonNull
    @Override
    public CollectionViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params resolve against it.
        return new CollectionViewHolder(inflater.inflate(R.layout.list_item_collection,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull CollectionViewHolder holder, @NonNull CollectionBean item) {
        holder.tvCollectionName.setText(item.getName());
        holder.cover.setImageURI(item.getCover());
        // A fresh Fresco controller carrying CollectionImageListener replaces whatever controller
        // the recycled holder had, and it loads the same cover URI that setImageURI set just
        // above.
        CollectionImageListener listener = new CollectionImageListener(CollectionViewBinder.this);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(listener)
                .setUri(item.getCover())
                .build();
        holder.cover.setController(controller);

        //3d
        holder.iv3D.setVisibility(TextUtils.isEmpty(item.getFile3d()) ? View.GONE : View.VISIBLE);

        // The tag strip is rebuilt only for a non-null, non-empty tag list; otherwise the
        // RecyclerView's adapter is cleared in this bind.
        if(item.getTags() != null && item.getTags().size() > 0){
            TagAdapter mTagAdapter = new TagAdapter(holder.itemView.getContext());
            holder.mRecyclerView.setLayoutManager(new FlowLayoutManager());
            holder.mRecyclerView.setAdapter(mTagAdapter);
            // Decorations stack on a RecyclerView, so the spacing of 7 is added only on the first
            // tagged bind of this holder and reused afterwards.
            if(holder.mRecyclerView.getItemDecorationCount() == 0){
                holder.mRecyclerView.addItemDecoration(new FlowSpacingDecoration(7));
            }
            if(item.getTags() != null){
                mTagAdapter.dataList = item.getTags();
                mTagAdapter.notifyDataSetChanged();
            }else {
                mTagAdapter.dataList = new ArrayList<>();
                mTagAdapter.notifyDataSetChanged();
            }
        }else {
            // Clearing the adapter drops tags left by the previous item bound to this recycled
            // holder.
            holder.mRecyclerView.setAdapter(null);
        }

        // The click listener captures the binder, the current item and holder, so it is replaced
        // on every bind to match the item now shown.
        holder.itemView.setOnClickListener(new CollectionClickListener(CollectionViewBinder.this,item,holder));
    }

    public static class CollectionViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.civ_cover)
        public CustomImageView cover;
        @BindView(R.id.tv_collection_name)
        public TextView tvCollectionName;
        @BindView(R.id.rcv_tip)
        public RecyclerView mRecyclerView;
        @BindView(R.id.iv_3d)
        public ImageView iv3D;
        public CollectionViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are bound once, when the holder is created; later binds only change what these
            // fields display.
            ButterKnife.bind(this,itemView);
        }
    }

}
