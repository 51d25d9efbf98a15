/*
 * Draws a home-page item that holds a horizontal strip of pavilion categories above a vertical
 * list of pavilions. A full bind builds a new category adapter each time, sets up the category
 * selection and scroll indicator listeners, and registers the pavilion delegate on the shared
 * pavilionAdapter. A partial bind whose first payload is "refresh" only reloads the pavilion list
 * into that shared adapter; any other payload, or none, falls back to the full bind. The switch
 * icon casts the CategoryCallback to HomePageFragmentClickListener to reach the fragment.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;
import com.umeng.analytics.MobclickAgent;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.HomePagePavilionViewBinder;
import com.ralvalor.wenbo.bean.HomePagePavilionCategoryBean;
import com.ralvalor.wenbo.bean.PavilionBean;
import com.ralvalor.wenbo.bean.PavilionCategoryBean;
import com.ralvalor.wenbo.museum.ui.activity.AllPavilionActivity;
import com.ralvalor.wenbo.ui.fragment.HomePageFragment;
import com.ralvalor.wenbo.ui.fragment.HomePageFragmentClickListener;

import app.decoration.LinearSpacingDecoration;
import ui.adapter.home.HorizontalScrollIndicatorListener;
import ui.adapter.home.PavilionCategoryDelegate;
import ui.adapter.home.PavilionCategorySelectListener;

import app.util.AppGlobals;

import java.util.List;

public class HomePagePavilionCategoryViewBinder
        extends ItemViewBinder<HomePagePavilionCategoryBean, HomePagePavilionCategoryViewBinder.MuseumPavilionViewHolder> {
    /**
     * One adapter shared by every holder this binder binds; only a "refresh" payload bind sets its
     * items.
     */
    public MultiTypeAdapter pavilionAdapter = new MultiTypeAdapter();
    /**
     * May be null, and then a switch tap does nothing; when it is not null it must also be a
     * HomePageFragmentClickListener, or the cast in the switch handler throws ClassCastException.
     */
    public CategoryCallback listener;

    public HomePagePavilionCategoryViewBinder(CategoryCallback listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MuseumPavilionViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new MuseumPavilionViewHolder(inflater.inflate(R.layout.list_item_museum_pavilion_layout, parent, false));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull MuseumPavilionViewHolder holder, @NonNull HomePagePavilionCategoryBean data) {
        // The list's size is read below for the indicator check, so getList must not return null.
        List<PavilionCategoryBean> categoryList = data.getList();
        Context mContext = holder.itemView.getContext();
        // A new adapter on each bind keeps each holder's strip tied to its own data; the selection
        // listener gets this adapter and the data so it can update them.
        MultiTypeAdapter categoryAdapter = new MultiTypeAdapter();
        categoryAdapter.setItems(categoryList);
        categoryAdapter.register(PavilionCategoryBean.class, new PavilionCategoryDelegate(new PavilionCategorySelectListener(this, categoryAdapter, data)));
        RecyclerView mRecyclerView = holder.mRecyclerView;
        View pointer = holder.pointer;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The RecyclerView stays with the holder across rebinds, so the spacing is added only
        // once; without this check each bind would add another decoration and widen the gaps.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new LinearSpacingDecoration(mContext, 0, 5, false));
        }
        mRecyclerView.setAdapter(categoryAdapter);
        categoryAdapter.notifyDataSetChanged();
        // Show the scroll indicator when the categories are wider than the screen
        if (AppGlobals.getScreenWidth() < AppGlobals.dp2px(10 + 74 * categoryList.size())) {
            ((FrameLayout) pointer.getParent()).setVisibility(View.VISIBLE);
        }
        mRecyclerView.addOnScrollListener(new HorizontalScrollIndicatorListener(this, mRecyclerView, pointer));
        // The "refresh" path sets PavilionBean items without registering a delegate, so it relies
        // on this full bind having run at least once.
        pavilionAdapter.register(PavilionBean.class, new HomePagePavilionViewBinder());
        // Opens the full pavilion list and then records the tap as an analytics event.
        holder.tvMore.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(v.getContext(), AllPavilionActivity.class);
            holder.itemView.getContext().startActivity(intent);
            MobclickAgent.onEvent(holder.itemView.getContext(), "museum_museum_more_click");
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull MuseumPavilionViewHolder holder, @NonNull HomePagePavilionCategoryBean data, @NonNull List payloads) {
        // Only the first payload is checked; a "refresh" bind replaces just the pavilion list and
        // leaves the category strip as it was last bound.
        if (payloads.size() > 0 && "refresh".equals(payloads.get(0))) {
            pavilionAdapter.setItems(data.getPavilionList());
            holder.mPavilionRecyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.VERTICAL, false));
            // Same once-only guard as the category strip, so rebinding does not stack spacing.
            if (holder.mPavilionRecyclerView.getItemDecorationCount() == 0) {
                holder.mPavilionRecyclerView.addItemDecoration(new LinearSpacingDecoration(holder.itemView.getContext(), 10, 0, false));
            }
            holder.mPavilionRecyclerView.setAdapter(pavilionAdapter);
            // Turns off nested scrolling so the inner vertical list does not scroll on its own
            // inside the outer list.
            holder.mPavilionRecyclerView.setNestedScrollingEnabled(false);
            pavilionAdapter.notifyDataSetChanged();
            holder.ivSwitch.setOnClickListener(v -> {
                if (listener != null) {
                    // Asks the fragment to load the pavilion list again, passing false.
                    HomePageFragment.loadPavilionList(((HomePageFragmentClickListener) listener).getFragment(),
                            false);
                }
            });
            // getPavilionList must not be null here; with an empty list the switch icon is removed
            // from the layout.
            if (data.getPavilionList().size() == 0) {
                holder.ivSwitch.setVisibility(View.GONE);
            } else {
                holder.ivSwitch.setVisibility(View.VISIBLE);
            }
        } else {
            // Any payload other than "refresh" rebinds the whole item.
            onBindViewHolder(holder, data);
        }
    }


    /**
     * ButterKnife.bind fills these fields when the holder is built, through the generated
     * ViewBinding class.
     */
    public static class MuseumPavilionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rcv_pavilion)
        public RecyclerView mRecyclerView;
        @BindView(R.id.pointer)
        public View pointer;
        @BindView(R.id.rcv_recommend)
        public RecyclerView mPavilionRecyclerView;
        @BindView(R.id.iv_switch)
        public ImageView ivSwitch;
        @BindView(R.id.tv_more)
        public TextView tvMore;

        public MuseumPavilionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * An empty interface that only serves as the type of the listener passed in.
     */
    public interface CategoryCallback {

    }

}
