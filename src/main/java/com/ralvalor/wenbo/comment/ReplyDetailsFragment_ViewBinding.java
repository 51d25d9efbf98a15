/*
 * Wires ReplyDetailsFragment's views and clicks. ButterKnife.bind in initView finds this class by
 * name and calls its constructor with the fragment and its root view. Each lookup goes through
 * Utils.findRequiredView, which throws with the quoted description if the id is absent from the
 * layout. Three click listeners act on the fragment's state: the like count toggles the header
 * comment's like, the reply bar opens a reply dialog, and the back arrow removes the fragment.
 */
package com.ralvalor.wenbo.comment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.dialog.SendCommentDialogFragment;

import app.comment.callback.ReplyLikeCallback;
import app.api.service.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ReplyDetailsFragment_ViewBinding implements Unbinder {
    public ReplyDetailsFragment_ViewBinding(final ReplyDetailsFragment target, View source) {
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount' and method 'likeComment'");
        target.tvLikeCount = Utils.castView(view, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
        // DebouncingOnClickListener ignores further clicks until the main thread's next message,
        // so a double tap sends one like request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Reads target.comment at click time: isLiked 0 sends action 1, and any other
                // value sends 2. ReplyLikeCallback receives the outcome along with the fragment.
                ApiClient.getCommonService().commentLike(target.comment.getId(), target.comment.getIsLiked() == 0 ? 1 : 2, target.contentType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(target.bindToLifecycle())
                        .subscribe(new ReplyLikeCallback(target));
            }
        });
        target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
        target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
        target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CustomImageView.class);
        TextView tvAllReply = Utils.findRequiredViewAsType(source, R.id.tv_all_reply, "field 'tvAllReply'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_reply_list, "field 'mRecyclerView'", RecyclerView.class);
        target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_reply_user, "field 'tvReplyUser' and method 'onReplyClick'");
        target.tvReplyUser = Utils.castView(view, R.id.tv_reply_user, "field 'tvReplyUser'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Opens the dialog for the header comment, and the reply it returns goes to the
                // instance method submitReply.
                SendCommentDialogFragment dialog = new SendCommentDialogFragment();
                dialog.comment = target.comment;
                dialog.listener = (content, parentId) -> target.submitReply(content, parentId);
                dialog.show(target.getChildFragmentManager(), "");
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivTopBack' and method 'onBack'");
        target.ivTopBack = Utils.castView(view, R.id.iv_back, "field 'ivTopBack'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                Fragment fragment = target;
                // Acts only while the fragment is still attached to an activity.
                if (fragment.getActivity() != null) {
                    FragmentManager fragmentManager = fragment.getParentFragmentManager();
                    // remove this fragment from the manager that holds it (the sheet's or the activity's)
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // The transaction is built on the fragment's own manager, so it works in a
                    // sheet's child manager as in the activity's.
                    transaction.remove(fragment);
                    // commit schedules the removal instead of running it immediately, and throws
                    // if called after the host has saved its state.
                    transaction.commit();
                }
            }
        });
        target.dot = Utils.findRequiredView(source, R.id.dot, "field 'dot'");
    }

    @Override
    public void unbind() {
    }
}
