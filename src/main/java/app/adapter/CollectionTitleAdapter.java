/*
 * Renders a module title row and wires up its "more" link. The bound item's data is never read.
 * Binding only sets a click handler that starts the all-pavilion content screen with the
 * allCollection extra set to true and records an analytics event.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.HomePageModuleTitleBean;
import com.ralvalor.wenbo.ui.activity.AllPavilionContentActivity;

import com.drakeet.multitype.ItemViewBinder;

/**
 * 首页 ---- 藏品标题
 */
public class CollectionTitleAdapter extends ItemViewBinder<HomePageModuleTitleBean, CollectionTitleAdapter.CollectionTitleViewHolder> {

    @Override
    public void onBindViewHolder(final CollectionTitleViewHolder holder, HomePageModuleTitleBean item) {

        holder.moreText.setOnClickListener(v -> {
            // The context is taken from the row view at tap time, so the listener needs no stored
            // reference to an activity.
            Context context = holder.itemView.getContext();
            Intent intent = new Intent();
            intent.setClass(context, AllPavilionContentActivity.class);
            intent.putExtra("allCollection", true);
            context.startActivity(intent);
            MobclickAgent.onEvent(context, "museum_collection_more_click");
        });

    }

    @Override
    public CollectionTitleAdapter.CollectionTitleViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
      // Each call inflates a fresh row from the module title layout without attaching it; the list
      // attaches it.
      return new CollectionTitleViewHolder(inflater.inflate(R.layout.list_item_homepage_module_title, parent, false));

    }

    public static class CollectionTitleViewHolder extends RecyclerView.ViewHolder{
        public TextView moreText;

        public CollectionTitleViewHolder(View itemView) {
            super(itemView);
            moreText = itemView.findViewById(R.id.tv_collection_more);
        }
    }
}
