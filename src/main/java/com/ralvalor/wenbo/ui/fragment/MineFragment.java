/*
 * Shows the user's profile header (avatar, nickname, fan, follow and score counts) and two
 * horizontal rows of function entries, and opens the matching screen when one is tapped.
 * `initView` builds both rows, then `updateProfileView` draws the header from the user stored in
 * `UserManager` and sets `isLoggedIn`. If a token exists, `loadUserInfo` fetches fresh data, saves
 * it, marks the notice and update entries, and draws the header again. Redraws also come from
 * `onResume`, from `setUserVisibleHint` when the tab becomes visible while signed in, and from
 * `UserInfoChangedEvent` posts. The fragment is registered on the default EventBus from `onCreate`
 * to `onDestroy`.
 */
package com.ralvalor.wenbo.ui.fragment;

import app.util.AppGlobals;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.umeng.analytics.MobclickAgent;
import com.ralvalor.framework.network.ApiException;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.apiservice.CommonService;
import com.ralvalor.wenbo.bean.ProfileCenterFunBean;
import com.ralvalor.wenbo.bean.UserInfo;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.event.UserInfoChangedEvent;
import com.ralvalor.wenbo.task.score.ui.ScoreMallActivity;
import com.ralvalor.wenbo.ui.activity.AboutUsActivity;
import com.ralvalor.wenbo.ui.activity.AccountSettingsActivity;
import com.ralvalor.wenbo.ui.activity.FansFollowActivity;
import com.ralvalor.wenbo.ui.activity.FeedBackActivity;
import com.ralvalor.wenbo.ui.activity.MsgNoticeActivity;
import com.ralvalor.wenbo.ui.activity.MyCollectActivity;
import com.ralvalor.wenbo.ui.activity.MyStoryActivity;
import com.ralvalor.wenbo.ui.activity.PrivacySettingsActivity;
import com.ralvalor.wenbo.ui.activity.TaskCenterActivity;

