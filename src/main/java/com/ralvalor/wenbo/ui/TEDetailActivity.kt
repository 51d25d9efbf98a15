/*
 * Shows one topic exhibition as a swipeable banner. The first page is the exhibition itself, and
 * its collections follow, loaded in pages. The exhibition comes from the "data" extra and is
 * wrapped as page 0. loadCollections then appends wrapped collections to the shared banners list
 * and notifies the adapter. When the user swipes close to the end, the page-change listener asks
 * for the next page. The isLoading and page fields coordinate this so that load-mores do not
 * overlap and a failed page is asked for again. An arrow hint animates without stopping.
 */
package com.ralvalor.wenbo.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.widget.ImageView
import app.json.CallbackObserver
import app.json.GsonHelper
import app.adapter.TopicBannerAdapter
import app.api.service.ApiClient
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener
import com.ralvalor.wenbo.R
import com.ralvalor.wenbo.bean.TEBannerBean
import com.ralvalor.wenbo.bean.TECollectionBean
import com.ralvalor.wenbo.bean.TopicExhibitionBean
import com.ralvalor.wenbo.common.base.BaseWenBoActivity
import org.json.JSONObject

/**
 *  文博专题展览详情页面
 *
 */
class TEDetailActivity : BaseWenBoActivity() {

    /**
     * Must arrive as a parcelable "data" extra; onCreate asserts it is present.
     */
    private lateinit var exhibition     : TopicExhibitionBean

    lateinit var banner         : Banner<*, TopicBannerAdapter>
    lateinit var adapter        : TopicBannerAdapter
    private lateinit var backButton     : ImageView
    private lateinit var arrowView      : ImageView

    /**
     * Size of banners after the last successful append, counting the exhibition page at index 0.
     */
    private var loadedCount = 0
    private var page = 1
    /**
     * True while a request is in flight; load-more calls are dropped while it is set, but a
     * refresh is not.
     */
    private var isLoading = false
    private val pageSize = 10
    private val banners = mutableListOf<TEBannerBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_topic_exhibition_detail)
        banner = findViewById(R.id.banner)
        backButton = findViewById(R.id.iv_back)
        arrowView = findViewById(R.id.iv_arrow)


        // Throws a NullPointerException if the extra is absent, so callers must always pass it.
        exhibition = intent.getParcelableExtra("data")!!

        val data = TEBannerBean()
        data.exhibitionBean = exhibition
        banners.add(data)
        adapter = TopicBannerAdapter(banners)
        // false turns off the library's looping, which the index math in onPageSelected depends
        // on.
        banner.setAdapter(adapter, false)

        banner.offsetLeftAndRight(3)


        banner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // With 11 pages loaded (exhibition plus 10), selecting position 7 gives 11 - 7 = 4
                // < 5 and loads more, while position 6 gives 5 and does not. Fewer than 10 pages
                // never triggers it.
                if (loadedCount - position < 5 && loadedCount >= 10) {
                    loadCollections(false)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        backButton.setOnClickListener { finish() }


        // Runs the first collection page after the exhibition page is already in place, so
        // collections start at index 1.
        loadCollections(true)


        // The arrow moves up 40px and fades to half opacity over one second, repeating without
        // end; the set below starts both together.
        val animatorY = ObjectAnimator.ofFloat(arrowView, "translationY", 0f, -40f)
        animatorY.duration = 1000
        animatorY.repeatMode = ValueAnimator.INFINITE
        animatorY.repeatCount = ValueAnimator.INFINITE
        animatorY.start()

        val animatorAlpha = ObjectAnimator.ofFloat(arrowView, "alpha", 1f, 0.5f)
        animatorAlpha.duration = 1000
        animatorAlpha.repeatMode = ValueAnimator.INFINITE
        animatorAlpha.repeatCount = ValueAnimator.INFINITE

        val animatorSet = AnimatorSet()
        animatorSet.play(animatorY).with(animatorAlpha)
        animatorSet.duration = 1000
        animatorSet.start()
    }

    private fun loadCollections(isRefresh: Boolean) {
        // A dropped load-more returns before page++, so the page number does not move.
        if (!isRefresh && isLoading) return
        isLoading = true
        if (isRefresh) {
            page = 1
        } else {
            page++
        }

        ApiClient.getCommonService()
            .fetchTopicExhibitionCollectionList(exhibition.id, page, pageSize)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : CallbackObserver<JSONObject>() {

                override fun onSuccess(json: JSONObject) {
                    isLoading = false
                    val list = GsonHelper.fromJsonArray(
                        json.optJSONArray("list"),
                        TECollectionBean::class.java
                    )
                    val wrappers = mutableListOf<TEBannerBean>()
                    for (bean in list) {
                        val data = TEBannerBean()
                        data.collectionBean = bean
                        wrappers.add(data)
                    }
                    // loadedCount is the size after the append; the new pages start at the old size.
                    // The exhibition sits at index 0.
                    val start = banners.size
                    banners.addAll(wrappers)
                    loadedCount = banners.size
                    if (isRefresh) {
                        // A refresh redraws everything; a load-more only reports the new range,
                        // for example start 11 and count 10 when 11 pages were already loaded.
                        adapter.notifyDataSetChanged()
                    } else {
                        adapter.notifyItemRangeInserted(start, wrappers.size)
                    }
                }

                override fun onError(e: Throwable) {
                    isLoading = false
                    // Undoes the earlier page++, so the next swipe asks for the same page again.
                    if (!isRefresh) page--
                    e.printStackTrace()
                    showToast(e.message)
                }

                // Cut off by the lifecycle (screen paused) before any reply: free the guard and
                // give the page back, so the next swipe asks for it again.
                override fun onComplete() {
                    if (isLoading && !isRefresh) page--
                    isLoading = false
                }
            })
    }


    /**
     * Tells the base activity to use its immersive display mode for this screen.
     */
    override fun isImmersiveEnabled(): Boolean {
        return true
    }

}
