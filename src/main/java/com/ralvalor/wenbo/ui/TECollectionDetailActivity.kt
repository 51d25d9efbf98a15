/*
 * Opens the detail page of one collection by its "id" extra. It binds the views, sets up the web
 * view helper, then fetches the detail, with CollectionDetailObserver receiving the reply. The
 * companion offers helpers that take the activity as an argument, one for showing an error toast
 * and one for opening an image viewer.
 */
package com.ralvalor.wenbo.ui

import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.service.ApiClient
import app.core.main.ui.CollectionDetailObserver
import app.fragment.callback.ImageViewerDialog
import app.webview.InfoWebHelper
import com.ralvalor.wenbo.R
import com.ralvalor.wenbo.bean.TECollectionBean
import com.ralvalor.wenbo.common.base.BaseWenBoActivity
import com.drakeet.multitype.MultiTypeAdapter

class TECollectionDetailActivity : BaseWenBoActivity() {

    /**
     * Holds the "id" extra; -1 means it was missing and the screen closes.
     */
    var collectionId = 0
    /**
     * Starts null and is not assigned in this class.
     */
    var collectionBean: TECollectionBean? = null


    lateinit var webHelper    : InfoWebHelper
    lateinit var webView      : WebView
    lateinit var imageRecyclerView: RecyclerView
    lateinit var collectionNameView: TextView
    /**
     * Not assigned in this class; it must be set before anything reads it, or a lateinit access
     * error is thrown.
     */
    lateinit var adapter            : MultiTypeAdapter
    lateinit var backButton         : ImageView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_topic_exhibiton_collection_detail)

        collectionId = intent.getIntExtra("id", -1)
        // Returning here skips every view lookup and the request, so none of the lateinit views
        // are set on this path.
        if (collectionId == -1) {
            finish()
            return
        }

        webView             = findViewById<WebView>(R.id.web_view)
        imageRecyclerView   = findViewById(R.id.rcv_images)
        collectionNameView  = findViewById(R.id.tv_collection_name)
        backButton          = findViewById<ImageView>(R.id.iv_back)

        backButton.setOnClickListener {
            finish()
        }

        // The helper is built and set up before the request goes out, so the web view is ready
        // before any reply is handled.
        webHelper = InfoWebHelper(webView, this)
        webHelper.setupWebView()

        // The request runs on the IO scheduler and is delivered on the main thread, bound to this
        // screen's lifecycle.
        ApiClient.getCommonService()
            .fetchTopicExhibitionCollectionDetail(collectionId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(CollectionDetailObserver(this))
    }


    companion object {

        fun showError(activity: TECollectionDetailActivity, msg: String?) {
            activity.showToast(msg)
        }

        /**
         * Wraps each URL string into an Image with src set, then opens the viewer at index within
         * that list.
         */
        fun showImagePreview(
            imageList: ArrayList<String>,
            activity: TECollectionDetailActivity,
            index: Int
        ) {
            //展示图片
            val dialog = ImageViewerDialog.newInstance(ArrayList(imageList.map { com.ralvalor.wenbo.news.information.Image().apply { src = it } }), index)
            dialog.show(activity.supportFragmentManager, "")
        }
    }

}
