/*
 * Fills a list widget with recommended poetry cards. Each card shows a cover image, the author, a
 * lunar and a Gregorian date, the day number, and a horizontal list of the poem's rows. getView
 * reuses card views through a holder stored in the view tag and rebinds every field on each call,
 * including a new MultiTypeAdapter for the rows.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.PoetryContentViewBinder;
import com.ralvalor.wenbo.bean.RecommendPoetryBean;

import app.decoration.LinearEdgeSpacingDecoration;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecommendAdapter extends BaseAdapter {

    public List<RecommendPoetryBean> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        RecommendViewHolder holder = null;

        RecommendPoetryBean item = getItem(position);
        // A new card is inflated only when no recycled view is offered; otherwise the holder saved
        // in the view's tag skips the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.second_floor_card_layout, parent, false);
            holder = new RecommendViewHolder();
            convertView.setTag(holder);
            holder.cover = convertView.findViewById(R.id.civ_poetry_background);
            holder.dayText = convertView.findViewById(R.id.tv_day);
            holder.lunarDate = convertView.findViewById(R.id.tv_lunar_calendar);
            holder.gregorianDate = convertView.findViewById(R.id.tv_gregorian_calendar);
            holder.rowsView = convertView.findViewById(R.id.poetry_content);
            holder.authorName = convertView.findViewById(R.id.tv_user_name);
        } else {
            holder = (RecommendViewHolder) convertView.getTag();
        }

        holder.cover.setImageURI(item.getCoverUrl());
        holder.authorName.setText(item.getAuthor());

        holder.lunarDate.setText(item.getLunarCalendar());
        // The numbers are not zero-padded, so month 3 prints as 3, not 03.
        holder.gregorianDate.setText(String.format(Locale.getDefault(), "%d-%d", item.getGregorianYear(), item.getGregorianMonth()));
        holder.dayText.setText(String.valueOf(item.getGregorianDay()));

        // A fresh adapter on each bind drops the previous card's rows; String rows are drawn by
        // PoetryContentViewBinder.
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.setItems(item.getRows());
        adapter.register(String.class, new PoetryContentViewBinder());
        holder.rowsView.setAdapter(adapter);
        // Reverse layout on a horizontal list puts the first row at the right edge, so the rows
        // read from right to left.
        holder.rowsView.setLayoutManager(new LinearLayoutManager(convertView.getContext(), RecyclerView.HORIZONTAL, true));
        // A recycled card keeps its decoration, so checking the count stops the spacing from being
        // added again on every bind.
        if (holder.rowsView.getItemDecorationCount() == 0) {
            holder.rowsView.addItemDecoration(new LinearEdgeSpacingDecoration(convertView.getContext(), 5, true));
        }
        adapter.notifyDataSetChanged();
        return convertView;
    }


    @Override
    public boolean isEmpty() {

        return this.items.isEmpty();
    }

    @Override
    public RecommendPoetryBean getItem(int position) {

        // An empty list returns null instead of failing on the index; a position past the end of a
        // non-empty list still throws.
        if (null == items || items.size() == 0) {
            return null;
        }
        return items.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class RecommendViewHolder {
        public CustomImageView cover;
        public TextView lunarDate;
        public TextView gregorianDate;
        public TextView dayText;
        public TextView authorName;
        public RecyclerView rowsView;
    }
}
