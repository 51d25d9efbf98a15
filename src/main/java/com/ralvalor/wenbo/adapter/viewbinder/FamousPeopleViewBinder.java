/*
 * Shows one SYFamousPeopleBean as a list row with summary, name and avatar, plus two optional
 * links that open other screens. Each link is visible only when its list on the item has entries.
 * Its click handler captures that item, so a visible link opens the data of the latest bind that
 * showed it.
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

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.SYFamousPeopleBean;
import com.ralvalor.wenbo.ui.activity.LifeTraceActivity;
import com.ralvalor.wenbo.ui.activity.PoetryListActivity;

import com.drakeet.multitype.ItemViewBinder;

public class FamousPeopleViewBinder extends ItemViewBinder<SYFamousPeopleBean, FamousPeopleViewBinder.FPViewHolder> {


    @NonNull
    @Override
    public FPViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false; RecyclerView attaches the row itself.
        return new FPViewHolder(inflater.inflate(R.layout.list_item_famous_people,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull FPViewHolder holder, @NonNull SYFamousPeopleBean item) {
        holder.tvSummary.setText(item.getSummary());
        holder.tvName.setText(item.getName());
        holder.civAvatar.setImageURI(item.getAvatar());
        // The works link appears only for a non-null, non-empty subtag list; GONE removes it from
        // the layout so it takes no space.
        if(item.getSubtagList() != null && item.getSubtagList().size() > 0){
            holder.tvWorksCollection.setVisibility(View.VISIBLE);
            holder.tvWorksCollection.setOnClickListener(v -> {
                Intent intent = new Intent();
                // Only the first subtag is passed, cast to Parcelable under the "data" extra; the
                // cast throws at click time if that element is not Parcelable.
                intent.putExtra("data",(Parcelable) item.getSubtagList().get(0));
                intent.setClass(holder.itemView.getContext(), PoetryListActivity.class);
                holder.itemView.getContext().startActivity(intent);
            });
        }else {
            holder.tvWorksCollection.setVisibility(View.GONE);
        }

        // The life trace link follows the same rule with the trajectories list, and sends the
        // whole list as a parcelable array list under the same "data" key.
        if(item.getTrajectories() != null && item.getTrajectories().size() > 0){
            holder.tvLife.setVisibility(View.VISIBLE);
            holder.tvLife.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.setClass(holder.itemView.getContext(), LifeTraceActivity.class);
                intent.putParcelableArrayListExtra("data",item.getTrajectories());
                holder.itemView.getContext().startActivity(intent);
            });
        }else {
            holder.tvLife.setVisibility(View.GONE);
        }

    }

    public static class FPViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_people_life)
        public TextView tvLife;
        @BindView(R.id.tv_work_list)
        public TextView tvWorksCollection;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.civ_avatar)
        public CustomImageView civAvatar;
        @BindView(R.id.tv_summary)
        public TextView tvSummary;
        public FPViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
