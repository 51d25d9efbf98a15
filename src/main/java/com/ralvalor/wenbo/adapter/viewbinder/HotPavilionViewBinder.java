/*
 * Shows one pavilion as a cover image with its name, and a tap opens either a web page or the
 * museum detail screen. The choice is made at tap time from the bean's museumType2. The exact
 * string "ACTIVITY" opens the web view with the activity URL, title, share flag and cover. Any
 * other value, null included, opens the detail screen with the id, name and cover. Each tap is
 * then logged as an analytics event.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.umeng.analytics.MobclickAgent;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.PavilionBean;
import com.ralvalor.wenbo.museum.ui.activity.MuseumDetailActivity;
import com.ralvalor.wenbo.ui.activity.WebViewActivity;

public class HotPavilionViewBinder extends ItemViewBinder<PavilionBean, HotPavilionViewBinder.HotPavilionViewHolder> {

    @NonNull
    @Override
    public HotPavilionViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return new HotPavilionViewHolder(inflater.inflate(R.layout.list_item_hot_popular, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HotPavilionViewHolder viewholder, @NonNull PavilionBean bean) {
        viewholder.cover.setImageURI(bean.getCover());
        viewholder.tvTip.setText(bean.getPavilionName());
        // The listener keeps the bean from this bind, and each rebind replaces it, so a recycled
        // holder opens the bean it shows now.
        viewholder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent();
            // The constant is the receiver of equals, so a null museumType2 goes to the detail
            // branch instead of throwing.
            if ("ACTIVITY".equals(bean.getMuseumType2())) {
                intent.setClass(v.getContext(), WebViewActivity.class);
                intent.putExtra("url", bean.getActivityUrl());
                intent.putExtra("title", bean.getPavilionName());
                intent.putExtra("showShare", true);
                intent.putExtra("showCover", bean.getCover());
                intent.putExtra("url", bean.getActivityUrl());
            } else {
                intent.setClass(viewholder.itemView.getContext(), MuseumDetailActivity.class);
                intent.putExtra("id", bean.getId());
                intent.putExtra("pavilionName", bean.getPavilionName());
                intent.putExtra("cover", bean.getCover());
            }
            viewholder.itemView.getContext().startActivity(intent);
            MobclickAgent.onEvent(viewholder.itemView.getContext(), "home_hot pavilion_click");
        });
    }


    /**
     * ButterKnife.bind fills both fields when the holder is built.
     */
    public static class HotPavilionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tip)
        public TextView tvTip;
        @BindView(R.id.civ_cover)
        public CustomImageView cover;

        public HotPavilionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
