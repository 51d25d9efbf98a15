/*
 * Shows one comment with its replies listed below it. onCreate reads the comment and content type
 * from the fragment arguments. initView then fills the header, requests the reply list and builds
 * a MultiTypeAdapter over the comments list, which CommentSubmitCallback later prepends to. Reply
 * dialogs hand their text to submitReply or submitReplyFor; these dialogs open from a reply row,
 * or by themselves when the comment has no replies. Both methods check login and a verified mobile
 * before posting. Every service call runs on an io thread, is delivered on the main thread and
 * passes through bindToLifecycle.
 */
package com.ralvalor.wenbo.comment;

import app.util.AppGlobals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.CommentBean;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.ui.activity.VerifyMobileActivity;
import com.ralvalor.wenbo.ui.dialog.SendCommentDialogFragment;

import com.app.framework.base.BaseFragment2;
import app.json.CallbackObserver;
import app.api.service.ApiClient;
import app.skin.UserManager;
import app.comment.callback.ReplyListCallback;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ReplyDetailsFragment extends BaseFragment2 {
    public MultiTypeAdapter adapter;
    /**
     * This is the list handed to the adapter in initView. CommentSubmitCallback inserts new
     * replies at index 0 and then calls notifyDataSetChanged. Row callbacks index into it by
     * adapter position.
     */
    public List<CommentBean> comments = new ArrayList<>();

    public CommentBean comment;
    /**
     * Starts at 1, but onCreate overwrites it whenever arguments exist, and Bundle.getInt gives 0
     * if the key is absent. It is sent with every list, like and submit request.
     */
    public int contentType = 1; //内容类型

    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_comment_content)
    public TextView tvCommentContent;
    @BindView(R.id.tv_like_count)
    public TextView tvLikeCount;
    @BindView(R.id.tv_comment_time)
    public TextView tvCommentTime;
    @BindView(R.id.tv_reply)
    public TextView tvReply;
    @BindView(R.id.user_avatar)
    public CustomImageView userAvatar;

    @BindView(R.id.rcv_reply_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_page_title)
    public TextView tvPageTitle;
    @BindView(R.id.tv_reply_user)
    public TextView tvReplyUser;
    @BindView(R.id.iv_back)
    public ImageView ivTopBack;
    @BindView(R.id.dot)
    public View dot;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reply_details;
    }

    @Override
    public void initView(View view) {
        // Must run before any bound view is touched. ButterKnife finds
        // ReplyDetailsFragment_ViewBinding by name, and that class fills these fields and attaches
        // their click listeners.
        ButterKnife.bind(this, view);

        tvPageTitle.setText("回复详情");
        // Without a comment only the title is set: the adapter stays null and no request is made.
        if (comment == null) {
            return;
        }
        // The back arrow is shown only for contentType 4 (a story's sheet, where the thread covers its list).
        if (contentType !=  4) {
            ivTopBack.setVisibility(View.GONE);
        }
        dot.setVisibility(View.GONE);
        tvUserName.setText(comment.getUserName());
        userAvatar.setImageURI(comment.getUserAvatar());
        // Divides by 1000 so formatTime gets seconds, e.g. 1234567000 becomes 1234567.
        tvCommentTime.setText(AppGlobals.formatTime(comment.getCreateTimestamp() / 1000));
        tvCommentContent.setText(comment.getCommentContent());
        tvReply.setVisibility(View.GONE);
        // A count of zero leaves the layout's own text in place instead of showing 0.
        if (comment.getLikeCount() > 0) {
            tvLikeCount.setText(String.valueOf(comment.getLikeCount()));
        }
            tvLikeCount.setSelected(comment.getIsLiked() == 1);

        // Requests the replies under this comment by its content id and id. observeOn(mainThread)
        // delivers the result in a later main-thread message, so the adapter built below already
        // exists when the callback runs.
        ApiClient.getCommonService().fetchSubCommentList(contentType, comment.getContentId(), comment.getId(), 10, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ReplyListCallback(this));

        adapter = new MultiTypeAdapter();
        // The binder reports row clicks by adapter position, and each handler looks that position
        // up in comments.
        adapter.register(CommentBean.class, new CommentViewBinder(new CommentViewBinder.OnItemActionListener() {
            @Override
            public void onItemClick(int position) {
                // Replying to a row opens the dialog preset with that reply. The text it returns
                // goes through the static submitReplyFor with this fragment.
                SendCommentDialogFragment dialog = new SendCommentDialogFragment();
                dialog.comment = comments.get(position);
                dialog.listener = (content, parentId) -> ReplyDetailsFragment.submitReplyFor(ReplyDetailsFragment.this, content, parentId);
                dialog.show(getChildFragmentManager(), "");
            }

            @Override
            public void onLikeClick(int position, int type) {
                // The action code follows the row's type. Type 0 sends 1 and, on success, sets
                // isLiked to 1; any other type sends 2 and sets isLiked to 0.
                ApiClient.getCommonService().commentLike(comments.get(position).getId(), type == 0 ? 1 : 2, contentType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        comments.get(position).setIsLiked(type == 0 ? 1 : 0);
                        // Only the changed row is rebound, not the whole list.
                        adapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showToast(e.getMessage());
                    }
                });
            }
        }));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter.setItems(comments);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        tvReplyUser.setText(String.format(Locale.getDefault(), "回复%s", comment.getUserName()));
        // A comment with no replies yet opens the reply dialog at once, aimed at the comment
        // itself, and its text goes to submitReply.
        if (comment.getCommentCount() == 0) {
            SendCommentDialogFragment dialog = new SendCommentDialogFragment();
            dialog.comment = comment;
            dialog.listener = (content, parentId) -> ReplyDetailsFragment.this.submitReply(content, parentId);
            dialog.show(getChildFragmentManager(), "");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields keep their defaults: comment stays null and contentType
        // stays 1.
        if (getArguments() != null) {
            comment = getArguments().getParcelable("comment");
            contentType = getArguments().getInt("contentType");
            getArguments().getInt("contentId");
        }
    }

    /**
     * Static counterpart of submitReply that takes the fragment explicitly; the row reply dialogs
     * use it. The host activity must be a BaseWenBoActivity or the cast throws. When checkLogin is
     * true but the user has no mobile, VerifyMobileActivity opens and the reply text is dropped.
     * Otherwise the reply is posted and CommentSubmitCallback puts the result at the top of the
     * list.
     */
    public static void submitReplyFor(ReplyDetailsFragment fragment,String content, int parentId) {
        if (((BaseWenBoActivity) fragment.getActivity()).checkLogin()) {
            boolean isLogin = false;
            if (UserManager.getInstance().hasMobile()) {
                isLogin = true;
            } else {
                Intent intent = new Intent();
                intent.setClass(fragment.getContext(), VerifyMobileActivity.class);
                fragment.startActivity(intent);
            }
            if (isLogin) {
                ApiClient.getCommonService().submitComment(2, fragment.contentType, content, parentId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(fragment.bindToLifecycle())
                        .subscribe(new CommentSubmitCallback(fragment));
            }
        }
    }

    /**
     * Same flow as submitReplyFor, run on this instance. The header comment's reply dialogs use
     * it.
     */
    public final void submitReply(String content, int parentId) {
        if (((BaseWenBoActivity) getActivity()).checkLogin()) {
            boolean isLogin = false;
            if (UserManager.getInstance().hasMobile()) {
                isLogin = true;
            } else {
                Intent intent = new Intent();
                intent.setClass(getContext(), VerifyMobileActivity.class);
                startActivity(intent);
            }
            if (isLogin) {
                ApiClient.getCommonService().submitComment(2, contentType, content, parentId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(new CommentSubmitCallback(this));
            }
        }
    }
}
