/*
 * Feeds poetry entries to a banner, one page per PoetryInfoBean, showing title, dynasty and
 * author, content, clock-in state and a flowing row of tag chips. Tapping the clock-in icon
 * reports the page's adapter position through ClockInListener, unless the entry is already clocked
 * in. Tapping a tag opens PoetryListActivity with that tag. Views come from PoetryViewHolder,
 * which binds them when the holder is created.
 */
package com.ralvalor.wenbo.adapter;

import android.content.Intent;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.flowlayout.FlowLayoutManager;
import com.youth.banner.adapter.BannerAdapter;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.PoetryInfoBean;
import com.ralvalor.wenbo.ui.activity.PoetryListActivity;

import app.adapter.SubtagAdapter;

import java.util.List;
import java.util.Locale;
import module.flowlayout.decoration.FlowSpacingDecoration;

public class PoetryBannerAdapter extends BannerAdapter<PoetryInfoBean, PoetryBannerAdapter.PoetryViewHolder> {

    public ClockInListener clockInListener;

    public PoetryBannerAdapter(List<PoetryInfoBean> datas, ClockInListener listener) {
        super(datas);
        clockInListener = listener;
    }

    @Override
    public PoetryBannerAdapter.PoetryViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new PoetryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_poetry_detail_layout, parent, false));
    }

    @Override
    public void onBindView(PoetryViewHolder holder, PoetryInfoBean data, int position, int size) {
        holder.tvPoetryName.setText(data.getPoetryName());
        holder.tvDynastyAuthor.setText(String.format(Locale.getDefault(), "[%s] %s", data.getDynasty(), data.getAuthor()));
        // Entries of that kind are centered and all others start-aligned. Both branches turn each
        // stored backslash-n pair into a real line break, because the regex matches a literal
        // backslash followed by n.
        if ("诗".equals(data.getKind())) {
            holder.tvContent.setGravity(Gravity.CENTER_HORIZONTAL);
            holder.tvContent.setText(data.getContent().replaceAll("\\\\n", "\n"));
        } else {
            holder.tvContent.setGravity(Gravity.START);
            holder.tvContent.setText(data.getContent().replaceAll("\\\\n", "\n"));
        }
        // Only the value 1 counts as clocked in; any other value shows the clock-in icon and
        // leaves the tap active.
        if (data.isClockIn() == 1) {
            holder.ivClockInStatus.setImageResource(R.drawable.ic_clocked_in);
        } else {
            holder.ivClockInStatus.setImageResource(R.drawable.ic_clock_in);
        }
        // The lambda captures this bind's data but reads the holder's position at click time.
        holder.ivClockInStatus.setOnClickListener(v -> {
            if (data.isClockIn() == 1) {
                return;
            }
            if (clockInListener != null) {
                clockInListener.onClockIn(holder.getAdapterPosition());
            }
        });
        // A new tag adapter and layout manager are created on every bind, so the previous page's
        // tags never carry over into a reused holder.
        SubtagAdapter adapter = new SubtagAdapter(holder.itemView.getContext());
        adapter.dataList = data.getList();
        adapter.notifyDataSetChanged();
        adapter.onItemClickListener = (clickedAdapter, view, pos) -> {
            Intent intent = new Intent();
            intent.setClass(holder.itemView.getContext(), PoetryListActivity.class);
            // The tag list's elements must be Parcelable for this cast to succeed.
            intent.putExtra("data", (Parcelable) data.getList().get(pos));
            holder.itemView.getContext().startActivity(intent);
        };
        FlowLayoutManager layoutManager = new FlowLayoutManager();
        holder.mRecyclerView.setLayoutManager(layoutManager);
        holder.mRecyclerView.setAdapter(adapter);
        // Holders are reused across pages, so the spacing decoration is added only on the first
        // bind; adding it every time would stack the spacing.
        if (holder.mRecyclerView.getItemDecorationCount() == 0) {
            holder.mRecyclerView.addItemDecoration(new FlowSpacingDecoration(10));
        }
        adapter.notifyDataSetChanged();
    }

    public static class PoetryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_poetry_name)
        public TextView tvPoetryName;
        @BindView(R.id.tv_dynasty_author)
        public TextView tvDynastyAuthor;
        @BindView(R.id.tv_content)
        public TextView tvContent;
        @BindView(R.id.recycler_view)
        public RecyclerView mRecyclerView;

        @BindView(R.id.iv_click_in_status)
        public ImageView ivClockInStatus;

        public PoetryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface ClockInListener {
        void onClockIn(int position);
    }
}
