/*
 * Displays a fan or followed user as a row with avatar, nickname and a follow-status button, and
 * wires two actions: toggling follow state through the API and opening the user's homepage. The
 * full and payload bind paths both end in bindItem, so a partial refresh redraws the whole row.
 * The click handlers cast the listener to FansFollowActivity.FollowActionHandler and read the bean
 * from that activity's dataList at the holder's layout position, not from the bound item, so the
 * adapter's order must match that list.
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

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.FansFollowBean;
import com.ralvalor.wenbo.ui.activity.FansFollowActivity;
import com.ralvalor.wenbo.ui.activity.PersonalHomepageActivity;

import app.api.service.ApiClient;
import app.ui.callback.FansFollowCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.drakeet.multitype.ItemViewBinder;

import java.util.List;

public class FansFollowViewBinder extends ItemViewBinder<FansFollowBean, FansFollowViewBinder.FansFollowViewHolder> {

    /**
     * May be null; then both click handlers do nothing.
     */
    public OnFollowActionListener listener;

    public FansFollowViewBinder(OnFollowActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public FansFollowViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new FansFollowViewHolder(inflater.inflate(R.layout.list_item_fans, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FansFollowViewHolder holder, @NonNull FansFollowBean item) {
        bindItem(holder, item);
    }


    @Override
    public void onBindViewHolder(@NonNull FansFollowViewHolder holder, @NonNull FansFollowBean item, @NonNull List<?> payloads) {
        // Any non-empty payload redraws the row through bindItem; an empty list goes to the base
        // class, which in MultiType calls the two-argument bind and so reaches bindItem as well.
        if (payloads.size() > 0) {
            bindItem(holder, item);
        } else {
            super.onBindViewHolder(holder, item, payloads);
        }
    }

    public void bindItem(FansFollowViewHolder holder,final FansFollowBean item) {

        holder.civAvatar.setImageURI(item.getAvatar());
        holder.tvNickname.setText(item.getNickname());
        // Only followed == 1 counts as followed: the button reads followed and is unselected; any
        // other value shows follow with the button selected.
        if (item.getFollowed() == 1) {
            holder.tvStatus.setText(R.string.followed);
            holder.tvStatus.setSelected(false);
        } else {
            holder.tvStatus.setSelected(true);
            holder.tvStatus.setText(R.string.follow);
        }
        holder.tvStatus.setOnClickListener(v -> {
            if(listener != null){
                // The position is read at click time, so it reflects the row's current place after
                // inserts or removals; a listener of any other OnFollowActionListener type makes
                // the cast below throw.
                int position = holder.getLayoutPosition();
                FansFollowActivity.FollowActionHandler handler = (FansFollowActivity.FollowActionHandler) listener;
                FansFollowBean bean = handler.activity.dataList.get(position);
                // The request runs on the io scheduler and delivers on the main thread, bound to
                // the activity's lifecycle; FansFollowCallback gets the bean and position to
                // update that row afterwards.
                FansFollowActivity activity = handler.activity;
                // Toggle: 2 unfollows an already followed user, 1 follows
                ApiClient.getCommonService().followUser(bean.getUserId(), bean.getFollowed() == 1 ? 2 : 1).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).compose(activity.bindToLifecycle()).subscribe(new FansFollowCallback(activity, bean, position));
            }
        });

        // The avatar click opens PersonalHomepageActivity with the userId of the bean at the row's
        // current layout position.
        holder.civAvatar.setOnClickListener(v -> {
            if(listener != null){
                int position = holder.getLayoutPosition();
                FansFollowActivity.FollowActionHandler handler = (FansFollowActivity.FollowActionHandler) listener;
                Intent intent = new Intent();
                intent.setClass(handler.activity, PersonalHomepageActivity.class);
                intent.putExtra("userId", handler.activity.dataList.get(position).getUserId());
                handler.activity.startActivity(intent);
            }
        });
    }

    public static class FansFollowViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_avatar)
        public CustomImageView civAvatar;
        @BindView(R.id.tv_nickname)
        public TextView tvNickname;
        @BindView(R.id.tv_fans_follow_status)
        public TextView tvStatus;

        public FansFollowViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A marker interface with no methods; the click handlers reach the activity by casting it to
     * FansFollowActivity.FollowActionHandler.
     */
    public interface OnFollowActionListener{
    }

}
