/*
 * Binds profile-centre function entries, each an icon and a title taken from resource ids, and
 * shows unread badges on the icons. A full bind sets the icon, the title and a click handler that
 * reports the adapter position to listener and then zeroes any badge. A bind with payloads first
 * creates or updates a QBadgeView kept in the row's tag and then always runs the full bind, so the
 * badge lasts across rebinds of the same row.
 */
package app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.ProfileCenterFunBean;

import app.common.framework.base.ItemActionListener;

import kotlin.jvm.internal.Intrinsics;

import com.drakeet.multitype.ItemViewBinder;

import androidx.core.content.ContextCompat;

import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * 个人中心的适配器
 */
public class FunctionAdapter extends ItemViewBinder<ProfileCenterFunBean, FunctionAdapter.FunctionViewHolder> {
    /**
     * May be null; with no listener, a tap only clears the badge.
     */
    public ItemActionListener listener;

    public FunctionAdapter(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(FunctionViewHolder holder, ProfileCenterFunBean fun) {
        final FunctionViewHolder funViewHolder = holder;
        funViewHolder.iconView.setBackgroundResource(fun.getIconResId());
        funViewHolder.titleView.setText(fun.getTitleResId());
        // The position is read at tap time rather than bind time, so it stays correct after items
        // above this row are inserted or removed.
        funViewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(funViewHolder.getAdapterPosition());
            }
            // Only a badge stored by the payload bind is cleared; a row that never received a
            // payload has no badge in its tag.
            if (funViewHolder.itemView.getTag() != null && funViewHolder.itemView.getTag() instanceof QBadgeView) {
                ((QBadgeView) funViewHolder.itemView.getTag()).setBadgeNumber(0);
                ((QBadgeView) funViewHolder.itemView.getTag()).setBadgeNumber(0);
            }

        });
    }

    @Override
    public void onBindViewHolder(FunctionViewHolder holder, ProfileCenterFunBean item, List payloads) {
        final FunctionViewHolder funViewHolder = holder;
        ProfileCenterFunBean fun = item;
        // With an empty payload list no badge is touched, and the call reduces to the full bind.
        if (payloads.size() > 0) {
            // an Integer payload shows a message count, any other payload a dot
            if (payloads.get(0) instanceof Integer) {
                int msgCount = (int) payloads.get(0);
                QBadgeView badgeView = null;
                Context context = holder.itemView.getContext();
                // A badge already in the tag is reused, so repeated payloads update one badge
                // instead of stacking new ones on the icon.
                if (funViewHolder.itemView.getTag() != null && funViewHolder.itemView.getTag() instanceof QBadgeView) {
                    badgeView = (QBadgeView) funViewHolder.itemView.getTag();
                } else {
                    badgeView = new QBadgeView(context);
                    badgeView.bindTarget(funViewHolder.iconView);
                    // The count badge gets 8 dp text in the badge text colour on red, anchored to
                    // the icon's top end corner.
                    badgeView.setBadgeTextSize(8, true);
                    badgeView.setBadgePadding(1, true);
                    badgeView.setGravityOffset(0, 0, true);
                    badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
                    badgeView.setBadgeBackgroundColor(ContextCompat.getColor(context, R.color.red));
                    badgeView.setBadgeTextColor(ContextCompat.getColor(context, R.color.badge_text_color));

                    badgeView.invalidate();
                }
                // A count of 0 or below leaves the badge showing its earlier number; for example,
                // 3 stays 3.
                if (msgCount > 0) {
                    badgeView.setBadgeNumber(msgCount);

                }
                funViewHolder.itemView.setTag(badgeView);
            } else {
                QBadgeView badgeView = null;
                Context context = holder.itemView.getContext();
                if (funViewHolder.itemView.getTag() != null && funViewHolder.itemView.getTag() instanceof QBadgeView) {
                    badgeView = (QBadgeView) funViewHolder.itemView.getTag();
                } else {
                    badgeView = new QBadgeView(context);
                    badgeView.bindTarget(funViewHolder.iconView);
                    // Here the text is tiny and red on a red background, so the number 1 set below
                    // cannot be read and the badge looks like a small red dot.
                    badgeView.setBadgeTextSize(4, true);
                    badgeView.setBadgePadding(1, true);
                    badgeView.setGravityOffset(0, 0, true);
                    badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
                    badgeView.setBadgeBackgroundColor(ContextCompat.getColor(context, R.color.red));
                    badgeView.setBadgeTextColor(ContextCompat.getColor(context, R.color.red));
                    badgeView.invalidate();
                }
                badgeView.setBadgeNumber(1);
                funViewHolder.itemView.setTag(badgeView);
            }

        }
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // Because this delegates to the full bind, a payload update still resets the icon, the
        // title and the click handler.
        onBindViewHolder(funViewHolder, fun);
    }

    @Override
    public FunctionAdapter.FunctionViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new FunctionViewHolder(inflater.inflate(R.layout.list_item_profile_center, parent, false));
    }

    public static class FunctionViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }
}
