/*
 * Shows a paged, pull-to-refresh list of message notices, choosing one of four view binders for
 * each notice by its type. Refresh and load-more both call loadNotices, which keeps pageNum and
 * the msgNotices list that the adapter shows. Refresh resets to page 1 and empties the list before
 * the request. Load-more advances the page and steps it back on error. Tapping a like notice or a
 * general notice opens a reply dialog through showReplyDialog. The static sendReply posts a reply
 * only when the current user has a mobile number; otherwise it opens VerifyMobileActivity.
 */
package com.ralvalor.wenbo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.framework.network.ApiException;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.msgnotice.FollowMsgNoticeViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.msgnotice.LikeMsgNoticeViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.msgnotice.MsgNoticeViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.msgnotice.SystemNoticeViewBinder;
import com.ralvalor.wenbo.bean.MsgNoticeBean;
import com.ralvalor.wenbo.common.base.BaseTopBarActivity;
import com.ralvalor.wenbo.common.widget.StatusView;
import com.ralvalor.wenbo.ui.dialog.MsgNoticeReplyDialog;

import app.json.GsonHelper;
import app.ui.callback.MsgNoticeCallback;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.api.service.ApiClient;
import app.skin.UserManager;
import app.json.CallbackObserver;

public class MsgNoticeActivity extends BaseTopBarActivity {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_view)
    public StatusView statusLayout;
    public MultiTypeAdapter adapter;
    /**
     * This list is given to the adapter, and the click callbacks read it by adapter position, so
     * its order must match the adapter's items.
     */
    public List<MsgNoticeBean> msgNotices = new ArrayList<>();

    /**
     * 1-based page of the latest request. loadNotices sets it before each call, and onError steps
     * it back after a failed load-more.
     */
    public int pageNum = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_notice);
        ButterKnife.bind(this);
        setTopBarTitle(R.string.msg_notice);

        // Both gestures go to loadNotices, and the flag chooses between restarting at page 1 and
        // asking for the next page.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadNotices(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadNotices(false));
        // MsgNoticeBean is mapped to four binders, and the class linker picks one for each item.
        // The like and general binders get position callbacks that open the reply dialog for
        // msgNotices.get(position).
        adapter = new MultiTypeAdapter();
        ((com.drakeet.multitype.OneToManyEndpoint<MsgNoticeBean>) adapter.register(MsgNoticeBean.class).to(new SystemNoticeViewBinder(),
                new LikeMsgNoticeViewBinder(position -> {
                    showReplyDialog(msgNotices.get(position));
                }), new FollowMsgNoticeViewBinder(),
                new MsgNoticeViewBinder(position -> showReplyDialog(msgNotices.get(position))))).withJavaClassLinker((index, bean) -> {
            // Type 5 maps to SystemNoticeViewBinder, 4 to FollowMsgNoticeViewBinder and 1 to
            // LikeMsgNoticeViewBinder. Any other value, 3 included, falls through to
            // MsgNoticeViewBinder.
            if (bean.getType() == 5) {
                return (Class) SystemNoticeViewBinder.class;
            } else if (bean.getType() == 4) {
                return (Class) FollowMsgNoticeViewBinder.class;
            } else if (bean.getType() == 1) {
                return (Class) LikeMsgNoticeViewBinder.class;
            } else {
                return (Class) MsgNoticeViewBinder.class;
            }
        });
        adapter.setItems(msgNotices);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // autoRefresh fires the refresh listener, so the first page is fetched through
        // loadNotices(true).
        refreshLayout.autoRefresh();
    }

    @Override
    public int getTopBarColor() {
        return androidx.core.content.ContextCompat.getColor(this, R.color.default_top_bar_background_color);
    }

    /**
     * Pages hold 10 items. Example: after two load-mores pageNum is 3. If that request fails it
     * returns to 2, so the next load-more asks for page 3 again.
     */
    public final void loadNotices(boolean refresh) {
        if (refresh) {
            pageNum = 1;
            // The list is cleared before the request, so it stays empty while page 1 loads, and a
            // failed refresh leaves it empty.
            msgNotices.clear();
            adapter.notifyDataSetChanged();
        } else {
            pageNum++;
        }
        // The response's "list" array is turned into beans on the io thread. Results are then
        // delivered on the main thread, bound to the activity lifecycle.
        ApiClient.getCommonService()
                .fetchNoticeList(10, pageNum)
                .map(j -> GsonHelper.fromJsonArray(j.optJSONArray("list"), MsgNoticeBean.class))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<List<MsgNoticeBean>>() {
                    @Override
                    public void onSuccess(List<MsgNoticeBean> t) {
                        // A non-empty page hides the status view. An empty first page shows the
                        // placeholder text. An empty later page ends load-more with no more data.
                        if (t.size() > 0) {
                            statusLayout.setVisibility(View.GONE);
                            if (refresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            if (refresh) {
                                statusLayout.showDataError("更多内容敬请期待");
                                adapter.notifyDataSetChanged();
                            }
                            if (refresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        // Items are appended in every case, including an empty page, after the
                        // refresh and status state are settled.
                        msgNotices.addAll(t);
                        adapter.setItems(msgNotices);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        // A network failure switches to the network-error state, and anything else
                        // only shows a toast. Whichever of refresh or load-more ran is then finished.
                        if (ApiException.isNetworkError(throwable)) {
                            statusLayout.showNetError();
                        } else {
                            showToast(throwable.getMessage());
                        }
                        if (refresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            pageNum--;
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * The listener holds both the activity and this notice, so a reply sent from the dialog is
     * aimed at it. The reply part is hidden for type 3 notices.
     */
    public final void showReplyDialog(MsgNoticeBean msgNotice) {
        MsgNoticeReplyDialog dialog = new MsgNoticeReplyDialog(this);
        dialog.listener = new MsgNoticeActivityReplyListener(this, msgNotice);
        dialog.hideReply = msgNotice.getType() == 3;
        dialog.show();
    }

    public static void showMessage(MsgNoticeActivity activity, String message) {
        activity.showToast(message);
    }

    public static void showNotice(MsgNoticeActivity activity, String message) {
        activity.showToast(message);
    }

    /**
     * The parent id is the comment's id when targetType is 1 and the reply's id otherwise; for
     * example, targetType 2 uses getReply().getId(). MsgNoticeCallback handles the result.
     */
    public static void sendReply(MsgNoticeActivity activity, String content, MsgNoticeBean msgNotice) {

        // Without a mobile number, VerifyMobileActivity is started and nothing is sent, so the
        // user has to reply again after verifying.
        boolean verified = false;
        if (UserManager.getInstance().hasMobile()) {
            verified = true;
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, VerifyMobileActivity.class);
            activity.startActivity(intent);
        }
        if (verified) {
            ApiClient.getCommonService().submitComment(2, msgNotice.getContentType(), content, msgNotice.getTargetType() == 1 ? msgNotice.getComment().getId() : msgNotice.getReply().getId())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(activity.bindToLifecycle())
                    .subscribe(new MsgNoticeCallback(activity));
        }
    }
}
