/*
 * Renders a ScoreCommodityModuleBean as a titled block of commodities in a vertical nested list.
 * The bean's isDiscount flag chooses the header icon and text and is also passed to each
 * ScoreCommodityViewBinder row. A row tap is forwarded to the OnCommodityClickListener together
 * with that flag and the tapped commodity. Each bind builds a fresh MultiTypeAdapter over
 * bean.getList().
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.annotation.SuppressLint;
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
import com.ralvalor.wenbo.bean.ScoreCommodity;
import com.ralvalor.wenbo.bean.ScoreCommodityModuleBean;

import app.decoration.LinearSpacingDecoration;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

public class ScoreCommodityModuleViewBinder extends ItemViewBinder<ScoreCommodityModuleBean, ScoreCommodityModuleViewBinder.SCMViewHolder> {
    public static class SCMViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_title_icon)
        public ImageView ivTitleIcon;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.recycler_view)
        public RecyclerView mRecyclerView;

        public SCMViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Lets the host respond to a commodity tap; isLimitedDiscount carries the module's isDiscount
     * flag at the time of the tap.
     */
    public interface OnCommodityClickListener {
        void onCommodityClick(boolean isLimitedDiscount, ScoreCommodity commodity);
    }

    /**
     * May be null, in which case row taps are ignored.
     */
    public OnCommodityClickListener listener;

    public ScoreCommodityModuleViewBinder(OnCommodityClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public SCMViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SCMViewHolder(inflater.inflate(R.layout.list_item_module_score_commodity, parent, false));
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onBindViewHolder(@NonNull SCMViewHolder holder, @NonNull ScoreCommodityModuleBean bean) {
        // Both branches set the icon and the text, so a reused holder never keeps the previous
        // module's header.
        if (bean.isDiscount()) {
            holder.ivTitleIcon.setImageResource(R.drawable.ic_title_discount);
            holder.tvTitle.setText("限时折扣");
        } else {
            holder.ivTitleIcon.setImageResource(R.drawable.ic_title_hot);
            holder.tvTitle.setText("超值热兑");
        }

        RecyclerView mRecyclerView = holder.mRecyclerView;

        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(ScoreCommodity.class, new ScoreCommodityViewBinder(bean.isDiscount(), position -> {
            // The position indexes bean.getList(), the same list given to the adapter; for
            // example, tapping the first row passes bean.getList().get(0).
            if (listener != null) listener.onCommodityClick(bean.isDiscount(), bean.getList().get(position));
        }));
        adapter.setItems(bean.getList());

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.VERTICAL, false));

        // The count check keeps spacing from building up on reused holders, because item
        // decorations persist across binds while the adapter and layout manager are replaced each
        // time.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new LinearSpacingDecoration(holder.itemView.getContext(), 8, 0, false));
        }

        adapter.notifyDataSetChanged();
    }
}
