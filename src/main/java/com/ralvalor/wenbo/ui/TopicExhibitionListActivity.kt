/*
 * Shows a paged, load-more-only list of topic exhibitions inside a NestedScrollView, with a top
 * bar that turns white once the user scrolls past a set offset. loadTopics fetches pages from the
 * common service into a list that is shared with the MultiTypeAdapter, and then tells the adapter
 * which rows changed. When the screen was opened with "isFromTask", a 15-second timer started on
 * first resume reports the task to the server, and the timer is disposed in onDestroy.
 */
package com.ralvalor.wenbo.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralvalor.wenbo.R
import com.ralvalor.wenbo.adapter.viewbinder.TopicExhibitionHorizontalViewBinder
import com.ralvalor.wenbo.bean.TopicExhibitionBean
import com.ralvalor.wenbo.common.base.BaseWenBoActivity
import app.api.service.ApiClient
import app.decoration.LinearSpacingDecoration
import app.json.CallbackObserver
import app.json.GsonHelper
import app.util.StatusBarHelper
import app.util.AppGlobals
import androidx.core.content.ContextCompat
import io.reactivex.disposables.Disposable
import com.drakeet.multitype.MultiTypeAdapter
import io.reactivex.Observable
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class TopicExhibitionListActivity : BaseWenBoActivity() {

    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var scrollView: NestedScrollView
    lateinit var adapter: MultiTypeAdapter
    lateinit var topLayout: ConstraintLayout
    lateinit var whiteView: View
    lateinit var backButton: ImageView
    /**
     * This list instance becomes adapter.items, so every change to it must be followed by a
     * matching notify call.
     */
    private var topics: MutableList<TopicExhibitionBean> = mutableListOf()
    /**
     * One-based page number. It is changed before each request and rolled back if a load-more
     * request fails.
     */
    private var page = 1
    private val pageSize = 10
    private var fromTask = false
    /**
     * Stays null until the first resume with fromTask set. Once assigned it is never cleared, so
     * the report is scheduled at most once per activity instance.
     */
    private var timerDisposable: Disposable? = null

    override fun isImmersiveEnabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_exhibition)
        fromTask = intent.getBooleanExtra("isFromTask", false)
        refreshLayout = findViewById(R.id.refresh_layout)
        recyclerView = findViewById(R.id.recycler_view)
        topLayout = findViewById(R.id.top_bar_layout)
        scrollView = findViewById(R.id.scroll_view)
        backButton = findViewById(R.id.iv_back)
        whiteView = findViewById(R.id.white)

        // Switches the top bar between its transparent and white style depending on the scroll offset
        scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            // Remembers the current style so the colors change only when the scroll crosses the
            // threshold, not on every scroll event.
            var isWhite = false
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // The bar turns white once the content has scrolled past the point where the bar
                // would cover it. For example, if dp2px(180f) returns 540 and the bar is 120 high,
                // the bar turns white from scrollY 421.
                if (scrollY > (AppGlobals.dp2px(180f) - topLayout.height)) {
                    if (!isWhite) {
                        backButton.setImageResource(R.drawable.ic_back)
                        StatusBarHelper.setColor(
                            this@TopicExhibitionListActivity,
                            ContextCompat.getColor(this@TopicExhibitionListActivity, R.color.white)
                        )
                        topLayout.setBackgroundColor(
                            ContextCompat.getColor(this@TopicExhibitionListActivity, R.color.white)
                        )
                        whiteView.visibility = View.VISIBLE
                        isWhite = true
                    }
                } else {
                    if (isWhite) {
                        StatusBarHelper.setColor(
                            this@TopicExhibitionListActivity,
                            ContextCompat.getColor(this@TopicExhibitionListActivity, R.color.transparent)
                        )
                        topLayout.setBackgroundColor(
                            ContextCompat.getColor(this@TopicExhibitionListActivity, R.color.transparent)
                        )
                        backButton.setImageResource(R.drawable.ic_museum_back)
                        whiteView.visibility = View.GONE
                        isWhite = false
                    }
                }
            }
        })

        // Top padding equal to the status bar height keeps the bar's contents below the status
        // bar, because the activity runs immersive.
        topLayout.setPadding(0, AppGlobals.getStatusBarHeight(), 0, 0)
        topLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
        backButton.setOnClickListener {
            finish()
        }

        // Pull-to-refresh is disabled, so a refresh only happens through the initial
        // loadTopics(true) call below.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setOnLoadMoreListener {
            loadTopics(false)
        }

        adapter = MultiTypeAdapter()
        adapter.items = topics
        adapter.register(TopicExhibitionBean::class.java, TopicExhibitionHorizontalViewBinder())
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.addItemDecoration(LinearSpacingDecoration(this, 15, 15, false))

        loadTopics(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (timerDisposable != null && timerDisposable?.isDisposed == false) {
            timerDisposable?.dispose()
        }
    }

    override fun onResume() {
        super.onResume()
        // When opened from a task, report the task as finished after 15 seconds
        if (fromTask && timerDisposable == null) {
            // The timer counts down on the computation scheduler and delivers on the main thread.
            // Because onPause does not dispose it, the timer keeps running while the activity is
            // in the background.
            timerDisposable = Observable.timer(15L, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { finishLotteryTask() }
        }
    }

    private fun finishLotteryTask() {
        // bindToLifecycle ends the call along with the activity's lifecycle. Both callbacks are
        // empty, so success and failure look the same to the user.
        ApiClient.getCommonService().finishLotteryTask(hashMapOf())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : CallbackObserver<JSONObject>() {
                override fun onSuccess(t: JSONObject?) {
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    /**
     * Paging example: the first load sets page to 1. A load-more then requests page 2. If that
     * request fails, page drops back to 1, so the next load-more asks for page 2 again.
     */
    private fun loadTopics(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        } else {
            page++
        }
        // The request runs on the io scheduler, and the callbacks run on the main thread because
        // they touch the adapter and the refresh layout.
        ApiClient.getCommonService().fetchTopicExhibitionList(page, pageSize)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : CallbackObserver<JSONObject>() {
                override fun onSuccess(t: JSONObject) {
                    // Only the "list" array of the response is read, and it is parsed into
                    // TopicExhibitionBean objects.
                    val list = GsonHelper.fromJsonArray(
                        t.optJSONArray("list"),
                        TopicExhibitionBean::class.java
                    )
                    if (isRefresh) {
                        topics.clear()
                    }
                    // start is captured before addAll. For example, with 10 items already shown
                    // and 10 new ones, notifyItemRangeInserted(10, 10) animates rows 10 to 19.
                    val start = topics.size
                    topics.addAll(list)
                    // Only load-more settles the footer. An empty page takes the
                    // finishLoadMoreWithNoMoreData() path, and any other page takes
                    // finishLoadMore().
                    if (!isRefresh) {
                        if (list.size == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        } else {
                            refreshLayout.finishLoadMore()
                        }
                    }
                    if (isRefresh) {
                        // A refresh replaces the whole list, so the entire data set is reported as
                        // changed.
                        adapter.notifyDataSetChanged()
                    } else {
                        adapter.notifyItemRangeInserted(start, list.size)
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    showToast(e.message)
                    // On a failed refresh, page stays at 1 and the footer is not touched. Only a
                    // failed load-more restores the page and closes the loading footer.
                    if (!isRefresh) {
                        page--
                        refreshLayout.finishLoadMore()
                    }
                }
            })
    }
}
