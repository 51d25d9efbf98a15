/*
 * Binds the poetry-card screen's views into the activity's fields and wires five debounced click
 * actions: going back, sharing a snapshot of the card, switching the text size, picking a
 * background picture and editing the card text. The constructor runs once against the inflated
 * layout and fails at once if any required view id is absent. The handlers read activity members
 * such as contentItems, adapter and cardTitle when tapped, so those must be ready before the
 * screen can be tapped. unbind() undoes every binding and may run only once.
 */
package com.ralvalor.wenbo.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.util.AppGlobals;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.dialog.CardEditContentDialogFragment;
import com.ralvalor.wenbo.ui.dialog.ShareDialog;

import java.util.List;

public class CreatePoetryCardActivity_ViewBinding implements Unbinder {
    private CreatePoetryCardActivity target;
    /**
     * These click targets are held only so unbind() can detach their listeners; of them, the back
     * button alone is also stored on the activity.
     */
    private View viewIvBack;
    private View viewIvShare;
    private View viewTvFontSize;
    private View viewTvSetPicture;
    private View viewTvEditContent;

    public CreatePoetryCardActivity_ViewBinding(final CreatePoetryCardActivity target, View source) {
        this.target = target;
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvAuthor'", TextView.class);
        target.tvPoetryTitle = Utils.findRequiredViewAsType(source, R.id.tv_poetry_title, "field 'tvPoetryTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.poetry_content, "field 'mRecyclerView'", RecyclerView.class);
        target.tvLunarCalendar = Utils.findRequiredViewAsType(source, R.id.tv_lunar_calendar, "field 'tvLunarCalendar'", TextView.class);
        target.tvGregorianYearMonth = Utils.findRequiredViewAsType(source, R.id.tv_gregorian_calendar, "field 'tvGregorianYearMonth'", TextView.class);
        target.tvGregorianDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvGregorianDay'", TextView.class);
        target.civCover = Utils.findRequiredViewAsType(source, R.id.civ_poetry_background, "field 'civCover'", CustomImageView.class);
        target.ctlShareContent = Utils.findRequiredViewAsType(source, R.id.ctl_share_content, "field 'ctlShareContent'", ConstraintLayout.class);
        View backView = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackClick'");
        target.ivBack = Utils.castView(backView, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.finish();
                }
            });
        viewIvShare = Utils.findRequiredView(source, R.id.iv_share, "method 'onShareClick'");
        viewIvShare.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    final CreatePoetryCardActivity activity = target;
                    // The drawing cache must be built before it is read on the next line; the QR
                    // image is then drawn onto that snapshot bitmap, not onto the layout shown on
                    // screen.
                    activity.ctlShareContent.buildDrawingCache();
                    Bitmap src = AppGlobals.drawingCacheOf(activity.ctlShareContent);
                    Canvas canvas = new Canvas(src);
                    Bitmap qrCode = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_qr_code_download_);
                    // The QR image's top-left corner sits 25 dp from the left and 50 dp from the
                    // top of the snapshot, converted to pixels for the screen density.
                    canvas.drawBitmap(qrCode, AppGlobals.dp2px(25.0F), AppGlobals.dp2px(50.0F), null);
                    ShareDialog shareDialog = new ShareDialog(activity);
                    shareDialog.showSave = true;
                    // Save and share both work on this one composited bitmap, so the saved image
                    // and the shared image carry the same QR overlay.
                    shareDialog.saveListener = () -> activity.saveImageToGallery(src, shareDialog);
                    shareDialog.shareListener = (type) -> activity.shareToPlatform(src, shareDialog, type);
                    shareDialog.title = "窗口";
                    shareDialog.show();
                    // The dismiss listener is attached after show(); when the dialog closes it is
                    // handed to the activity's clearShareCache.
                    shareDialog.setOnDismissListener(dialog -> activity.clearShareCache(dialog));
                }
            });
        viewTvFontSize = Utils.findRequiredView(source, R.id.tv_font_size, "method 'onFontSizeClick'");
        viewTvFontSize.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    final CreatePoetryCardActivity activity = target;
                    // Trace: on an unselected view a tap sends 27 and marks it selected; the next
                    // tap sends 22 and clears the flag, so taps alternate between the two sizes.
                    boolean selected = v.isSelected();
                    // The size goes to every content row, positions 0 to size-1, as a change
                    // payload rather than a full data change; an empty list gives a zero-length
                    // range.
                    activity.adapter.notifyItemRangeChanged(0, activity.contentItems.size(), selected ? 22 : 27);
                    // A hidden title is not resized, so it keeps its old size if shown later.
                    if (activity.tvPoetryTitle.getVisibility() == View.VISIBLE) {
                        activity.tvPoetryTitle.setTextSize(selected ? 22 : 27);
                    }
                    v.setSelected(!v.isSelected());
                }
            });
        viewTvSetPicture = Utils.findRequiredView(source, R.id.tv_set_picture, "method 'onSetPictureViewClick'");
        viewTvSetPicture.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // Opens the system picker for images in external media storage; the chosen
                    // image comes back to the activity's onActivityResult under request code 1001,
                    // which must match the code checked there.
                    Intent pickerIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    target.startActivityForResult(pickerIntent, 1001);
                }
            });
        viewTvEditContent = Utils.findRequiredView(source, R.id.tv_edit_content, "method 'onEditContent'");
        viewTvEditContent.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    final CreatePoetryCardActivity activity = target;
                    CardEditContentDialogFragment editDialog = new CardEditContentDialogFragment();
                    editDialog.title = activity.cardTitle;
                    editDialog.sign = activity.cardSign;
                    List<String> contentItems = activity.contentItems;
                    StringBuilder sb = new StringBuilder();
                    // the placeholder text is not handed to the editor
                    if (contentItems.size() > 0 && !contentItems.get(0).equals("这里是正文")) {
                        // Lines are joined with a newline between them but none after, so ["a",
                        // "b", "c"] becomes "a\nb\nc"; an empty list, or one starting with the
                        // placeholder, leaves the content empty.
                        for (int i = 0; i < contentItems.size(); i++) {
                            sb.append(contentItems.get(i));
                            if (i < contentItems.size() - 1) {
                                sb.append("\n");
                            }
                        }
                    }
                    editDialog.content = sb.toString();
                    // Edited text is not put straight onto the card; the dialog's result goes to
                    // the activity's checkSensitiveContent first.
                    editDialog.listener = (sign, title, contents) -> activity.checkSensitiveContent(sign, title, contents);
                    editDialog.show(activity.getSupportFragmentManager(), "editContent");
                }
            });
    }

    @Override
    public void unbind() {
        CreatePoetryCardActivity target = this.target;
        // A second unbind() call fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAuthor = null;
        target.tvPoetryTitle = null;
        target.mRecyclerView = null;
        target.tvLunarCalendar = null;
        target.tvGregorianYearMonth = null;
        target.tvGregorianDay = null;
        target.civCover = null;
        target.ctlShareContent = null;
        target.ivBack = null;

        // Listeners are cleared before the references are dropped, so the views no longer hold
        // handlers that capture the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvShare.setOnClickListener(null);
        viewIvShare = null;
        viewTvFontSize.setOnClickListener(null);
        viewTvFontSize = null;
        viewTvSetPicture.setOnClickListener(null);
        viewTvSetPicture = null;
        viewTvEditContent.setOnClickListener(null);
        viewTvEditContent = null;
    }
}
