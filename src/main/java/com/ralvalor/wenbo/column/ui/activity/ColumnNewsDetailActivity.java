/*
 * Shows one column news item, chosen by the integer id in the launching Intent: a web view renders
 * the body, with a header, like and collect toggles, a related-news list and a paged comment list
 * around it. onCreate starts the detail request and installs the web helper's load listener. Once
 * the page is ready, that listener fills the header from the shared news field, wires both lists
 * and finishes by loading the first comment page. The share, like and collect handlers return
 * early while news is null. The static helpers let other callback classes show toasts through a
 * given activity.
 */
package com.ralvalor.wenbo.column.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;


import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.ralvalor.framework.widgets.ObservableScrollView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.SmallCoverViewBinder;
import com.ralvalor.wenbo.bean.CommentBean;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.comment.CommentViewBinder;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.common.widget.StatusView;
import com.ralvalor.wenbo.ui.activity.ReportActivity;
import com.ralvalor.wenbo.ui.activity.VerifyMobileActivity;
import com.ralvalor.wenbo.ui.dialog.SendCommentDialogFragment;
import com.ralvalor.wenbo.ui.dialog.ShareDialog;

import app.column.detail.NewsDetailCallback;
import app.column.detail.CommentAddCallback;
import app.column.detail.RelatedNewsCallback;
import app.column.detail.NewsCommentItemListener;
import app.api.service.ApiClient;

import app.skin.UserManager;

import app.json.CallbackObserver;
import app.json.GsonHelper;

import app.webview.InfoWebHelper;

import androidx.core.content.ContextCompat;



