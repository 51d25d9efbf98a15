/*
 * Looks up each of MCPlayerView's views by id in the source view and stores it in the matching
 * field of the target, casting it where a type is given; unbind later clears them all. A missing
 * id or a view of the wrong type fails at bind time with an exception naming the field, so layout
 * and field changes must be made together with this list.
 */
package com.ralvalor.playkit;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.playkit.media.IjkVideoView;
import com.ralvalor.wenbo.R;

/** The @BindView fields of MCPlayerView, as ButterKnife.bind finds them. */
public class MCPlayerView_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private MCPlayerView target;

    /**
     * source is the view whose subtree holds all these ids; the target's fields are filled in the
     * order listed.
     */
    public MCPlayerView_ViewBinding(MCPlayerView target, View source) {
        this.target = target;
        // The quoted description is used only in the error message when the view is absent or of
        // another type.
        target.mYfPlayerKit = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mYfPlayerKit'", IjkVideoView.class);
        target.mPlayView = Utils.findRequiredViewAsType(source, R.id.play_view, "field 'mPlayView'", ImageView.class);
        target.mLoadingImageView = Utils.findRequiredViewAsType(source, R.id.loading_image, "field 'mLoadingImageView'", ImageView.class);
        target.mLoadingNameText = Utils.findRequiredViewAsType(source, R.id.loading_name, "field 'mLoadingNameText'", TextView.class);
        // Plain findRequiredView returns a View, so these two fields need no cast and accept any
        // view class.
        target.mLoadingView = Utils.findRequiredView(source, R.id.loading, "field 'mLoadingView'");
        target.loadPage = Utils.findRequiredView(source, R.id.loadPage, "field 'loadPage'");
        target.sbBottom = Utils.findRequiredViewAsType(source, R.id.sb_bottom, "field 'sbBottom'", SeekBar.class);
        target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tvPlayTime'", TextView.class);
        target.sbVideoProgress = Utils.findRequiredViewAsType(source, R.id.sb_video_progress, "field 'sbVideoProgress'", SeekBar.class);
        target.mFullScreenView = Utils.findRequiredViewAsType(source, R.id.iv_full_screen, "field 'mFullScreenView'", ImageView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        // Both toolbars and the volume panel must be ConstraintLayouts; changing their class in
        // the layout means changing the types here.
        target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.ll_top_toolbar, "field 'mTopToolBar'", ConstraintLayout.class);
        target.mBottomToolBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_toolbar, "field 'mBottomToolBar'", ConstraintLayout.class);
        target.mBackView = Utils.findRequiredViewAsType(source, R.id.view_action_bar, "field 'mBackView'", ImageView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
        target.tvPreviewTime = Utils.findRequiredViewAsType(source, R.id.you_tv_preview_time, "field 'tvPreviewTime'", TextView.class);
        target.ivLightVoice = Utils.findRequiredViewAsType(source, R.id.iv_light_voice, "field 'ivLightVoice'", ImageView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.toc_progress, "field 'tvProgress'", TextView.class);
        target.mVoiceLinearLayout = Utils.findRequiredViewAsType(source, R.id.you_toc_volume, "field 'mVoiceLinearLayout'", ConstraintLayout.class);
        target.tvAnchorName = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'tvAnchorName'", TextView.class);
        target.tvLiveStatus = Utils.findRequiredViewAsType(source, R.id.tv_live_status, "field 'tvLiveStatus'", TextView.class);
    }

    /**
     * Call once when the views go away; clearing the fields lets the player view drop its
     * references into the old hierarchy.
     */
    @Override
    public void unbind() {
        MCPlayerView target = this.target;
        // A second call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's own reference is cleared first, and the local copy is used to null the
        // fields.
        this.target = null;

        target.mYfPlayerKit = null;
        target.mPlayView = null;
        target.mLoadingImageView = null;
        target.mLoadingNameText = null;
        target.mLoadingView = null;
        target.loadPage = null;
        target.sbBottom = null;
        target.tvPlayTime = null;
        target.sbVideoProgress = null;
        target.mFullScreenView = null;
        target.ivShare = null;
        target.mTopToolBar = null;
        target.mBottomToolBar = null;
        target.mBackView = null;
        target.mTitleView = null;
        target.tvPreviewTime = null;
        target.ivLightVoice = null;
        target.tvProgress = null;
        target.mVoiceLinearLayout = null;
        target.tvAnchorName = null;
        target.tvLiveStatus = null;
    }
}
