/*
 * Binds a module section that reuses the SY-today module layout and holder: a fixed title, a
 * two-column grid of NewsBean items drawn by PartyHistoryVideoViewBinder, and a more link. Each
 * bind builds a fresh MultiTypeAdapter from the module's list and attaches it to the nested
 * RecyclerView. The more link opens the video list activity and logs an analytics event.
 */
package ui.adapter.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.PartyHistoryVideoViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.SYTodayModuleViewBinder;
import com.ralvalor.wenbo.bean.SouthSongModule;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.ui.activity.SouthSongVideoListActivity;

import app.decoration.GridSpacingDecoration;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

public class SouthSongModuleDelegate extends ItemViewBinder {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new SYTodayModuleViewBinder.ModuleViewHolder(inflater.inflate(R.layout.list_item_sy_today_module, parent, false));
    }


    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
        SYTodayModuleViewBinder.ModuleViewHolder holder = (SYTodayModuleViewBinder.ModuleViewHolder) viewHolder;
        SouthSongModule item = (SouthSongModule) object;
        // The title is a fixed string and is not read from the module.
        holder.tvTitle.setText("南宋十万个为什么");
        // A new adapter and layout manager are created on every bind, so a recycled holder shows
        // only the current module's list.
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(NewsBean.class, new PartyHistoryVideoViewBinder(true));
        adapter.setItems(item.getList());
        RecyclerView mRecyclerView = holder.mRecyclerView;
        mRecyclerView.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 2));
        // The decoration is added only once per RecyclerView. Without this check, each rebind of a
        // recycled holder would stack another spacing decoration. The last argument matches the
        // grid's span count of 2.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new GridSpacingDecoration(holder.itemView.getContext(), 7, 2));
        }

        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Nested scrolling is turned off so the grid does not scroll on its own inside the outer
        // list.
        mRecyclerView.setNestedScrollingEnabled(false);
        holder.tvMore.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(holder.itemView.getContext(), SouthSongVideoListActivity.class);
            holder.itemView.getContext().startActivity(intent);
            MobclickAgent.onEvent(holder.itemView.getContext(), "songyun_songquestion_more_click");
        });
    }
}
