/*
 * Renders one consecutive-sign award row from a ContinuousSignAwardBean: a streak badge chosen by
 * count, the award number, and a background, text colour and star that switch on whether the award
 * is finished. Every bind sets all of these, so a recycled holder shows no leftover state from its
 * previous item.
 */
package com.ralvalor.wenbo.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.ContinuousSignAwardBean;

import com.drakeet.multitype.ItemViewBinder;

public class AwardViewBinder extends ItemViewBinder {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_continuous_sign, parent, false);
        return new AwardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
        AwardViewHolder holder = (AwardViewHolder) viewHolder;
        ContinuousSignAwardBean item = (ContinuousSignAwardBean) object;
        // Only 3 and 5 have their own badges; every other count, 7 or not, gets the 7 badge.
        if (item.getContinuousCount() == 3) {
            holder.ivContinuous.setBackgroundResource(R.drawable.ic_continuous_3);
        } else if (item.getContinuousCount() == 5) {
            holder.ivContinuous.setBackgroundResource(R.drawable.ic_continuous_5);
        } else {
            holder.ivContinuous.setBackgroundResource(R.drawable.ic_continuous_7);
        }

        holder.tvAward.setText(String.valueOf(item.getAward()));

        Drawable starDrawable;
        // Finished rows get the received background, #B8A77B text and the received star; all other
        // rows get the not-reached set with #F7E3B2 text.
        if (item.isFinished()) {
            holder.ivBackground.setBackgroundResource(R.drawable.ic_continuous_sign_received);
            holder.tvAward.setTextColor(Color.parseColor("#B8A77B"));
            starDrawable = holder.itemView.getContext().getResources().getDrawable(R.drawable.ic_continuous_score_start);
        } else {
            holder.ivBackground.setBackgroundResource(R.drawable.ic_continuous_not_reached);
            holder.tvAward.setTextColor(Color.parseColor("#F7E3B2"));
            starDrawable = holder.itemView.getContext().getResources().getDrawable(R.drawable.ic_continuous_not_reached_start);
        }
        // setCompoundDrawables draws within the drawable's own bounds, which start empty, so
        // without this the star would not show.
        starDrawable.setBounds(0, 0, starDrawable.getMinimumWidth(), starDrawable.getMinimumHeight());
        holder.tvAward.setCompoundDrawables(starDrawable, null, null, null);
    }

    public static class AwardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_background)
        public ImageView ivBackground;
        @BindView(R.id.tv_award)
        public TextView tvAward;
        @BindView(R.id.iv_continuous)
        public ImageView ivContinuous;

        public AwardViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through AwardViewBinder$AwardViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
