/*
 * Renders a shielded user as a list row with avatar and name, and forwards taps on the row's
 * cancel button to a listener by adapter position. Rows are inflated in onCreateViewHolder, their
 * widgets are bound when the holder is built, and they are filled per item in onBindViewHolder.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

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
import com.ralvalor.wenbo.bean.ShieldUserBean;

import app.common.framework.base.ItemActionListener;

import com.drakeet.multitype.ItemViewBinder;

public class ShieldUserViewBinder extends ItemViewBinder<ShieldUserBean, ShieldUserViewBinder.ShieldUserViewHolder> {
    /**
     * May be null, in which case taps are ignored. It is public and read at click time, so it can
     * be swapped after rows are bound.
     */
    public ItemActionListener cancelShieldListener;

    public ShieldUserViewBinder(ItemActionListener cancelShieldListener) {
        this.cancelShieldListener = cancelShieldListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ShieldUserViewHolder holder, @NonNull ShieldUserBean item) {
        holder.civAvatar.setImageURI(item.getAvatar());
        holder.tvUserName.setText(item.getUserName());
        // Each bind replaces the previous click listener. The position is resolved at tap time, so
        // it stays current after inserts or removals, and it is RecyclerView.NO_POSITION if the
        // row is no longer in the adapter.
        holder.tvCancelShield.setOnClickListener(v -> {
            if (cancelShieldListener != null) {
                cancelShieldListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @NonNull
    @Override
    public ShieldUserViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ShieldUserViewHolder(inflater.inflate(R.layout.list_item_shield_user_layout, parent, false));
    }

    public static class ShieldUserViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_avatar)
        public CustomImageView civAvatar;
        @BindView(R.id.tv_user_name)
        public TextView tvUserName;
        @BindView(R.id.tv_shield)
        public TextView tvCancelShield;

        public ShieldUserViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView and throws if the layout lacks any of them.
            ButterKnife.bind(this, itemView);
        }
    }
}
