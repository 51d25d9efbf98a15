/*
 * Draws one day of a sign-in calendar: an icon background, a score and a day label, styled by
 * whether the day is signed, today, past or future. onBindViewHolder parses the item's yyyy-MM-dd
 * day and compares it with local midnight of the current day to pick the state. The highlightToday
 * flag, chosen at construction, decides how an unsigned today looks. Cells are inflated in
 * onCreateViewHolder and their widgets are bound in the holder constructor.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.SignInBean;

import app.util.DateUtils;

import com.drakeet.multitype.ItemViewBinder;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SignInViewBinder extends ItemViewBinder<SignInBean, SignInViewBinder.SignInViewHolder> {
    /**
     * When false, today's unsigned cell is styled like a signed one instead of getting the today
     * highlight.
     */
    public boolean highlightToday = false;

    public SignInViewBinder(boolean highlightToday) {
        this.highlightToday = highlightToday;
    }

    @Override
    public void onBindViewHolder(@NonNull SignInViewHolder holder, @NonNull SignInBean item) {
        try {
            // The equality test below matches only when the parsed value falls exactly on today's
            // midnight, as a pattern with no time part is expected to give.
            Date date = DateUtils.parse(item.getDay(), "yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // midnight of the current day
            Calendar today = Calendar.getInstance();
            // All four fields are zeroed. Leaving any of them, even milliseconds, would make
            // equals fail on today's date.
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            // Order matters: the signed check comes before every date check, so a signed today
            // gets the signed style. Only unsigned days are then tested as today, past or future.
            if (item.getIsSigned() == 1) {
                holder.ivBackground.setBackgroundResource(R.drawable.ic_signed);
                holder.tvScore.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.signed_in_color));
                holder.tvCycleDay.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.signed_in_color));
            } else if (today.equals(calendar)) {
                if (highlightToday) {
                    holder.tvScore.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.sign_in_today_color));
                    holder.tvCycleDay.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.sign_in_today_color));
                    holder.ivBackground.setBackgroundResource(R.drawable.ic_sign_in_today);
                } else {
                    holder.tvScore.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.signed_in_color));
                    holder.tvCycleDay.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.signed_in_color));
                    holder.ivBackground.setBackgroundResource(R.drawable.ic_signed);
                }
            } else if (today.after(calendar)) {
                holder.ivBackground.setBackgroundResource(R.drawable.ic_miss_sign);
                holder.tvScore.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.miss_sign_in_color));
                holder.tvCycleDay.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.miss_sign_in_color));
            } else {
                holder.ivBackground.setBackgroundResource(R.drawable.ic_unsign);
                holder.tvScore.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.un_sign_in_color));
                holder.tvCycleDay.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.un_sign_in_color));
            }
            // The label follows the date only, not the signed state. Today reads 今天 even when
            // signed, and any other day reads 第N天 with its cycle day, e.g. 第3天 for cycle day 3.
            if (today.equals(calendar)) {
                holder.tvCycleDay.setText("今天");
            } else {
                holder.tvCycleDay.setText(String.format(Locale.getDefault(), "第%d天", item.getCycleDay()));
            }
            holder.tvScore.setText(String.valueOf(item.getScore()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public SignInViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SignInViewHolder(inflater.inflate(R.layout.list_item_sign_layout, parent, false));
    }

    public static class SignInViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_background)
        public ImageView ivBackground;
        @BindView(R.id.tv_score)
        public TextView tvScore;
        @BindView(R.id.tv_day)
        public TextView tvCycleDay;

        public SignInViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
