/*
 * Binds the poem result card's views and wires three buttons: a font-size toggle, a gallery pick
 * and a share action. The font toggle keeps the button's selected state in step with the text size
 * and re-runs updateShareLayout. The gallery pick uses request code 1001, which onActivityResult
 * turns into a crop. The share tap renders the card to a bitmap and hands it to a ShareDialog,
 * whose save and share callbacks call back into the activity.
 */
package com.ralvalor.wenbo.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.AppGlobals;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.VerticalTextView;
import com.ralvalor.wenbo.ui.dialog.ShareDialog;

public class AiPoetryResultActivity_ViewBinding implements Unbinder {
    public AiPoetryResultActivity_ViewBinding(final AiPoetryResultActivity aiPoetryResultActivity, View view) {
        aiPoetryResultActivity.civCover = Utils.findRequiredViewAsType(view, R.id.civ_poetry_background, "field 'civCover'", CustomImageView.class);
        aiPoetryResultActivity.ctlShareContent = Utils.findRequiredViewAsType(view, R.id.ctl_share_content, "field 'ctlShareContent'", ConstraintLayout.class);
        aiPoetryResultActivity.poetryTextView = Utils.findRequiredViewAsType(view, R.id.poetry_content, "field 'poetryTextView'", VerticalTextView.class);
        aiPoetryResultActivity.topBarLayout = Utils.findRequiredViewAsType(view, R.id.top_bar_layout, "field 'topBarLayout'", ConstraintLayout.class);
        aiPoetryResultActivity.tvUserName = Utils.findRequiredViewAsType(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        aiPoetryResultActivity.ctlDefaultBackground = Utils.findRequiredViewAsType(view, R.id.ctl_default_background, "field 'ctlDefaultBackground'", ConstraintLayout.class);
        aiPoetryResultActivity.scrollView = Utils.findRequiredViewAsType(view, R.id.horizontal, "field 'scrollView'", HorizontalScrollView.class);
        Utils.findRequiredView(view, R.id.tv_font_size, "method 'onFontSizeClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The selected state is read before it flips: selected means back to 22 with the
                // small-font layout, unselected means 27, and then the state is inverted for the
                // next tap.
                boolean selected = view.isSelected();
                aiPoetryResultActivity.updateShareLayout(selected);
                aiPoetryResultActivity.poetryTextView.setTextSize(selected ? 22.0f : 27.0f);
                // requestLayout makes the vertical text view measure again at the new size.
                aiPoetryResultActivity.poetryTextView.requestLayout();
                view.setSelected(!view.isSelected());
            }
        });
        Utils.findRequiredView(view, R.id.tv_set_picture, "method 'onSetPictureViewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                aiPoetryResultActivity.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1001);
            }
        });
        Utils.findRequiredView(view, R.id.iv_share_right, "method 'onShareClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The drawing cache must be built before AppGlobals reads it, and the dialog's
                // dismiss handler frees it again.
                aiPoetryResultActivity.ctlShareContent.buildDrawingCache();
                Bitmap drawingCache = AppGlobals.drawingCacheOf(aiPoetryResultActivity.ctlShareContent);
                // Stamp the download QR code into the bottom-right corner of the shared image.
                new Canvas(drawingCache).drawBitmap(BitmapFactory.decodeResource(aiPoetryResultActivity.getResources(), R.drawable.ic_qr_code_download_), (float) (aiPoetryResultActivity.ctlShareContent.getWidth() - AppGlobals.dp2px(113.0f)), (float) (aiPoetryResultActivity.ctlShareContent.getHeight() - AppGlobals.dp2px(100.0f)), null);
                // Save and share both reuse the same stamped bitmap; the save option is turned on,
                // and the title matches the one used when saving the image.
                ShareDialog dialog = new ShareDialog(aiPoetryResultActivity);
                dialog.showSave = true;
                dialog.saveListener = () -> aiPoetryResultActivity.saveImage(drawingCache, dialog);
                dialog.shareListener = platformName -> aiPoetryResultActivity.shareTo(drawingCache, dialog, platformName);
                dialog.title = "窗口";
                dialog.show();
                // The dismiss listener is attached after show, and it is the step that clears the
                // card's drawing cache.
                dialog.setOnDismissListener(dialogInterface -> aiPoetryResultActivity.onShareDialogDismiss(dialogInterface));
            }
        });
    }

    public void unbind() {
    }
}