import io.reactivex.Observable;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ColumnNewsDetailActivity extends BaseWenBoActivity {

    @BindView(R.id.wv_content)
    public WebView wv_content;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_relation_article)
    public TextView tvRelationArticle;
    @BindView(R.id.status_view)
    public StatusView statusView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.iv_like)
    public ImageView ivLike;
    @BindView(R.id.iv_collect)
    public ImageView ivCollect;
    @BindView(R.id.tv_comment_count)
    public TextView tvCommentCount;
    @BindView(R.id.sv_container)
    public ObservableScrollView scrollView;

    /**
     * Adapter and backing list for the related-news RecyclerView; both are created inside the load
     * listener, so they stay null until the page has loaded.
     */
    public MultiTypeAdapter relationAdapter;
    public List<NewsBean> relationNews;
    /**
     * The article being shown, read by the load listener, loadComments and the click handlers;
     * tapping a related item overwrites it with that item just before opening it and finishing.
     */
    public NewsBean news;
    /**
     * Owns the WebView setup; its loadListener is the hook that triggers the rest of the page
     * setup.
     */
    public InfoWebHelper webViewHelper;

    // 评论相关
    @BindView(R.id.status_layout)
    public TextView statusLayout;
    @BindView(R.id.tv_create_time)
    public TextView tvCreateTime;
    @BindView(R.id.tv_comment)
    public TextView tvComment;
    @BindView(R.id.rcv_comment)
    public RecyclerView commentRecyclerView;

    /**
     * commentAdapter is handed the comments list itself, and loadComments clears or appends to
     * that list in place.
     */
    public MultiTypeAdapter commentAdapter;
    public List<CommentBean> comments;

    /**
     * Page number of the most recent comment request, starting at 1; loadComments advances it
     * before a load-more and rolls it back if that request fails.
     */
    public int commentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is the default returned when the extra is absent, so a missing id closes the activity
        // before any layout is inflated.
        if (getIntent().getIntExtra("id", -1) == -1) {
            finish();
            return;
        }

        setContentView(R.layout.activity_column_news_detail);
        ButterKnife.bind(this);
        tvRelationArticle.setVisibility(View.GONE);

        int newsId = getIntent().getIntExtra("id", -1);

        // The WebView is configured before the detail request is sent, so it is ready for whatever
        // that request's callback does with it.
        webViewHelper = new InfoWebHelper(wv_content, this);
        webViewHelper.setupWebView();

        // The loading state stays visible until the load listener hides it.
        statusView.showLoading();
        // The detail is fetched on the io scheduler and delivered on the main thread, with the
        // subscription tied to this activity's lifecycle; NewsDetailCallback handles the result.
        // The same constant 3 is passed to every service call in this class.
        ApiClient.getCommonService().obtainNewsDetail(newsId, 3)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new NewsDetailCallback(this));

        // Runs when the web helper reports the page as loaded; every statement below dereferences
        // news, so news must already hold the detail by then.
        webViewHelper.loadListener = () -> {
            statusView.hideLoading();
            statusView.setVisibility(View.GONE);

            tvTitle.setText(news.getTitle());
            tvTitle.setVisibility(View.VISIBLE);

            tvCreateTime.setVisibility(View.VISIBLE);
            tvCreateTime.setText(news.getPublishTime());

            // A count of zero leaves the counter with whatever text the layout gives it.
            if (news.getCommentCount() > 0) {
                tvCommentCount.setText(String.valueOf(news.getCommentCount()));
            }

            // A flag value of 1 means on; any other value renders the icon unselected.
            ivLike.setSelected(news.getIsLike() == 1);
            ivCollect.setSelected(news.getIsCollected() == 1);

            // Pull-to-refresh is off and only load-more is on; each load-more asks for the next
            // comment page.
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setOnLoadMoreListener(refreshLayout -> loadComments(false));

            // Related news
            relationNews = new ArrayList<>();
            // Related items are requested for the current news id. The response's list array is
            // mapped to NewsBean objects off the main thread, and RelatedNewsCallback receives
            // them on the main thread.
            Observable<JSONObject> relationNewsObservable = ApiClient.getCommonService().fetchRelationNews(3, news.getId());

            relationAdapter = new MultiTypeAdapter();
            // Tapping a related item starts a new instance of this activity for that item's id and
            // finishes this one, instead of reloading in place.
            relationAdapter.register(NewsBean.class, new SmallCoverViewBinder(position -> {
                news = relationNews.get(position);
                Intent intent = new Intent();
                intent.setClass(ColumnNewsDetailActivity.this, ColumnNewsDetailActivity.class);
                intent.putExtra("id", news.getId());
                startActivity(intent);
                finish();
            }, false));
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));


            relationNewsObservable.map(jsonObject -> GsonHelper.fromJsonArray(jsonObject.optJSONArray("list"), NewsBean.class)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                    .subscribe(new RelatedNewsCallback(this));
            mRecyclerView.setAdapter(relationAdapter);
            // Nested scrolling is turned off on both lists so that they move with the outer scroll
            // container rather than scrolling on their own.
            mRecyclerView.setNestedScrollingEnabled(false);

            // Comments
            comments = new ArrayList<>();
            commentAdapter = new MultiTypeAdapter();
            commentAdapter.register(CommentBean.class, new CommentViewBinder(new NewsCommentItemListener(this)));

            // Because the adapter holds this same list, later in-place changes appear after
            // notifyDataSetChanged.
            commentAdapter.setItems(comments);
            commentRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            commentRecyclerView.setAdapter(commentAdapter);
            commentRecyclerView.setNestedScrollingEnabled(false);

            // This is the first page: passing refresh=true resets commentPage to 1.
            loadComments(true);
        };
    }

    /**
     * Loads one page of ten comments for the current news. refresh=true restarts at page 1 and
     * replaces the list, while false requests the next page and appends it. Example: after two
     * load-mores commentPage is 3; if that request fails it drops back to 2, so the next load-more
     * asks for page 3 again.
     */
    public final void loadComments(boolean refresh) {
        if (refresh) {
            commentPage = 1;
        } else {
            commentPage += 1;
        }
        // The arguments after the news id are 0, the page size 10 and the page number; the
        // response's comment array is mapped to CommentBean objects.
        ApiClient.getCommonService().fetchCommentList(3, news.getId(), 0, 10, commentPage)
                .map(jsonObject -> GsonHelper.fromJsonArray(jsonObject.optJSONArray("comment"), CommentBean.class))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new CallbackObserver<List<CommentBean>>() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onSuccess(List<CommentBean> data) {
                // On a refresh the old list is cleared only once the new page has arrived, so a
                // failed refresh keeps what was already shown.
                if (refresh) {
                    comments.clear();
                }
                // An empty page puts the footer into its no-more-data state, and nothing is
                // appended.
                if (data.size() == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    comments.addAll(data);
                    commentAdapter.setItems(comments);
                    commentAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore();
                }
                // Visibility depends on the whole list rather than the last page: the comment
                // heading shows once any comment is loaded, and otherwise the placeholder text
                // shows.
                if (comments.size() == 0) {
                    tvComment.setVisibility(View.GONE);
                    statusLayout.setVisibility(View.VISIBLE);
                } else {
                    tvComment.setVisibility(View.VISIBLE);
                    statusLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Only a load-more advanced the page, so only a load-more is rolled back; the
                // footer is released in both cases so the user can try again.
                if (!refresh) {
                    commentPage -= 1;
                }
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The WebView is emptied and destroyed before the superclass teardown, and nulling the
        // field drops this activity's reference to it.
        if (wv_content != null) {
            wv_content.removeAllViews();
            wv_content.destroy();
            wv_content = null;
        }
        super.onDestroy();
    }

    @Override
    public int getStatusBarColor() {
        // Supplies the status bar colour from resources.
        return ContextCompat.getColor(this, R.color.status_bar_color);
    }

    @Override
    public int getTopBarColor() {
        return ContextCompat.getColor(this, R.color.top_bar_background_color);
    }

    @OnClick(R.id.iv_top_back)
    public void onBackClick(View view) {
        finish();
    }

    /**
     * Fills the share dialog from the current article. The report action opens ReportActivity with
     * the article's id and title. The preview image is the first entry of the image list, or null
     * when that list is missing or empty.
     */
    @OnClick(R.id.iv_share)
    public void onShareClick(View view) {
        if (news == null) {
            return;
        }

        ShareDialog dialog = new ShareDialog(this);

        dialog.shareType = 1;
        dialog.showReport = true;
        dialog.reportListener = () -> {
            Intent intent = new Intent();
            intent.putExtra("id", news.getId());
            intent.putExtra("title", news.getTitle());
            intent.setClass(this, ReportActivity.class);
            startActivity(intent);
        };
        dialog.contentId = news.getId();
        dialog.imageUrl = news.getImageList() == null || news.getImageList().isEmpty() ? null : news.getImageList().get(0);
        dialog.title = news.getTitle();
        dialog.show();
    }

    /**
     * Toggles the like after checkLogin passes. The request sends action 1 when the article is not
     * liked and 2 otherwise, and the local flag and icon change only on success. Example: isLike 0
     * sends 1, and on success isLike becomes 1 and the icon is selected; a failure leaves both
     * unchanged and shows the error message.
     */
    @OnClick(R.id.iv_like)
    public void onLikeClick(View view) {
        if (news == null) {
            return;
        }
        if (checkLogin()) {
            ApiClient.getCommonService().userLike(news.getId(), news.getIsLike() == 0 ? 1 : 2, 3)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(this.bindToLifecycle())
                    .subscribe(new CallbackObserver<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject data) {
                            news.setIsLike(news.getIsLike() == 0 ? 1 : 0);
                            ivLike.setSelected(news.getIsLike() == 1);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            showLikeError(ColumnNewsDetailActivity.this, e.getMessage());
                        }
                    });
            // The analytics event fires as soon as the request is started, whatever its outcome.
            MobclickAgent.onEvent(this, "article_detail_like_click");
        }
    }

    /**
     * Uses the same toggle pattern as liking, applied to the collected flag; a success toast
     * appears only when the article has just become collected.
     */
    @OnClick(R.id.iv_collect)
    public void onCollectClick(View view) {
        if (news == null) {
            return;
        }
        if (checkLogin()) {
            ApiClient.getCommonService().collectColumn(news.getId(), news.getIsCollected() == 0 ? 1 : 2, 3)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(this.bindToLifecycle()).subscribe(new CallbackObserver<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    news.setIsCollected(news.getIsCollected() == 0 ? 1 : 0);
                    ivCollect.setSelected(news.getIsCollected() == 1);
                    if (news.getIsCollected() == 1) {

                        showToast("\u6536\u85cf\u6210\u529f");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    showCollectError(ColumnNewsDetailActivity.this, e.getMessage());
                }
            });
            MobclickAgent.onEvent(this, "article_detail_collect_click");
        }
    }

    /**
     * A user without a mobile number is sent to VerifyMobileActivity, and no comment dialog opens.
     * Otherwise the dialog's submit listener posts the entered text for this article, and
     * CommentAddCallback handles the result.
     */
    @OnClick(R.id.tv_write_comment)
    public void onWriteComment(View view) {
        if (checkLogin()) {
            boolean mobile_verified = true;

            if (UserManager.getInstance().hasMobile()) {
                mobile_verified = true;
            } else {
                Intent intent = new Intent();
                intent.setClass(this, VerifyMobileActivity.class);
                startActivity(intent);
                mobile_verified = false;
            }

            if (mobile_verified) {
                SendCommentDialogFragment sendCommentDialogFragment = new SendCommentDialogFragment();
                // news is read when the user submits, not when the dialog opens.
                sendCommentDialogFragment.listener = (content, to) -> ApiClient.getCommonService()
                        .submitComment(1, 3, content, news.getId())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(this.bindToLifecycle())
                        .subscribe(new CommentAddCallback(this));
                sendCommentDialogFragment.show(getSupportFragmentManager(), "");
                MobclickAgent.onEvent(this, "article_detail_comment_click");
            }
        }

    }

    @OnClick(R.id.tv_comment_count)
    public void onCommentCountClick(View view) {
        if (statusLayout.getVisibility() == View.VISIBLE) {
            scrollView.scrollTo(0, mRecyclerView.getTop());
        } else {
            scrollView.scrollTo(0, mRecyclerView.getTop());
        }
    }

    // Message helpers used by the detail callbacks
    public static void showToast(ColumnNewsDetailActivity activity, String message) {
        activity.showToast(message);
    }

    public static void showMessageToast(ColumnNewsDetailActivity activity, String message) {
        activity.showToast(message);
    }

    public static void showInfoToast(ColumnNewsDetailActivity activity, String message) {
        activity.showToast(message);
    }

    /**
     * Called from the like request's error path with the exception message.
     */
    public static void showLikeError(ColumnNewsDetailActivity activity, String message) {
        activity.showToast(message);
    }

    /**
     * Called from the collect request's error path with the exception message.
     */
    public static void showCollectError(ColumnNewsDetailActivity activity, String message) {
        activity.showToast(message);

    }

    public static void showRetryToast(ColumnNewsDetailActivity activity, String message) {
        activity.showToast(message);
    }

}
