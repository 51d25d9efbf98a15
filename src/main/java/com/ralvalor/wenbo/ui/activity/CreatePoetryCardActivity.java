/*
 * Builds a poetry card screen from a RecommendPoetryBean: the date and cover come from the bean,
 * while the title, author and content lines are fixed text. Saving and sharing take an already
 * rendered bitmap and the share dialog, and dismiss the dialog when done. checkSensitiveContent
 * sends the combined card text to the server and hands the reply to CreatePoetryCardCallback.
 * onActivityResult passes a picked image to UCrop at a fixed aspect ratio, and the cropped result
 * replaces the cover.
 */
package com.ralvalor.wenbo.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.yalantis.ucrop.UCrop;
import com.ralvalor.framework.common.BaseActivity;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.PoetryContentViewBinder;
import com.ralvalor.wenbo.bean.RecommendPoetryBean;
import com.ralvalor.wenbo.ui.dialog.ShareDialog;

import app.util.AppGlobals;

import app.api.service.ApiClient;
import app.ui.callback.CreatePoetryCardCallback;
import app.ui.callback.CreatePoetryCardShareListener;

import com.drakeet.multitype.MultiTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @description: 制作诗词卡片
 */
public class CreatePoetryCardActivity extends BaseActivity {

    @BindView(R.id.tv_lunar_calendar)
    public TextView tvLunarCalendar;
    @BindView(R.id.tv_gregorian_calendar)
    public TextView tvGregorianYearMonth;
    @BindView(R.id.tv_day)
    public TextView tvGregorianDay;
    @BindView(R.id.tv_poetry_title)
    public TextView tvPoetryTitle;
    @BindView(R.id.poetry_content)
    public RecyclerView mRecyclerView;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.civ_poetry_background)
    public CustomImageView civCover;
    @BindView(R.id.tv_user_name)
    public TextView tvAuthor;
    @BindView(R.id.ctl_share_content)
    public ConstraintLayout ctlShareContent;

    public MultiTypeAdapter adapter;
    /**
     * Double-brace initialisation creates an anonymous ArrayList subclass holding four placeholder
     * content lines.
     */
    public List<String> contentItems = new ArrayList<String>() {
        {
            add("这里是正文");
            add("这里是正文");
            add("这里是正文");
            add("这里是正文");
        }
    };
    public String cardSign;
    public String cardTitle;
    public RecommendPoetryBean poetry;

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_poetry_card);
        ButterKnife.bind(this);

        poetry = getIntent().getParcelableExtra("data");
        if (poetry == null) {
            finish();
            return;
        }

        tvLunarCalendar.setText(poetry.getLunarCalendar());
        // Month and year are not zero-padded, so month 5 prints as "5", not "05".
        tvGregorianYearMonth.setText(String.format(Locale.getDefault(), "%d-%d",
                poetry.getGregorianYear(), poetry.getGregorianMonth()));
        tvGregorianDay.setText(String.valueOf(poetry.getGregorianDay()));
        civCover.setImageURI(poetry.getCoverUrl());
        tvAuthor.setText("名称");
        tvPoetryTitle.setText("标题");

        adapter = new MultiTypeAdapter();
        adapter.setItems(contentItems);
        // Pushes the back button down by the status bar height, because the immersive layout draws
        // beneath the status bar.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) ivBack.getLayoutParams();
        lp.topMargin = AppGlobals.getStatusBarHeight();
        ivBack.setLayoutParams(lp);
        // 添加绑定
        adapter.register(String.class, new PoetryContentViewBinder());
        mRecyclerView.setAdapter(adapter);
        // With reverseLayout set to true on a horizontal list, the first content line appears at
        // the right end and later lines follow to the left.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        adapter.notifyDataSetChanged();
    }

    /**
     * @description 保存图片到本地
     */
    public void saveImageToGallery(Bitmap bmp, ShareDialog shareDialog) {
        // The bitmap is inserted into the shared image store with a fixed title and an empty
        // description.
        MediaStore.Images.Media.insertImage(getContentResolver(), bmp, "窗口", "");
        showToast("保存成功");
        shareDialog.dismiss();
    }

    /**
     * @description 分享图片到QQ、微信或微信朋友圈
     */
    public void shareToPlatform(Bitmap bmp, ShareDialog shareDialog, String platformName) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_IMAGE);
        Platform platform;
        // Chooses the target from its display label; any label other than the two WeChat ones
        // falls through to QQ.
        switch (platformName) {
            case "微信":
                platform = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case "朋友圈":
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                break;
            default:
                platform = ShareSDK.getPlatform(QQ.NAME);
        }
        // Compares platform instances: non-QQ targets also get the app name as text, and QQ gets
        // only the image. Both save the bitmap to a file and pass that file's path.
        if (platform != ShareSDK.getPlatform(QQ.NAME)) {
            shareParams.setText(getResources().getString(R.string.app_name));
            shareParams.setImagePath(AppGlobals.saveBitmap(bmp, this));
        } else {
            shareParams.setImagePath(AppGlobals.saveBitmap(bmp, this));
        }
        platform.setPlatformActionListener(new CreatePoetryCardShareListener(this));
        platform.SSOSetting(false);
        // Sharing reports its outcome through the listener set above, and the dialog is closed
        // right after the request is sent.
        platform.share(shareParams);
        shareDialog.dismiss();
    }

    /**
     * 分享图片底部清理缓存
     *
     * @param dialogInterface dialog接口
     */
    public void clearShareCache(DialogInterface dialogInterface) {
        ctlShareContent.destroyDrawingCache();
    }

    public static void showTip(CreatePoetryCardActivity activity, String msg) {
        activity.showToast(msg);
    }

    public static void showHint(CreatePoetryCardActivity activity, String msg) {
        activity.showToast(msg);
    }

    public void checkSensitiveContent(String sign, String title, List contents) {
        // Concatenating the list calls its toString; sign "s", title "t" and contents [a, b] are
        // sent as "st[a, b]".
        ApiClient.getCommonService().checkSensitiveWord(sign + title + contents)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CreatePoetryCardCallback(this, sign, title, contents));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 更换背景完成后处理
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // Every crop writes to the same cache file, so its Uri never changes.
                    Uri outUri = Uri.fromFile(new File(getCacheDir(), "poetry_background.jpeg"));
                    // 打开裁剪并设置返回图片比例系数
                    UCrop uCrop = UCrop.of(data.getData(), outUri);
                    // Locks the crop to a 335:575 ratio.
                    uCrop.withAspectRatio(335, 575);
                    UCrop.Options options = new UCrop.Options();
                    options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                    options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                    options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                    options.setCompressionQuality(90);
                    options.setHideBottomControls(true);
                    uCrop.withOptions(options);
                    uCrop.start(this);
                    break;
                case UCrop.REQUEST_CROP:
                    Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        // Because the output Uri is always the same, the old image is evicted from
                        // Fresco's cache first; otherwise the previous cover could be shown again.
                        Fresco.getImagePipeline().evictFromCache(resultUri);
                        civCover.setImageURI(resultUri);
                    }
                    break;
            }
        }
    }
}
