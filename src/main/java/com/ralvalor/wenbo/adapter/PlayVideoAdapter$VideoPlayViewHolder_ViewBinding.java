/*
 * Looks up the views of one video item by id, stores them on the holder, and attaches debounced
 * click handlers for share, the like count, comment, avatar and follow. Every handler first checks
 * that the owning adapter has a listener. It then casts that listener to PlayVideoFragmentListener
 * and reads the holder's layout position at click time. Through the listener's fragment it opens a
 * dialog, reports a like, starts a screen or follows the uploader. The views that carry handlers
 * are kept in fields so unbind can detach the handlers, and unbind may run only once per binding.
 */
package com.ralvalor.wenbo.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.like.LikeButton;
import com.umeng.analytics.MobclickAgent;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.comment.CommentListDialogFragment;
import com.ralvalor.wenbo.ui.dialog.ShareDialog;
import com.ralvalor.wenbo.ui.fragment.PlayVideoFragment;
import com.ralvalor.wenbo.ui.fragment.PlayVideoFragment.PlayVideoFragmentListener;

public class PlayVideoAdapter$VideoPlayViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; a null value marks a binding that was already
     * released.
     */
    private PlayVideoAdapter.VideoPlayViewHolder target;
    /**
     * These five references exist only so unbind can remove the click handlers; they are separate
     * from the holder's own fields.
     */
    private View viewTvShare;
    private View viewTvZan;
    private View viewTvComment;
    private View viewUpAvatar;
    private View viewIvFollowLevel;

    public PlayVideoAdapter$VideoPlayViewHolder_ViewBinding(final PlayVideoAdapter.VideoPlayViewHolder target, View source) {
        this.target = target;
        // Each required lookup throws if the id is missing from the inflated item layout or the
        // view has another type, so every id here must exist in that layout.
        target.flVideoLayout = Utils.findRequiredViewAsType(source, R.id.fl_video_layout, "field 'flVideoLayout'", FrameLayout.class);
        target.mcVideoCover = Utils.findRequiredViewAsType(source, R.id.mc_video_cover, "field 'mcVideoCover'", CustomImageView.class);
        View view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onShareClick'");
        // The share view is only type-checked; no field keeps it
        Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
        viewTvShare = view;
        // Debounced so a burst of fast taps acts once. The position is read at click time, not at
        // bind time, so it follows the item after moves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                if (target.getAdapter().listener != null) {
                    // This cast requires the adapter's listener to be a PlayVideoFragmentListener;
                    // any other VideoActionListener would fail here, and the same holds in every
                    // handler below.
                    PlayVideoFragmentListener listener = (PlayVideoFragmentListener) target.getAdapter().listener;
                    int position = target.getLayoutPosition();
                    // Without a context no dialog can be built, so a tap on a detached fragment
                    // does nothing.
                    if (listener.fragment.getContext() != null) {
                        NewsBean data = listener.fragment.adapter.getItem(position);
                        ShareDialog shareDialog = new ShareDialog(listener.fragment.getContext());
                        // Own videos get a delete entry and other videos a report entry; both
                        // callbacks go back through the listener.
                        if (listener.fragment.isSelfVideo) {
                            shareDialog.showDelete = true;
                            shareDialog.deleteListener = () -> {
                                listener.onDelete();
                            };
                        } else {
                            shareDialog.showReport = true;
                            shareDialog.reportListener = () -> {
                                listener.onReport();
                            };
                        }
                        shareDialog.shareType = 3;
                        // The dialog is configured through plain fields, all of which must be set
                        // before show() so the share carries this item's id, cover and title.
                        shareDialog.contentId = data.getId();
                        shareDialog.imageUrl = data.getCover();
                        shareDialog.title = data.getTitle();
                        shareDialog.show();
                    }
                }
            }
        });
        View zanView = Utils.findRequiredView(source, R.id.tv_zan, "field 'tvZan' and method 'onZanClick'");
        target.tvZan = Utils.castView(zanView, R.id.tv_zan, "field 'tvZan'", TextView.class);
        viewTvZan = zanView;
        zanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                if (target.getAdapter().listener != null) {
                    NewsBean data = target.getAdapter().getItem(target.getLayoutPosition());
                    PlayVideoFragmentListener listener = (PlayVideoFragmentListener) target.getAdapter().listener;
                    // An isLike of 0 means not yet liked, so the tap asks for a like; any other
                    // value asks to remove it. Example: isLike 1 passes false.
                    boolean zan = (data.getIsLike() == 0);
                    int position = target.getLayoutPosition();
                    listener.onLikeChanged(zan, position);
                }
            }
        });
        View commentView = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onCommentClick'");
        target.tvComment = Utils.castView(commentView, R.id.tv_comment, "field 'tvComment'", TextView.class);
        viewTvComment = commentView;
        commentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                if (target.getAdapter().listener != null) {
                    int position = target.getLayoutPosition();
                    PlayVideoFragmentListener listener = (PlayVideoFragmentListener) target.getAdapter().listener;
                    MobclickAgent.onEvent(listener.fragment.getContext(), "story_comment_click");
                    // The layout position indexes the fragment's videoList, so that list must stay
                    // in the same order as the adapter's items.
                    NewsBean data = listener.fragment.videoList.get(position);
                    CommentListDialogFragment dialog = new CommentListDialogFragment();
                    dialog.commentTotal = data.getCommentCount();
                    dialog.contentType = 4;
                    dialog.contentId = data.getId();
                    // Shown on the child fragment manager, so the dialog belongs to the video
                    // fragment rather than to its activity.
                    dialog.show(listener.fragment.getChildFragmentManager(), "CommentListDialogFragment");
                }
            }
        });
        target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
        target.lbLike = Utils.findRequiredViewAsType(source, R.id.lb_like, "field 'lbLike'", LikeButton.class);
        target.tvUpName = Utils.findRequiredViewAsType(source, R.id.tv_up_name, "field 'tvUpName'", TextView.class);
        View avatarView = Utils.findRequiredView(source, R.id.up_avatar, "field 'upAvatar' and method 'onAvatarClick'");
        target.upAvatar = Utils.castView(avatarView, R.id.up_avatar, "field 'upAvatar'", CustomImageView.class);
        viewUpAvatar = avatarView;
        avatarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                if (target.getAdapter().listener != null) {
                    int position = target.getLayoutPosition();
                    PlayVideoFragmentListener listener = (PlayVideoFragmentListener) target.getAdapter().listener;
                    if (listener.fragment.getContext() != null) {
                        MobclickAgent.onEvent(listener.fragment.getContext(), "story_head_portrait_click");
                        // Opens the uploader's page only when fromType is not 1006 and the video
                        // is not the user's own; otherwise the hosting activity is finished.
                        if (listener.fragment.fromType != 1006 && !listener.fragment.isSelfVideo) {
                            Intent intent = new Intent();
                            // The target is named by a string, so renaming that activity is not
                            // caught at compile time.
                            intent.setClassName(listener.fragment.getContext(), "com.ralvalor.wenbo.ui.activity.PersonalHomepageActivity");
                            // The user id comes from videoList at the layout position, under the
                            // same ordering rule as the comment handler.
                            intent.putExtra("userId", listener.fragment.videoList.get(position).getUserId());
                            listener.fragment.startActivity(intent);
                        } else if (listener.fragment.getActivity() != null) {
                            listener.fragment.getActivity().finish();
                        }
                    }
                }
            }
        });
        View followView = Utils.findRequiredView(source, R.id.iv_follow_level, "field 'ivFollowStatus' and method 'onFollowClick'");
        target.ivFollowStatus = Utils.castView(followView, R.id.iv_follow_level, "field 'ivFollowStatus'", ImageView.class);
        viewIvFollowLevel = followView;
        followView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                if (target.getAdapter().listener != null) {
                    int position = target.getLayoutPosition();
                    PlayVideoFragmentListener listener = (PlayVideoFragmentListener) target.getAdapter().listener;
                    MobclickAgent.onEvent(listener.fragment.getContext(), "story_focus_click");
                    // Following is delegated to the fragment together with the clicked position.
                    PlayVideoFragment.followUser(listener.fragment, position);
                }
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local and then nulled first, so a second unbind throws instead
        // of touching the views again.
        PlayVideoAdapter.VideoPlayViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flVideoLayout = null;
        target.mcVideoCover = null;
        target.tvZan = null;
        target.tvComment = null;
        target.tvVideoTitle = null;
        target.lbLike = null;
        target.tvUpName = null;
        target.upAvatar = null;
        target.ivFollowStatus = null;

        // Removing the handlers releases the anonymous listeners, which hold the holder, from the
        // views.
        viewTvShare.setOnClickListener(null);
        viewTvShare = null;
        viewTvZan.setOnClickListener(null);
        viewTvZan = null;
        viewTvComment.setOnClickListener(null);
        viewTvComment = null;
        viewUpAvatar.setOnClickListener(null);
        viewUpAvatar = null;
        viewIvFollowLevel.setOnClickListener(null);
        viewIvFollowLevel = null;
    }
}
