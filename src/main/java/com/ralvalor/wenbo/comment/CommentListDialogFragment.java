/*
 * Comment sheet that works in one of two modes, chosen when its view is created. If parentComment
 * was set beforehand, it places a ReplyDetailsFragment for that comment in fl_container. Otherwise
 * it lists comments for contentType and contentId, loading pages of ten through
 * CommentLoadCallback as the user pulls up. submitComment is called from the write-comment button
 * wired in the view binding; it posts the new text and hands the result to CommentAddCallback.
 * Each callback receives this fragment itself.
 */
package com.ralvalor.wenbo.comment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import app.util.AppGlobals;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.common.dialog.BaseDialog;
import app.json.GsonHelper;
import app.comment.callback.CommentAddCallback;
import app.comment.callback.CommentItemListener;
import app.comment.callback.CommentLoadCallback;
import app.api.service.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.CommentBean;
import com.ralvalor.wenbo.common.widget.StatusView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class CommentListDialogFragment extends DialogFragment {
    @BindView(R.id.iv_back)
    public ImageView ivTopBack;
    @BindView(R.id.rv_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_layout)
    public StatusView statusLayout;
    @BindView(R.id.tv_page_title)
    public TextView tvPageTitle;
    public MultiTypeAdapter adapter;
    public List<CommentBean> commentList = new ArrayList();
    /**
     * contentType and contentId pick the item whose comments are listed or posted; set them before
     * onCreateView, which reads them.
     */
    public int contentType = 1;
    public int contentId = 0;
    /**
     * The title shows this count, e.g. 12 gives "12条评论"; it is read only when list mode is built.
     */
    public int commentTotal = 0;
    public int pageSize = 10;
    public int page = 1;
    /**
     * When non-null, onCreateView switches to reply mode and shows the replies to this comment
     * instead of the list.
     */
    public CommentBean parentComment;

    /**
     * Posts the text for contentType and contentId off the main thread, with 1 as the first
     * argument, and delivers the result to CommentAddCallback on the main thread.
     */
    public void submitComment(String content, int commentId) {
        ApiClient.getCommonService().submitComment(1, contentType, content, contentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentAddCallback(this));
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        BaseDialog commentDialog = new BaseDialog(requireContext());
        // The sheet closes on back or on a touch outside it.
        commentDialog.setCancelable(true);
        commentDialog.setCanceledOnTouchOutside(true);
        // The sheet is 505dp high, converted to pixels for the device density.
        commentDialog.dialogHeight = AppGlobals.dp2px(505.0f);
        return commentDialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.dialog_comment_layout, viewGroup, false);
        ButterKnife.bind(this, rootView);
        // In reply mode the child fragment gets the comment and both content fields as arguments
        // and goes on the back stack. The list setup below does not run, so adapter stays null.
        if (parentComment != null) {
            Fragment replyDetailsFragment = new ReplyDetailsFragment();
            Bundle args = new Bundle();
            args.putParcelable("comment", parentComment);
            args.putInt("contentId", contentId);
            args.putInt("contentType", contentType);
            replyDetailsFragment.setArguments(args);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.addToBackStack("ReplyDetailsFragment");
            transaction.add(R.id.fl_container, replyDetailsFragment);
            transaction.commit();
        } else {
            ivTopBack.setVisibility(View.GONE);
            // List mode has no back arrow.
            tvPageTitle.setText(String.format(Locale.getDefault(), "%d条评论", commentTotal));
            adapter = new MultiTypeAdapter();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            adapter.register(CommentBean.class, new CommentViewBinder(new CommentItemListener(this)));
            // Loads page `page` (1 first) with pageSize 10. The "comment" array is turned into CommentBean
            // objects before CommentLoadCallback receives them.
            Runnable loadPage = () -> ApiClient.getCommonService().fetchCommentList(contentType, contentId, 0, pageSize, page)
                    .map(jsonObject -> {
                        return GsonHelper.fromJsonArray(jsonObject.optJSONArray("comment"), CommentBean.class);
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommentLoadCallback(this));
            // The first page is requested before setAdapter. Its result comes back through
            // observeOn(mainThread), which can only run after this method returns, and by then the
            // adapter is attached.
            loadPage.run();
            mRecyclerView.setAdapter(adapter);
            SmartRefreshLayout smartRefreshLayout = refreshLayout;
            // Pull-down refresh is off; only pull-up load-more is enabled.
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadMore(true);
            // Each load-more asks for the page after the last one that came (CommentLoadCallback counts it).
            smartRefreshLayout.setOnLoadMoreListener(layout -> loadPage.run());
        }
        return rootView;
    }
}
