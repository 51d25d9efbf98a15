/*
 * Loads the column channel list from the API and turns it into a tabbed pager. The first page
 * always has channelId 0, and each returned channel adds one ColumnChannelFragment whose
 * "channelId" argument carries that channel's id. initView binds the views, hooks the status
 * view's retry to loadColumnChannels and starts the first load. The pagerAdapter field is the only
 * gate on building, so tabs are created from the first successful response after each initView.
 * Errors either show a retryable network-error state or a toast.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.ColumnChannelBean;
import com.ralvalor.wenbo.column.ui.fragment.ColumnChannelFragment;
import com.ralvalor.wenbo.common.widget.StatusView;

import com.app.framework.base.BaseFragment2;
import app.json.CallbackObserver;
import app.adapter.PagerFragmentAdapter;
import app.fragment.callback.ColumnTabListener;
import app.api.service.ApiClient;
import app.json.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ColumnFragment extends BaseFragment2 {

    @BindView(R.id.tab_layout)
    public TabLayout mTabLayout;

    @BindView(R.id.vp_container)
    public ViewPager vpContainer;

    @BindView(R.id.status_view)
    public StatusView statusView;

    /**
     * Parallel to fragments: the title at index i labels the page at index i, and the adapter
     * receives both lists together.
     */
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Null until a response has built the pager; onSuccess checks it to decide whether to build
     * tabs at all.
     */
    public PagerFragmentAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_column;
    }

    @Override
    public void initView(View rootView) {
        // Must run before statusView, vpContainer or mTabLayout are touched, since these fields
        // are filled by the binding class.
        ButterKnife.bind(this, rootView);
        // The status view's retry only re-requests when it reports canLoading as true.
        statusView.setOnLoadingListener(canLoading -> { if (canLoading) loadColumnChannels(); });
        // Clearing the gate on every initView lets a newly created view build its own pager, even
        // when the fragment instance kept an adapter from an earlier view.
        pagerAdapter = null;
        loadColumnChannels();
    }

    /**
     * Runs the request on the io scheduler and delivers the result on the Android main thread, so
     * every view change in the callbacks happens on the UI thread.
     */
    public final void loadColumnChannels() {
        ApiClient.getCommonService().fetchColumnChannelList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {

                    @Override
                    public void onSuccess(JSONObject object) {
                        // Hides the status view on any success, including when the gate skips
                        // rebuilding the tabs.
                        statusView.setVisibility(View.GONE);
                        // The pager and tabs are built only while pagerAdapter is still null, so
                        // only the first successful response for each view shapes the tabs.
                        if (pagerAdapter == null) {
                            titles.clear();
                            // Both lists are emptied before the build so a rebuild never appends
                            // pages next to old ones.
                            fragments.clear();
                            // Channels come from the response's "list" array.
                            List<ColumnChannelBean> list = GsonHelper.fromJsonArray(object.optJSONArray("list"), ColumnChannelBean.class);
                            titles = new ArrayList<>();
                            titles.add("全部");
                            // The fixed first page is added at index 0 of both lists with
                            // channelId 0, before any server channel.
                            Fragment fragment = new ColumnChannelFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("channelId", 0);
                            fragment.setArguments(bundle);
                            fragments.add(fragment);
                            // Each channel appends its title and fragment at the same index. For
                            // example, a response with 2 channels yields 3 pages at indices 0, 1
                            // and 2, with channel ids 0, first id, second id.
                            for (ColumnChannelBean item : list) {
                                fragment = new ColumnChannelFragment();
                                bundle = new Bundle();
                                bundle.putInt("channelId", item.getId());
                                titles.add(item.getTitle());
                                fragment.setArguments(bundle);
                                fragments.add(fragment);
                            }
                            // The child fragment manager nests the channel pages inside this
                            // fragment rather than the activity.
                            pagerAdapter = new PagerFragmentAdapter(getChildFragmentManager(), fragments, titles);
                            pagerAdapter.refresh();
                            vpContainer.setAdapter(pagerAdapter);
                            // setupWithViewPager creates one tab per adapter page, titled from the
                            // adapter, so the loop below can read getTabCount and each tab's text.
                            mTabLayout.setupWithViewPager(vpContainer);
                            for (int i=0; i<mTabLayout.getTabCount(); i++) {
                                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                                if (tab != null) {
                                    // getTabAt returns null for an index out of range, hence the
                                    // check before swapping in the custom view.
                                    tab.setCustomView(getTabView(tab));
                                }
                            }
                            mTabLayout.addOnTabSelectedListener(new ColumnTabListener(ColumnFragment.this));
                            //默认选中全部
                            View view = mTabLayout.getTabAt(0).getCustomView();
                            if (view != null) {
                                TextView tvItem = view.findViewById(R.id.tv_item);
                                tvItem.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                view.findViewById(R.id.dividing_line).setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A recoverable error shows the network-error state, whose retry listener
                        // calls loadColumnChannels again; any other error only shows its message
                        // as a toast.
                        if (isRecoverable(e)) {
                            statusView.showNetError();
                        } else {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Inflates the item layout without a parent and copies the tab's text and the TabLayout's text
     * color state list, so the custom label uses the same colors as a default tab.
     */
    private View getTabView(TabLayout.Tab tab) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.default_tab_layout_item, null);
        TextView tvItem = view.findViewById(R.id.tv_item);
        tvItem.setText(tab.getText());
        tvItem.setTextColor(mTabLayout.getTabTextColors());
        return view;
    }
}
