/*
 * Search screen. On creation it reads up to ten stored keywords from shared preferences into a tag
 * list laid out by FlowLayoutManager, then shows the keyboard after 200 ms. A search starts from
 * the keyboard's search action or from a history tag. It moves the keyword to the front of
 * historyList and saves the list back as a comma-joined string. The first search, or the first
 * after the results were hidden, builds five SearchResultFragment pages in the ViewPager, tied to
 * the TabLayout. While results are already visible, a search is instead posted as a SearchEvent.
 * historyList is shared by loadSearchHistory, search and saveSearchHistory, so loadSearchHistory
 * must run before any search.
 */
package com.ralvalor.wenbo.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.library.flowlayout.FlowLayoutManager;
import com.ralvalor.framework.widgets.ClearEditText;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.event.SearchEvent;
import com.ralvalor.wenbo.ui.fragment.SearchResultFragment;

import app.adapter.PagerFragmentAdapter;
import app.adapter.TagAdapter2;
import app.ui.callback.SearchTabListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.util.AppGlobals;
import module.flowlayout.decoration.FlowSpacingDecoration;

/**
 * <p>描述：搜索界面</p>
 */
public class SearchActivity extends BaseWenBoActivity {

    @BindView(R.id.et_search) public ClearEditText cetSearch;
    @BindView(R.id.tv_cancel) public TextView tvCancel;
    @BindView(R.id.rcv_search_history) public RecyclerView rcvSearchHistory;
    @BindView(R.id.iv_clear_history) public ImageView ivClearHistory;
    @BindView(R.id.ctl_search_history) public ConstraintLayout ctlSearchHistory;
    @BindView(R.id.tab_layout) public TabLayout tabLayout;
    @BindView(R.id.vp_container) public ViewPager vpContainer;
    @BindView(R.id.search_result_layout) public LinearLayout searchResultLayout;
    public TagAdapter2 historyAdapter;
    /**
     * Stays null until loadSearchHistory first runs. After that it is the same list object as
     * historyAdapter.dataList, so changes made in search or by the clear button appear on the next
     * notifyDataSetChanged. It is ordered newest first.
     */
    public List<String> historyList = null;

    /**
     * Filled with the five fixed titles on the first search. Arrays.asList gives a fixed-size
     * list, so titles can be replaced but not added.
     */
    public List<String> tabTitles = new ArrayList<>();
    /**
     * Cleared and refilled each time the results layout goes from hidden to visible.
     */
    public List<Fragment> resultFragments = new ArrayList<>();

    @Override public int getStatusBarColor() {
        return androidx.core.content.ContextCompat.getColor(this, R.color.status_bar_color);
    }

