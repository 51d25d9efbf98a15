/*
 * Butter Knife binding for SecondFloorActivity, with its click handling written inline. Share
 * captures the selected card's share area as a bitmap, paints a QR code onto it and opens a
 * ShareDialog whose save and share callbacks call the activity's saveImage and shareImage.
 * Create-card opens CreatePoetryCardActivity with the adapter's first item. Back-home finishes
 * with the custom animation. Every handler is a DebouncingOnClickListener, which ignores rapid
 * repeated taps. unbind clears the fields and detaches all three listeners, and can run only once.
 */
package com.ralvalor.wenbo.ui.activity;

import app.util.AppGlobals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.dialog.ShareDialog;

public class SecondFloorActivity_ViewBinding implements butterknife.Unbinder {
    private SecondFloorActivity target;
    /**
     * These hold the clicked views so unbind can detach their listeners. The back-home view has no
     * field on the activity, so this is its only reference.
     */
    private View viewTvShare;
    private View viewTvCreateCard;
    private View viewTvBackHomepage;

    public SecondFloorActivity_ViewBinding(SecondFloorActivity target, View view) {
        this.target = target;
        target.sfSecondFloor = Utils.findRequiredViewAsType(view, R.id.swipe_view, "field 'sfSecondFloor'", SwipeFlingAdapterView.class);

        View view2 = Utils.findRequiredView(view, R.id.tv_share, "field 'tvShare' and method 'onShareClick'");
        target.tvShare = Utils.castView(view2, R.id.tv_share, "field 'tvShare'", TextView.class);
        viewTvShare = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // The selected view is the swipe view's current card. Its cache is built before
                // AppGlobals.drawingCacheOf reads it.
                final View dragView = target.sfSecondFloor.getSelectedView();
                dragView.findViewById(R.id.ctl_share_content)
                        .buildDrawingCache();
                Bitmap bitmap = AppGlobals.drawingCacheOf(dragView.findViewById(R.id.ctl_share_content));
                Bitmap qrCode = BitmapFactory.decodeResource(target.getResources(),
                                                             R.drawable.ic_qr_code_download_);
                // The QR code is painted straight into the captured bitmap, so both saving and
                // sharing get the card with the code on it.
                Canvas canvas = new Canvas(bitmap);
                // QR code offsets are 25 and 50, converted by AppGlobals.dp2px.
                canvas.drawBitmap(qrCode, AppGlobals.dp2px(25.0F), AppGlobals.dp2px(50.0F), null);

                ShareDialog shareDialog = new ShareDialog(target);
                shareDialog.showSave = true;
                // Both callbacks capture this bitmap and this dialog, so the dialog acts on the
                // card that was showing when Share was tapped.
                shareDialog.saveListener = () -> target.saveImage(bitmap, shareDialog);
                shareDialog.shareListener = name -> target.shareImage(bitmap, shareDialog, name);
                shareDialog.title = "窗口";
                shareDialog.show();
                // When the dialog closes, the cache built above is destroyed.
                shareDialog.setOnDismissListener(dialog -> SecondFloorActivity.dealDialogDismiss(
                        dragView.findViewById(R.id.ctl_share_content), dialog));
            }
        });

        View view1 = Utils.findRequiredView(view, R.id.tv_create_card, "field 'tvCreateCard' and method 'onCreateCardClick'");
        target.tvCreateCard = Utils.castView(view1, R.id.tv_create_card, "field 'tvCreateCard'", TextView.class);
        viewTvCreateCard = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // 创建诗词卡片
                Intent intent = new Intent();
                intent.setClass(target, CreatePoetryCardActivity.class);
                // Passes the adapter's first item under "data". The button is enabled only after a
                // successful fetch, so data has been added to the list by the time it is
                // clickable.
                intent.putExtra("data", target.adapter.getItem(0));
                target.startActivity(intent);
            }
        });

        View view4 = Utils.findRequiredView(view, R.id.tv_back_homepage, "method 'onBackHomePageClick'");
        viewTvBackHomepage = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.finish();
                target.overridePendingTransition(R.anim.second_floor_activity_in,
                                                 R.anim.second_floor_activity_out);
            }
        });
    }

    /**
     * Clearing target first makes a second call throw IllegalStateException. The listeners are set
     * to null so the views no longer refer to the activity.
     */
    @Override
    public void unbind() {
        SecondFloorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sfSecondFloor = null;
        target.tvShare = null;
        target.tvCreateCard = null;

        viewTvShare.setOnClickListener(null);
        viewTvShare = null;
        viewTvCreateCard.setOnClickListener(null);
        viewTvCreateCard = null;
        viewTvBackHomepage.setOnClickListener(null);
        viewTvBackHomepage = null;
    }
}
