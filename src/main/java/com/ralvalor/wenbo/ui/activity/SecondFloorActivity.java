/*
 * Card-swipe recommendation screen. onCreate disables the share and create-card buttons, sets a
 * RecommendAdapter and a SecondFloorFlingListener on the swipe view, and fetches recommended
 * poetry. Each successful fetch appends the parsed items and enables both buttons, so they stay
 * disabled until data has arrived. saveImage and shareImage are called from the share dialog,
 * which the view binding builds from the current card's bitmap. Both dismiss that dialog after
 * acting.
 */
package com.ralvalor.wenbo.ui.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.ralvalor.framework.common.BaseActivity;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.RecommendPoetryBean;
import com.ralvalor.wenbo.ui.dialog.ShareDialog;

import app.json.CallbackObserver;
import app.adapter.RecommendAdapter;
import app.api.service.ApiClient;
import app.ui.callback.SecondFloorFlingListener;
import app.ui.callback.SecondFloorShareListener;

import java.util.List;

import org.json.JSONObject;

import app.util.AppGlobals;

/**
 * <p>描述：二楼-->推荐界面</p>
 */
public class SecondFloorActivity extends BaseActivity {

    @BindView(R.id.swipe_view)
    public SwipeFlingAdapterView sfSecondFloor;                // 可以使卡片左右划出飞行的view
    @BindView(R.id.tv_share) public TextView tvShare;          // 分享
    @BindView(R.id.tv_create_card) public TextView tvCreateCard;// 生成诗词卡片
    public RecommendAdapter adapter;

    @Override public boolean isImmersiveEnabled()  // 是否是沉浸状态
    {return true;}

    /**
     * Uses the same animation pair as the back-home button in the view binding.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.second_floor_activity_in,
                                  R.anim.second_floor_activity_out);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_floor);
        ButterKnife.bind(this);

        tvShare.setEnabled(false);
        tvCreateCard.setEnabled(false);

        adapter = new RecommendAdapter();
        sfSecondFloor.setAdapter(adapter);
        sfSecondFloor.setFlingListener(new SecondFloorFlingListener(this));
        loadPoetry();
    }

    /**
     * The request runs on the io scheduler and results arrive on the main thread. bindToLifecycle
     * ties the subscription to the activity's lifecycle.
     */
    public final void loadPoetry() {
        ApiClient.getCommonService()
                 .fetchRecommendPoetry()
                 .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                 .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                 .compose(bindToLifecycle())
                 .subscribe(new CallbackObserver<JSONObject>() {
                     @Override public void onSuccess(JSONObject jsonObject) {
                         List<RecommendPoetryBean> result = RecommendPoetryBean.paresJSON(jsonObject);
                         // 列表为空时才需要刷新
                         if (adapter.isEmpty()) {
                             adapter.items.addAll(result);
                             adapter.notifyDataSetChanged();
                         } else {
                             // When cards already exist, the list only grows and no
                             // notifyDataSetChanged is called here.
                             adapter.items.addAll(result);
                         }

                         tvShare.setEnabled(true);
                         tvCreateCard.setEnabled(true);
                     }

                     // Shows the error message as a toast. The buttons stay disabled unless an
                     // earlier fetch succeeded.
                     @Override public void onError(Throwable e) {
                         e.printStackTrace();
                         SecondFloorActivity.this.showToast(e.getMessage());
                     }
                 });
    }

    // 销毁Bitmap
    public static void dealDialogDismiss(View view, DialogInterface dialog) {
        view.destroyDrawingCache();
    }

    // 保存图片到相册
    public void saveImage(Bitmap bitmap, ShareDialog shareDialog) {
        // Inserts the bitmap into the device image store with the title "窗口" and an empty
        // description, then shows a toast and closes the dialog.
        MediaStore.Images.Media.insertImage(getContentResolver(),
                                            bitmap,
                                            "窗口",
                                            "");
        showToast("保存成功");
        shareDialog.dismiss();
    }

    // 分享图片到相应平台
    public void shareImage(Bitmap bitmap, ShareDialog shareDialog, String name) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_IMAGE);
        Platform platform;
        // name is the label chosen in the dialog. "微信" selects Wechat and "朋友圈" selects
        // WechatMoments; any other label falls back to QQ.
        switch (name) {
            case "微信":
                platform = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case "朋友圈":
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                break;
            default:
                platform = ShareSDK.getPlatform(QQ.NAME);
                break;
        }

        // The platform is compared by reference with the QQ platform instance. Every platform gets
        // the bitmap saved to a file through AppGlobals.saveBitmap, and only the non-QQ ones also
        // get the app name as text.
        if (platform != ShareSDK.getPlatform(QQ.NAME)) {
            shareParams.setImagePath(AppGlobals.saveBitmap(bitmap, SecondFloorActivity.this));
            shareParams.setText(getResources().getString(R.string.app_name));
        } else {
            shareParams.setImagePath(AppGlobals.saveBitmap(bitmap, SecondFloorActivity.this));
        }

        // Share results are reported to SecondFloorShareListener. The dialog closes right after
        // the share call, without waiting for that result.
        platform.setPlatformActionListener(new SecondFloorShareListener(this));
        //关闭sso授权
        platform.SSOSetting(false);
        // 执行图文分享
        platform.share(shareParams);
        shareDialog.dismiss();
    }
}