    // 强制影藏键盘
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the focused view's window token. Nothing happens when no view
        // has focus.
        if (imm.isActive()) {
            View view = SearchActivity.this.getCurrentFocus();
            if (view != null
                    && view.getWindowToken() != null)
            { imm.hideSoftInputFromWindow(view.getWindowToken(),
                                          0); }
        }
    }

    // 加载项目展示历史记录
    public final void loadSearchHistory() {
        // The setup below runs only once, while historyList is still null. Later calls skip it and
        // only update the panel's visibility and refresh the adapter, so no second decoration or
        // listener is added.
        if (historyList == null) {
            // 加载历史记录
            List<String> historyList = null;
            String history = AppGlobals.getConfigPrefs("SearchHistory").preferences
                                         .getString("history", "");
            if (!TextUtils.isEmpty(history)) {
                // Duplicates are dropped and the first occurrence keeps its place: "a,b,a,c"
                // becomes [a, b, c].
                List<String> temp = Arrays.asList(history.split(","));
                historyList = new ArrayList<>();

                for (String item : temp) {
                    if (!historyList.contains(item)) {
                        historyList.add(item);
                    }
                }
                // Keeps the first ten entries. Twelve stored keywords load as the first ten.
                if (historyList.size() > 10) {
                    historyList = historyList.subList(0, 10);
                }
            } else {
                // No stored value, or an empty one, gives an empty mutable list, so search can
                // still add to it.
                historyList = new ArrayList<>();
            }
            // 初始化
            SearchActivity.this.historyList = historyList;
            historyAdapter = new TagAdapter2(this);
            historyAdapter.dataList = this.historyList;
            historyAdapter.notifyDataSetChanged();

            FlowLayoutManager layoutManager = new FlowLayoutManager();
            rcvSearchHistory.setLayoutManager(layoutManager);
            rcvSearchHistory.setAdapter(historyAdapter);
            // 项目点击事件
            historyAdapter.onItemClickListener = (holder, itemView, position) -> {
                String keyword = historyAdapter.getItem(position);
                cetSearch.setText(keyword);
                tabLayout.requestFocus();
                search(keyword);
                hideSoftInput();
            };
            rcvSearchHistory.addItemDecoration(new FlowSpacingDecoration(AppGlobals.dp2px(5.0F)));
            // Empties the shared list in place so the adapter sees the change, then saves an empty
            // string.
            ivClearHistory.setOnClickListener(v -> {
                SearchActivity.this.historyList.clear();
                saveSearchHistory();
                historyAdapter.notifyDataSetChanged();
                ctlSearchHistory.setVisibility(View.GONE);
            });
        }

        // The history panel is shown only when it has at least one entry.
        if (historyList.size() > 0) {
            ctlSearchHistory.setVisibility(View.VISIBLE);
        } else {
            ctlSearchHistory.setVisibility(View.GONE);
        }

        historyAdapter.notifyDataSetChanged();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Views must be bound before loadSearchHistory, because that method uses rcvSearchHistory,
        // ivClearHistory and ctlSearchHistory.
        butterknife.ButterKnife.bind(this);

        loadSearchHistory();

        cetSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action searches. The text is trimmed, so whitespace-only input
            // becomes "" and search rejects it with a toast. Returning false leaves the editor's
            // default handling in place.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(cetSearch.getText() == null ? "" :
                               cetSearch.getText().toString().trim());
            }
            return false;
        });

        cetSearch.setOnClearListener(() -> {
            if (searchResultLayout.isShown()) {
                // After 200 ms the results are hidden and the history is reloaded, so the keyword
                // just searched appears in the panel.
                searchResultLayout.postDelayed(() -> {
                    searchResultLayout.setVisibility(View.GONE);
                    ctlSearchHistory.setVisibility(View.VISIBLE);
                    loadSearchHistory();
                }, 200);
            }
        });

        tvCancel.setOnClickListener(v -> {
            if (searchResultLayout.isShown()) {
                searchResultLayout.postDelayed(() -> {
                    searchResultLayout.setVisibility(View.GONE);
                    ctlSearchHistory.setVisibility(View.VISIBLE);
                    loadSearchHistory();
                }, 200);
            } else {
                finish();
            }
        });

        // Delayed so the layout is in place before focus and the keyboard are requested.
        cetSearch.postDelayed(this::showSoftInput, 200);
    }

    // 存储历史记录
    public final void saveSearchHistory() {
        // Writes historyList as one string: [b, a] becomes "b,a". A null or empty list writes "",
        // which loadSearchHistory reads back as no history. apply() returns at once and writes in
        // the background.
        SharedPreferences sp = AppGlobals.getConfigPrefs("SearchHistory").preferences;
        String history = "";
        // 集合转换为字符串存储
        if (historyList != null) {
            StringBuilder builder = new StringBuilder();
            Iterator<String> iterator = historyList.iterator();
            char separator = ",".charAt(0);
            while (iterator.hasNext()) {
                builder.append(iterator.next());
                if (iterator.hasNext()) {
                    if (separator != 0) {
                        builder.append(separator);
                    } else {
                        builder.append(",");
                    }
                }
            }
            history = builder.toString();
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("history", history);
        // 耗时操作全部放在工作线程去处理
        editor.apply();
    }

    // 显示键盘
    public final void showSoftInput() {
        // Focus is requested first so the keyboard attaches to cetSearch.
        cetSearch.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(cetSearch, 0);
    }

    // 执行搜索
    public final void search(String key) {
        // A null or empty key shows a toast and changes neither the history nor the results.
        if (TextUtils.isEmpty(key)) {   // 搜索内容不能为空
            showToast("搜索内容不能为空");
            return;
        }

        hideSoftInput();
        ctlSearchHistory.setVisibility(View.GONE);
        int index;
        // 去重添加key至于第一个位置
        if ((index = historyList.indexOf(key)) == -1 || index != 0) {
            historyList.remove(key);
            historyList.add(0, key);
            // At most one entry is added, so removing index 10 keeps the list at ten entries or
            // fewer.
            if (historyList.size() > 10) historyList.remove(10);
        }
        saveSearchHistory();

        // The results layout is hidden on the first search and after cancel or clear, so the pages
        // are rebuilt. Otherwise the new key goes out on the default EventBus.
        if (searchResultLayout.getVisibility() == View.GONE) {
            searchResultLayout.setVisibility(View.VISIBLE);
            resultFragments.clear();

            vpContainer.setVisibility(View.VISIBLE);
            // 设置Tab
            if (tabTitles.size() == 0) {
                tabTitles = Arrays.asList("展馆", "展览", "藏品", "专栏", "视频");
            }
            // Page i gets type i + 1, so types 1 to 5 follow the order of tabTitles. Every page
            // gets the same key.
            for (int i = 0; i < 5; i++) {
                SearchResultFragment item = new SearchResultFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", i + 1);
                bundle.putString("key", key);
                item.setArguments(bundle);
                resultFragments.add(item);
            }
            PagerFragmentAdapter adapter = new PagerFragmentAdapter(
                    this.getSupportFragmentManager(), resultFragments, tabTitles);
            vpContainer.setAdapter(adapter);
            // A limit of 5 keeps all five pages alive when swiping between them.
            vpContainer.setOffscreenPageLimit(5);
            adapter.refresh();
            // 关联ViewPager
            tabLayout.setupWithViewPager(vpContainer);
            // 设置自定义界面
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab == null) { continue; }
                View view = LayoutInflater.from(this)
                                          .inflate(R.layout.default_tab_layout_item, null);
                TextView tv = view.findViewById(R.id.tv_item);
                tv.setText(tab.getText());
                tv.setTextColor(tabLayout.getTabTextColors());
                tab.setCustomView(view);
            }
            SearchTabListener tabListener = new SearchTabListener(this);
            tabLayout.addOnTabSelectedListener(tabListener);

            // The tab already selected at setup gets no callback from the listener added
            // afterwards, so the first tab is made bold and given its divider here.
            View firstTabView = tabLayout.getTabAt(0).getCustomView();
            if (firstTabView != null) {
                TextView tv = firstTabView.findViewById(R.id.tv_item);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                firstTabView.findViewById(R.id.dividing_line)
                            .setVisibility(View.VISIBLE);
            }
        } else {
            EventBus.getDefault().post(new SearchEvent(key));
        }
    }
}
