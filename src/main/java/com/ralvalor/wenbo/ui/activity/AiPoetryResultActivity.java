/*
 * Shows one AI-generated poem from the JSON in the "data" extra as vertical text on a shareable
 * card. The user can resize the font, swap the background image, and save or share the card.
 * onCreate parses the rows, records their count and sizes the card through updateShareLayout,
 * which the font toggle in the binding class calls again. isLongFormType, set from the "type"
 * extra, chooses both the default background styling and the sizing rule. A gallery pick comes
 * back through onActivityResult, goes through a UCrop crop matching the card's shape, and then
 * replaces the background.
 */
package com.ralvalor.wenbo.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.util.AppGlobals;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.yalantis.ucrop.UCrop;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.common.widget.VerticalTextView;
import com.ralvalor.wenbo.ui.dialog.ShareDialog;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.GsonHelper;
import app.skin.UserManager;
import app.stat.TaskRewardHelper;
import app.ui.callback.SharePlatformListener;

public class AiPoetryResultActivity extends BaseWenBoActivity {

    @BindView(R.id.civ_poetry_background)
    public CustomImageView civCover;

    @BindView(R.id.ctl_share_content)
    public ConstraintLayout ctlShareContent;
    @BindView(R.id.poetry_content)
    public VerticalTextView poetryTextView;
    @BindView(R.id.top_bar_layout)
    public ConstraintLayout topBarLayout;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.ctl_default_background)
    public ConstraintLayout ctlDefaultBackground;
    @BindView(R.id.horizontal)
    public HorizontalScrollView scrollView;
    /**
     * True for SONGCI or LVSHI; these types use the built-in background layer and a card width
     * driven by line count rather than a fixed ratio.
     */
    public boolean isLongFormType = false;
    /**
     * Raw JSON string from the launching intent; an empty or missing value ends the activity in
     * onCreate.
     */
    public String poetryData;
    /**
     * Number of poem rows, set in onCreate and read by updateShareLayout to widen long-form cards.
     */
    public int lineCount;

    public void saveImage(Bitmap bitmap, ShareDialog dialog) {
        // Writes the card bitmap into the device image store with a fixed title and an empty
        // description, then confirms with a toast and closes the dialog.
        MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "窗口", "");
        showToast("保存成功");
        dialog.dismiss();
    }

    public void shareTo(Bitmap bitmap, ShareDialog dialog, String platformName) {
        Platform platform;
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_IMAGE);
        int platformIndex = -1;
        // The switch on hashCode is only a quick filter and equals confirms each name; any name
        // other than the two matched strings leaves platformIndex at -1 and falls through to QQ.
        switch (platformName.hashCode()) {
            case 779763:
                if (platformName.equals("微信")) {
                    platformIndex = 0;
                }
                break;
            case 26037480:
                if (platformName.equals("朋友圈")) {
                    platformIndex = 1;
                }
                break;
        }
        if (platformIndex == 0) {
            platform = ShareSDK.getPlatform(Wechat.NAME);
        } else if (platformIndex == 1) {
            platform = ShareSDK.getPlatform(WechatMoments.NAME);
        } else {
            platform = ShareSDK.getPlatform(QQ.NAME);
        }
        // Platforms other than the one returned for QQ also get the app name as text; every
        // platform gets the bitmap saved to a file path by AppGlobals.
        if (platform != ShareSDK.getPlatform(QQ.NAME)) {
            shareParams.setText(getResources().getString(R.string.app_name));
            shareParams.setImagePath(AppGlobals.saveBitmap(bitmap, this));
        } else {
            shareParams.setImagePath(AppGlobals.saveBitmap(bitmap, this));
        }
        platform.setPlatformActionListener(new SharePlatformListener(this));
        platform.SSOSetting(false);
        platform.share(shareParams);
        // The dialog closes right after share is called, without waiting for SharePlatformListener
        // to report the outcome.
        dialog.dismiss();
    }

    public void onShareDialogDismiss(DialogInterface dialogInterface) {
        // Frees the card's drawing cache, which the share tap built, once the share dialog closes.
        ctlShareContent.destroyDrawingCache();
    }

    public boolean usesTopBarLayout() {
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ai_poetry_result);
        this.poetryData = getIntent().getStringExtra("data");
        // Returning before ButterKnife.bind means none of the bound views are touched when there
        // is no data.
        if (TextUtils.isEmpty(this.poetryData)) {
            finish();
            return;
        }
        ButterKnife.bind(this);
        // tvTitle comes from the base activity and may be null, hence the check.
        if (this.tvTitle != null) {
            this.tvTitle.setText("AI作诗");
        }
        this.isLongFormType = "SONGCI".equals(getIntent().getStringExtra("type")) || "LVSHI".equals(getIntent().getStringExtra("type"));
        // The scroll view is kept at least one screen wide, even when the card inside it is
        // narrower.
        scrollView.setMinimumWidth(AppGlobals.getScreenWidth());
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) topBarLayout.getLayoutParams();
        // Pushes the top bar down by the status bar height.
        layoutParams.topMargin = AppGlobals.getStatusBarHeight();
        topBarLayout.setLayoutParams(layoutParams);
        try {
            JSONObject poetryJson = new JSONObject(this.poetryData);
            String coverUrl = poetryJson.optString("cover_url");
            // Long-form poems show the built-in background and ignore cover_url; other types load
            // cover_url into the image view and hide that background.
            if (isLongFormType) {
                ctlDefaultBackground.setVisibility(View.VISIBLE);
                tvUserName.setTextColor(-16777216);
                poetryTextView.setTextColor(-16777216);
                setUserNameIcon(true);
            } else {
                ctlDefaultBackground.setVisibility(View.GONE);
                civCover.setImageURI(coverUrl);
                tvUserName.setTextColor(-1);
                poetryTextView.setTextColor(-1);
                setUserNameIcon(false);
            }

            List<String> rows = GsonHelper.fromJsonArray(poetryJson.optJSONArray("rows"), String.class);

            // lineCount must be set before updateShareLayout, which reads it; the card starts in
            // the small-font layout.
            this.lineCount = rows.size();
            updateShareLayout(true);
            StringBuilder stringBuilder = new StringBuilder();
            // Rows are joined with newlines and no trailing one, so the rows a, b and c become a,
            // newline, b, newline, c.
            for (int i = 0; i < rows.size(); i++) {
                stringBuilder.append(rows.get(i));
                if (i < rows.size() - 1) {
                    stringBuilder.append("\n");
                }
            }
            poetryTextView.setText(stringBuilder.toString());
            tvUserName.setText(UserManager.getInstance().userInfo.getNickname());
        } catch (JSONException unused) {
            finish();
        }
        // Reports the AIZUOSHI task to TaskRewardHelper every time this screen gets past the
        // empty-data check.
        new TaskRewardHelper().completeTask(this, "AIZUOSHI", 0);
    }

    /**
     * smallFont picks the 22dp or 27dp per-line glyph size used in the long-form width formula,
     * matching the text size the font toggle sets.
     */
    public final void updateShareLayout(boolean smallFont) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ctlShareContent.getLayoutParams();
        if (isLongFormType) {
            // This is integer division: 2340/1080 is 2 and takes the taller branch, while
            // 1920/1080 is 1, so only screens at least twice as tall as wide use the 520/300
            // proportion.
            if (AppGlobals.getScreenHeight() / AppGlobals.getScreenWidth() <= 1) {
                // On shorter screens long-form cards keep their current width and only get a
                // height of 425/300 of the screen width minus 50dp.
                layoutParams.height = (int) (((double) (425 * (AppGlobals.getScreenWidth() - AppGlobals.dp2px(50.0f)))) / 300.0d);
            } else {
                layoutParams.height = (int) (((double) (520 * (AppGlobals.getScreenWidth() - AppGlobals.dp2px(50.0f)))) / 300.0d);
                layoutParams.matchConstraintMaxWidth = AppGlobals.getScreenWidth() - AppGlobals.dp2px(50.0f);
                // The content width grows with the number of vertical lines.
                int contentWidth = ((AppGlobals.dp2px(smallFont ? 22.0f : 27.0f) * lineCount) + (AppGlobals.dp2px(12.0f) * lineCount)) + AppGlobals.dp2px(70.0f);
                // Example at 3 px per dp with 8 lines and the small font: 8 × (66 + 36) + 210 =
                // 1026 px, which is at least 1080 − 150 = 930, so the card becomes 1026 px wide
                // and scrolls sideways.
                if (contentWidth >= AppGlobals.getScreenWidth() - AppGlobals.dp2px(50.0f)) {
                    layoutParams.width = contentWidth;
                } else {
                    layoutParams.width = AppGlobals.getScreenWidth() - AppGlobals.dp2px(50.0f);
                }
            }
        } else if (AppGlobals.getScreenHeight() / AppGlobals.getScreenWidth() <= 1) {
            // Other types set only the width and let the dimension ratio derive the height,
            // 300:425 or 300:520 by the same screen test.
            layoutParams.width = AppGlobals.getScreenWidth() - AppGlobals.dp2px(50.0f);
            layoutParams.dimensionRatio = "300:425";
        } else {
            layoutParams.width = AppGlobals.getScreenWidth() - AppGlobals.dp2px(50.0f);
            layoutParams.dimensionRatio = "300:520";
        }
        ctlShareContent.setLayoutParams(layoutParams);
        // After 100 ms, giving the new size a chance to be laid out, the scroll view jumps to its
        // right end.
        scrollView.postDelayed(new Runnable() {
            public void run() {
                scrollView.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);
    }

    public final void setUserNameIcon(boolean yellow) {
        // setBounds is needed because setCompoundDrawables draws with the drawable's own bounds;
        // the icon sits below the name.
        Drawable drawable = getResources().getDrawable(yellow ? R.drawable.ic_second_floor_user_bottom_yellow : R.drawable.ic_second_floor_user_bottom);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvUserName.setCompoundDrawables(null, null, null, drawable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled results are ignored. Request 1001 is the gallery pick started by the binding
        // class, and it launches UCrop into a fixed cache file using the card's current
        // width-to-height ratio.
        if (resultCode == RESULT_OK) {
            if (requestCode != UCrop.REQUEST_CROP) {
                if (requestCode == 1001) {
                    UCrop crop = UCrop.of(intent.getData(), Uri.fromFile(new File(getCacheDir(), "poetry_background.jpeg")));
                    crop.withAspectRatio((float) ctlShareContent.getWidth(), (float) ctlShareContent.getHeight());
                    UCrop.Options options = new UCrop.Options();
                    options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                    options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                    options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                    options.setCompressionQuality(90);
                    options.setHideBottomControls(true);
                    crop.withOptions(options);
                    crop.start(this);
                }
            } else {
                Uri output = UCrop.getOutput(intent);
                if (output != null) {
                    // The crop always writes to the same file URI, so Fresco's cached copy is
                    // evicted first; otherwise the old picture would show again.
                    Fresco.getImagePipeline().evictFromCache(output);
                    // When the built-in background was showing, it is hidden and the text colours
                    // change for the photo; otherwise only the image is replaced.
                    if (ctlDefaultBackground.getVisibility() == View.VISIBLE) {
                        ctlDefaultBackground.setVisibility(View.GONE);
                        civCover.setImageURI(output);
                        tvUserName.setTextColor(-1);
                        poetryTextView.setTextColor(-1);
                        setUserNameIcon(true);
                    } else {
                        civCover.setImageURI(output);
                    }
                }
            }
        }
    }
}