import com.app.framework.base.BaseFragment2;
import app.decoration.LinearSpacingDecoration;
import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.adapter.FunctionAdapter;
import app.skin.UserManager;
import app.api.service.ApiClient;
import app.stat.TaskRewardHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MineFragment extends BaseFragment2 {
    @BindView(R.id.civ_avatar)
    public CustomImageView civAvatar;
    @BindView(R.id.tv_fans_count)
    public TextView tvFansCount;
    @BindView(R.id.tv_follow_count)
    public TextView tvFollowCount;
    @BindView(R.id.iv_edit_profile)
    public ImageView ivEditProfile;
    @BindView(R.id.ll_fans_collect)
    public LinearLayout llFansCollect;
    @BindView(R.id.tv_task_score)
    public TextView tvScore;
    @BindView(R.id.rcv_my)
    public RecyclerView mMyRecyclerView;
    @BindView(R.id.rcv_more)
    public RecyclerView mMoreRecyclerView;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.tv_no_login)
    public TextView tvNoLogin;

    /**
     * Holds the four sign-in entries in the order built in `initView`, so position 2 is the
     * message-notice entry that `loadUserInfo` updates with the unread count.
     */
    public MultiTypeAdapter myFunAdapter;
    /**
     * Holds the three entries that need no sign-in, in the order built in `initView`; position 1
     * is the about-us entry, which receives the "update" payload.
     */
    public MultiTypeAdapter moreFunAdapter;
    /**
     * Only `updateProfileView` writes this, so it stays false until the header has been drawn
     * once, and `setUserVisibleHint` does no fetch before then.
     */
    public boolean isLoggedIn = false;
    public UserInfo userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Fetches the profile on an IO thread and handles the result on the main thread. On success it
     * replaces the stored user and refreshes the entry badges and the header. On failure it always
     * shows the error message as a toast.
     */
    public final void loadUserInfo() {
        ApiClient.getCommonService().fetchUserInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackObserver<JSONObject>() {
            @Override
            public void onSuccess(JSONObject dataJson) {
                // `optInt` yields 0 when the key is absent, so a response without a count clears
                // the badge rather than failing.
                int newNoticeCount = dataJson.optInt("notice_count");
                UserInfo newUserInfo = GsonHelper.fromJson(dataJson, UserInfo.class);
                // The parsed user carries over the token and real token of the user already
                // stored, so `saveUser` replaces the profile without losing the session held on
                // this device.
                UserInfo nowUser = UserManager.getInstance().userInfo;
                newUserInfo.setToken(nowUser.getToken());
                newUserInfo.setRealToken(nowUser.getRealToken());
                UserManager.getInstance().saveUser(newUserInfo);
                // The count goes as a partial-update payload to position 2, the message-notice
                // entry added third in `initView`.
                myFunAdapter.notifyItemChanged(2, newNoticeCount);

                // The about-us entry is marked only when a new version is stored and it differs
                // from the ignored one. For example, if both keys hold the same value, or
                // `new_version` is empty, nothing is marked.
                String ignoreVersion = AppGlobals.getConfigPrefs().preferences.getString("ignore_version", null);
                String newVersion = AppGlobals.getConfigPrefs().preferences.getString("new_version", null);
                if (!TextUtils.isEmpty(newVersion) && !newVersion.equals(ignoreVersion)) {
                    moreFunAdapter.notifyItemChanged(1, "update");
                }
                // Redraws from the user just saved, so the header shows the server's counts,
                // nickname and avatar.
                updateProfileView();
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                // Only an `ApiException` with code 406 clears the stored user and redraws the
                // header in its signed-out layout; every other error just shows the toast.
                if (t instanceof ApiException) {
                    if (((ApiException) t).code == 406) {
                        UserManager.getInstance().clear();
                        refreshProfile(MineFragment.this);
                    }
                }
                showToast(t.getMessage());
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isLoggedIn) {
            loadUserInfo();
        }
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Reads the session state from `UserManager`, caches it in `isLoggedIn` and `userInfo`, and
     * switches the header between its signed-in layout and its signed-out layout.
     */
    public final void updateProfileView() {
        isLoggedIn = UserManager.getInstance().hasToken();
        userInfo = UserManager.getInstance().userInfo;
        if (isLoggedIn) {
            tvNoLogin.setVisibility(View.GONE);
            llFansCollect.setVisibility(View.VISIBLE);
            // Each label is formatted with the device's default locale, so the digits follow that
            // locale.
            tvFansCount.setText(String.format(Locale.getDefault(), "粉丝 %d", userInfo.getFansCount()));
            tvFollowCount.setText(String.format(Locale.getDefault(), "关注 %d", userInfo.getFollowCount()));
            tvScore.setText(String.format(Locale.getDefault(), "积分  %d", userInfo.getScore()));
            tvNickname.setText(userInfo.getNickname());
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
            // Once the final image is set, the placeholder background is removed so it does not
            // show behind the loaded avatar.
            controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    civAvatar.setBackgroundResource(0);
                }
            });
            controller.setUri(userInfo.getAvatar());
            AbstractDraweeController draweeController = controller.build();
            civAvatar.setController(draweeController);
            tvNoLogin.setVisibility(View.GONE);
            ivEditProfile.setVisibility(View.VISIBLE);
        } else {
            // In the signed-out case, the avatar image URI is cleared and the default avatar is
            // shown as the background, which the image listener above removes again after a later
            // sign-in.
            tvNickname.setVisibility(View.VISIBLE);
            tvNickname.setText("");
            llFansCollect.setVisibility(View.GONE);
            civAvatar.setImageURI("");
            civAvatar.setBackgroundResource(R.drawable.ic_default_avatar);
            tvScore.setText("");
            tvNoLogin.setVisibility(View.VISIBLE);
            ivEditProfile.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with the unregister in `onDestroy`, so `onUserInfoChanged`
        // receives events for the fragment's whole life, even while its view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_fans_count, R.id.tv_follow_count})
    public void onFansFollowClick(View v) {
        // There is no context once the fragment is detached, so the click is ignored.
        if (getContext() == null) {
            return;
        }
        // One handler serves both counts. A tap on the fan count opens the page with `isFansPage`
        // true, and a tap on the follow count opens it with `isFansPage` false.
        boolean onFans = v.getId() == R.id.tv_fans_count;
        Intent intent = new Intent();
        intent.setClass(getContext(), FansFollowActivity.class);
        intent.putExtra("isFansPage", onFans);
        startActivity(intent);
    }

    @OnClick({R.id.iv_task_center, R.id.ctl_exchange})
    public void onItemTaskCenterClick(View v) {
        if (getActivity() == null) {
            return;
        }
        // The host activity must be a `BaseWenBoActivity`, or the cast throws. Both entries stop
        // here when `checkLogin` returns false.
        if (!((BaseWenBoActivity) getActivity()).checkLogin()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_task_center:
                // The task-center entry reports two analytics events before it opens; the exchange
                // entry reports none.
                TaskRewardHelper.reportEvent("个人中心页面[任务中心]入口转化量");
                MobclickAgent.onEvent(getContext(), "mine_task_click");
                launchActivity(TaskCenterActivity.class);
                break;
            case R.id.ctl_exchange:
                launchActivity(ScoreMallActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * This lets the anonymous observer in `loadUserInfo` redraw the header after a 406 error has
     * cleared the user.
     */
    public static void refreshProfile(MineFragment fragment) {
        fragment.updateProfileView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the stored user only and makes no network call, so changes saved elsewhere
        // show up on return.
        updateProfileView();
    }

    @Override
    public void initView(View view) {
        // The views must be bound before any field below is used.
        ButterKnife.bind(this, view);
        myFunAdapter = new MultiTypeAdapter();
        List<ProfileCenterFunBean> myFunItems = new ArrayList<>();
        myFunItems.add(new ProfileCenterFunBean(ProfileCenterFunBean.ITEM_MY_VIDEO, R.string.my_video, R.drawable.ic_profile_center_my_video, true));
        myFunItems.add(new ProfileCenterFunBean(ProfileCenterFunBean.ITEM_MY_COLLECT, R.string.my_collect, R.drawable.ic_profile_center_my_collect, true));
        myFunItems.add(new ProfileCenterFunBean(ProfileCenterFunBean.ITEM_MSG_NOTICE, R.string.msg_notice, R.drawable.ic_profile_center_msg_notice, true));
        myFunItems.add(new ProfileCenterFunBean(ProfileCenterFunBean.ITEM_ACCOUNT_SETTINGS, R.string.account_settings, R.drawable.ic_profile_center_account_settings, true));
        // The adapter reports a tapped position, which is looked up in the same list that was
        // given to `setItems`, so the list and the adapter must stay in the same order.
        myFunAdapter.register(ProfileCenterFunBean.class, new FunctionAdapter(index -> onFunItemClick(myFunItems.get(index))));
        myFunAdapter.setItems(myFunItems);
        mMyRecyclerView.setAdapter(myFunAdapter);
        mMyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // The screen width, minus 232 dp, is split into three gaps. For example, on a 1080 px
        // screen where 232 dp is 696 px, each gap is (1080 - 696) / 3 = 128 px, which `px2dp` then
        // converts back.
        int hDp = AppGlobals.dp2px(232);
        float spacing = (AppGlobals.getScreenWidth() - hDp) / (float) 3;
        mMyRecyclerView.addItemDecoration(new LinearSpacingDecoration(getContext(), AppGlobals.px2dp(spacing), 0, false));
        myFunAdapter.notifyDataSetChanged();
        mMyRecyclerView.setNestedScrollingEnabled(false);

        moreFunAdapter = new MultiTypeAdapter();
        List<ProfileCenterFunBean> moreFunItems = new ArrayList<>();
        // These entries pass false for the sign-in flag, so `onFunItemClick` opens them without
        // calling `checkLogin`.
        moreFunItems.add(new ProfileCenterFunBean(ProfileCenterFunBean.ITEM_PRIVACY_SETTINGS, R.string.privacy_settings, R.drawable.ic_profile_center_privcay_settings, false));
        moreFunItems.add(new ProfileCenterFunBean(ProfileCenterFunBean.ITEM_ABOUT_US, R.string.about_us, R.drawable.ic_profile_center_about_us, false));
        moreFunItems.add(new ProfileCenterFunBean(ProfileCenterFunBean.ITEM_FEEDBACK, R.string.feedback, R.drawable.ic_profile_center_feedback, false));
        moreFunAdapter.register(ProfileCenterFunBean.class, new FunctionAdapter(index -> onFunItemClick(moreFunItems.get(index))));
        moreFunAdapter.setItems(moreFunItems);
        mMoreRecyclerView.setAdapter(moreFunAdapter);
        mMoreRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // The same gap computed for the first row is reused here.
        mMoreRecyclerView.addItemDecoration(new LinearSpacingDecoration(getContext(), AppGlobals.px2dp(spacing), 0, false));
        moreFunAdapter.notifyDataSetChanged();
        mMoreRecyclerView.setNestedScrollingEnabled(false);

        // The first draw sets `isLoggedIn`, which decides whether the server refresh is started.
        updateProfileView();
        if (isLoggedIn) {
            loadUserInfo();
        }
    }

    /**
     * Entries flagged as needing sign-in stop unless the host activity's `checkLogin` passes. The
     * others go straight to the switch, where each id opens one activity, most after an analytics
     * event.
     */
    public final void onFunItemClick(ProfileCenterFunBean item) {
        if (item.isNeedLogin()) {
            if (getActivity() == null) {
                return;
            }
            if (!((BaseWenBoActivity) getActivity()).checkLogin()) {
                return;
            }
        }
        switch (item.getId()) {
            case ProfileCenterFunBean.ITEM_MY_VIDEO:
                MobclickAgent.onEvent(getContext(), "mine_mystory_click");
                launchActivity(MyStoryActivity.class);
                break;
            case ProfileCenterFunBean.ITEM_MY_COLLECT:
                MobclickAgent.onEvent(getContext(), "mine_mycollect_click");
                launchActivity(MyCollectActivity.class);
                break;
            case ProfileCenterFunBean.ITEM_MSG_NOTICE:
                MobclickAgent.onEvent(getContext(), "mine_message_click");
                launchActivity(MsgNoticeActivity.class);
                break;
            case ProfileCenterFunBean.ITEM_ACCOUNT_SETTINGS:
                MobclickAgent.onEvent(getContext(), "mine_account_setting_click");
                launchActivity(AccountSettingsActivity.class);
                break;
            case ProfileCenterFunBean.ITEM_PRIVACY_SETTINGS:
                launchActivity(PrivacySettingsActivity.class);
                break;
            case ProfileCenterFunBean.ITEM_ABOUT_US:
                MobclickAgent.onEvent(getContext(), "mine_aboutus_click");
                launchActivity(AboutUsActivity.class);
                break;
            case ProfileCenterFunBean.ITEM_FEEDBACK:
                launchActivity(FeedBackActivity.class);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoChangedEvent event) {
        if (event.isNeedLoaded) {
            loadUserInfo();
        } else {
            updateProfileView();
        }
    }
}
