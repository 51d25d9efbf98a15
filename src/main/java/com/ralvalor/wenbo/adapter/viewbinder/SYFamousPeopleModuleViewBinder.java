/*
 * Binds one SYFamousPeopleBean into a row that reuses the FPViewHolder fields (name, summary,
 * avatar, life and works buttons) plus a "more" link. The life and works buttons are hidden when
 * their lists are null or empty; otherwise they open LifeTraceActivity or PoetryListActivity. The
 * "more" link opens HistoryFamousPeopleListActivity with no extras. Each of these clicks also logs
 * a MobclickAgent event.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.SYFamousPeopleBean;
import com.ralvalor.wenbo.ui.activity.HistoryFamousPeopleListActivity;
import com.ralvalor.wenbo.ui.activity.LifeTraceActivity;
import com.ralvalor.wenbo.ui.activity.PoetryListActivity;

import com.drakeet.multitype.ItemViewBinder;

public class SYFamousPeopleModuleViewBinder extends ItemViewBinder<SYFamousPeopleBean, SYFamousPeopleModuleViewBinder.FPModuleViewHolder> {
    /**
     * Adds tvMore to the views inherited from FamousPeopleViewBinder.FPViewHolder so the same
     * field names serve both row types.
     */
    public static class FPModuleViewHolder extends FamousPeopleViewBinder.FPViewHolder {
        @BindView(R.id.tv_more)
        public TextView tvMore;

        public FPModuleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    
    @NonNull
    @Override
    public FPModuleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new FPModuleViewHolder(inflater.inflate(R.layout.list_item_sy_famous_people_module, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FPModuleViewHolder holder, @NonNull SYFamousPeopleBean bean) {
        // A null list and an empty list both hide the button. The GONE branch matters because
        // holders are reused: without it, a row with no trajectories could keep a previous row's
        // visible button.
        if (bean.getTrajectories() != null && bean.getTrajectories().size() > 0) {
            holder.tvLife.setVisibility(View.VISIBLE);
            holder.tvLife.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.setClass(holder.itemView.getContext(), LifeTraceActivity.class);
                // The whole trajectories list is passed under the "data" key, not a single
                // element.
                intent.putParcelableArrayListExtra("data", bean.getTrajectories());
                holder.itemView.getContext().startActivity(intent);
                MobclickAgent.onEvent(holder.itemView.getContext(), "songyun_songmingren_shengping_click");
            });
        } else {
            holder.tvLife.setVisibility(View.GONE);
        }

        holder.tvSummary.setText(bean.getSummary());
        holder.tvName.setText(bean.getName());
        holder.civAvatar.setImageURI(bean.getAvatar());

        if (bean.getSubtagList() != null && bean.getSubtagList().size() > 0) {
            holder.tvWorksCollection.setVisibility(View.VISIBLE);
            holder.tvWorksCollection.setOnClickListener(v -> {
                Intent intent = new Intent();
                // Only the first subtag is passed. For example, with three subtags
                // PoetryListActivity gets just index 0 under "data". If that element is not
                // Parcelable, the cast throws ClassCastException when the button is tapped.
                intent.putExtra("data", (Parcelable) bean.getSubtagList().get(0));
                intent.setClass(holder.itemView.getContext(), PoetryListActivity.class);
                holder.itemView.getContext().startActivity(intent);
                MobclickAgent.onEvent(holder.itemView.getContext(), "songyun_songmingren_zuopin_click");
            });
        } else {
            holder.tvWorksCollection.setVisibility(View.GONE);
        }

        // Set on every bind with no condition, so each reused holder's link opens the list screen.
        holder.tvMore.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(holder.itemView.getContext(), HistoryFamousPeopleListActivity.class);
            holder.itemView.getContext().startActivity(intent);
            MobclickAgent.onEvent(holder.itemView.getContext(), "songyun_songmingren_click");
        });
    }
}
