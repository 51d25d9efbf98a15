/*
 * Shows the subcategories under one first-level poetry tag as a four-column grid, fetched page by
 * page. The refresh layout's pull-to-refresh and load-more listeners both feed loadData, which
 * sets the page number and sends the request. SubtagCallback then merges the reply into the shared
 * subtags list, hands that list to the adapter, and ends the refresh or load-more animation. A
 * missing tag id, or any failed request, closes the screen.
 */
package com.ralvalor.wenbo.ui

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.AppGlobals
import app.json.CallbackObserver
import app.json.GsonHelper
import app.decoration.GridSpacingDecoration
import app.adapter.PoetrySubtagViewBinder
import app.api.service.ApiClient
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralvalor.wenbo.R
import com.ralvalor.wenbo.bean.PoetryMainTagBean
import com.ralvalor.wenbo.bean.PoetrySubtag
import com.ralvalor.wenbo.common.base.BaseWenBoActivity
import com.ralvalor.wenbo.common.widget.StatusView
import com.drakeet.multitype.MultiTypeAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * 宋词赏析分类页面
 *
 */
class SongCiActivity : BaseWenBoActivity() {
    lateinit var recyclerView: RecyclerView
    lateinit var refreshLayout: SmartRefreshLayout

    private lateinit var adapter: MultiTypeAdapter
    /**
     * -1 marks a missing "id" extra; onCreate closes the screen on it.
     */
    private var tagId: Int = -1

    /**
     * One-based page number, changed before each request is sent.
     */
    private var page = 1
    private val pageSize = 10
    /**
     * Subcategories gathered across pages; a refresh empties it first.
     */
    private val subtags = mutableListOf<PoetrySubtag>()
    private lateinit var statusView: StatusView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_song_ci)

        // The finish-and-return below runs before any view is looked up, so the lateinit views and
        // adapter stay unset on that path.
        tagId = intent.getIntExtra("id", -1)
        if(tagId == -1){
            finish()
            return
        }

        tvTitle?.text  = "宋词赏析"

        recyclerView = findViewById(R.id.recycler_view)
        statusView = findViewById(R.id.status_view)
        refreshLayout = findViewById(R.id.refresh_layout)

        adapter = MultiTypeAdapter()
        adapter.register(PoetrySubtag::class.java, PoetrySubtagViewBinder())

        // Adds 10dp of top and bottom padding, converted to pixels for this screen's density.
        recyclerView.setPadding(0, AppGlobals.dp2px(this, 10f), 0, AppGlobals.dp2px(this, 10f))
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        recyclerView.addItemDecoration(GridSpacingDecoration(this, 20, 22, 4))
        recyclerView.adapter = adapter

        // Both gestures share loadData; the flag tells it whether to restart at page 1.
        refreshLayout.setOnRefreshListener { loadData(true) }
        refreshLayout.setOnLoadMoreListener { loadData(false) }
        // Triggers the refresh listener, so the first page loads without a user gesture.
        refreshLayout.autoRefresh()
    }

    private fun loadData(isRefresh: Boolean) {
        // Refresh resets to page 1; load-more advances first, so after two load-mores the request
        // asks for page 3.
        if (isRefresh) {
            page = 1
        } else {
            page++
        }

        // The server filters by tag1_id, so each request names the first-level tag this screen was
        // opened with.
        val params = HashMap<String, Int>()
        params["page"] = page
        params["pageSize"] = pageSize
        params["tag1_id"] = tagId

        ApiClient.getCommonService()
            .fetchWenKuTag(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(SubtagCallback(isRefresh, this))

    }

    /**
     * A nested, not inner, class, so it reaches the activity only through the passed reference,
     * including its private fields.
     */
    private class SubtagCallback(
        private val refresh: Boolean,
        private val activity: SongCiActivity
    ) : CallbackObserver<JSONObject>() {

        override fun onSuccess(json: JSONObject) {
            val data =
                GsonHelper.fromJsonArray(
                    json.optJSONArray("rows"),
                    PoetryMainTagBean::class.java
                )
            // Stays empty when "rows" is empty, so the branches below treat that as no data.
            var list: MutableList<PoetrySubtag> = mutableListOf()
            if (data.isNotEmpty()) {
                // 一级分类只取第一条
                val poetryMainTagBean = data.first()
                list = poetryMainTagBean.list
            }
            // Only a refresh shows the empty-state message; an empty load-more page is handled
            // further down instead.
            if (refresh) {
                if (list.isEmpty()) {
                    activity.statusView.showDataError("暂无数据")
                }
                // Clearing before addAll makes a refresh replace the grid rather than append to
                // it.
                activity.subtags.clear()
            }
            activity.subtags.addAll(list)
            activity.adapter.items = activity.subtags
            activity.adapter.notifyDataSetChanged()
            if (refresh) {
                activity.refreshLayout.finishRefresh()
            } else {
                // An empty load-more page is taken as the end of the data, so no further load-more
                // is offered.
                if (list.isEmpty()) {
                    activity.refreshLayout.finishLoadMoreWithNoMoreData()
                }
                activity.refreshLayout.finishLoadMore()
            }
        }

        /**
         * Fails the same way for refresh and load-more: prints, shows the message, then closes the
         * screen.
         */
        override fun onError(e: Throwable) {
            e.printStackTrace()
            activity.showToast(e.message)
            activity.finish()
        }

    }


    override fun getTopBarColor(): Int {
        return ContextCompat.getColor(this, R.color.top_bar_background_color)
    }


    override fun getStatusBarColor(): Int {
        return ContextCompat.getColor(this, R.color.status_bar_color)
    }


}
