/*
 * Shows the share sheet, hides the optional rows from flags read in onCreate, and routes every tap
 * through onClick. Each platform row calls share, which either hands the platform's Chinese name
 * to shareListener or builds web-page share parameters from the public fields and sends them
 * through ShareSDK. The fields are plain public state, so the caller sets them before the dialog
 * is first shown.
 */
package com.ralvalor.wenbo.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ralvalor.wenbo.R;

import app.core.common.dialog.BaseDialog;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import links.WebLinks;

/**
 * The share sheet: WeChat, Moments, QQ and Weibo, and, where the screen asks for them, save image,
 * report and delete. With a shareListener the screen shares itself (e.g. an image it drew);
 * otherwise the content's link is shared through ShareSDK.
 */
public class ShareDialog extends BaseDialog implements View.OnClickListener {
    /** Shares to the named platform ("微信", "朋友圈", "QQ", "微博"). */
    public interface ShareListener {
        void onShare(String platformName);
    }

    public String title;
    public String text;
    public String imageUrl;
    public String shareUrl;
    /** What kind of content is shared, and its id; together they make the link when shareUrl is empty. */
    public int shareType;
    public int contentId;
    public boolean showSave;
    public boolean showReport;
    public boolean showDelete;
    public ShareListener shareListener;
    public Runnable saveListener;
    public Runnable reportListener;
    public Runnable deleteListener;

    public ShareDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        setCanceledOnTouchOutside(true);
        int[] ids = {R.id.tv_share_wechat, R.id.tv_share_moments, R.id.tv_share_qq, R.id.tv_share_weibo,
                R.id.tv_share_save, R.id.tv_share_report, R.id.tv_share_delete, R.id.tv_share_cancel};
        for (int id : ids) findViewById(id).setOnClickListener(this);
        // Visibility is applied only when the dialog is created, so flags changed after the first
        // show have no effect.
        findViewById(R.id.tv_share_save).setVisibility(showSave ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_share_report).setVisibility(showReport ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_share_delete).setVisibility(showDelete ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_share_wechat) {
            share("微信", Wechat.NAME);
        } else if (id == R.id.tv_share_moments) {
            share("朋友圈", WechatMoments.NAME);
        } else if (id == R.id.tv_share_qq) {
            share("QQ", QQ.NAME);
        } else if (id == R.id.tv_share_weibo) {
            share("微博", SinaWeibo.NAME);
        } else if (id == R.id.tv_share_save) {
            // Save leaves the sheet open, while report and delete close it before running their
            // callback.
            if (saveListener != null) saveListener.run();
        } else if (id == R.id.tv_share_report) {
            dismiss();
            if (reportListener != null) reportListener.run();
        } else if (id == R.id.tv_share_delete) {
            dismiss();
            if (deleteListener != null) deleteListener.run();
        } else {
            // Cancel, and any other id, only closes the sheet.
            dismiss();
        }
    }

    private void share(String platformName, String platformKey) {
        if (shareListener != null) {
            // This path returns early without dismissing, so closing the sheet is left to the
            // listener.
            shareListener.onShare(platformName);
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(title);
        params.setText(text);
        params.setImageUrl(imageUrl);
        // TextUtils.isEmpty treats null like "", so an unset shareUrl also uses the built link;
        // shareType 3 and contentId 42 give H5_BASE + "/share/index.html?type=3&id=42".
        params.setUrl(TextUtils.isEmpty(shareUrl)
                ? WebLinks.H5_BASE + "/share/index.html?type=" + shareType + "&id=" + contentId : shareUrl);
        // The sheet closes right after the share call, without waiting for its result.
        ShareSDK.getPlatform(platformKey).share(params);
        dismiss();
    }
}
