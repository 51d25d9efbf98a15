/*
 * Main tab host: five fragments share one container and are swapped by hiding and showing them,
 * while currentFragment and selectedBottomItem track the visible tab and the highlighted nav view.
 * Startup selects the museum tab, registers with EventBus, fetches the skin package and opens any
 * launch ad passed in the intent. When the privacy_show_timestamp key is absent, a privacy dialog
 * is shown. Otherwise checkAppVersion runs, and unless it shows an update dialog it ends in
 * showSignInTaskIfNeeded, which offers the sign-in dialog at most once per calendar day. EventBus
 * events can switch tabs or open a page.
 */
package com.ralvalor.wenbo.ui.activity;

import androidx.fragment.app.FragmentTransaction;

import app.util.AppGlobals;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.BannerInfo;
import com.ralvalor.wenbo.bean.TaskBean;
import com.ralvalor.wenbo.common.PrivacyAgreementDialog;
import com.ralvalor.wenbo.event.ClickWenBo;
import com.ralvalor.wenbo.task.score.ui.ScoreMallFragment;
import com.ralvalor.wenbo.ui.dialog.SignInTaskDialogFragment;
import com.ralvalor.wenbo.ui.dialog.UpdateVersionDialogFragment;
import com.ralvalor.wenbo.ui.fragment.DiscoveryFragment;
import com.ralvalor.wenbo.ui.fragment.MainHomePageFragment;
import com.ralvalor.wenbo.ui.fragment.MainPavilionFragment;
import com.ralvalor.wenbo.ui.fragment.MineFragment;

import app.json.CallbackObserver;
import app.util.DateUtils;
import app.api.service.ApiClient;
import app.skin.UserManager;
import app.ui.callback.MainCallback;
import app.ui.callback.MainPrivacyListener;
import app.ui.callback.MainUpdateVersionListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MainActivity extends SkinActivity {

    @BindView(R.id.tv_museum)
    public TextView tvMuseum;

    // 首页
    public MainHomePageFragment homePageFragment;
    // 积分兑换
    public ScoreMallFragment scoreMallFragment;
    // 发现
    public DiscoveryFragment discoveryFragment;
    // 亭子
    public MainPavilionFragment pavilionFragment;
    // 我
    public MineFragment mineFragment;
    // 当前显示
    public Fragment currentFragment;
    // 当前点击的item
    public View selectedBottomItem;

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        LinearLayout bottomNavLayout = findViewById(R.id.bottom_nav_layout);
        // Tab fragments restored by the fragment manager are dropped; fresh ones are created below.
        if (savedInstanceState != null) {
            // Without this step, fragments restored into fl_container would stay attached next to
            // the fresh instances created below, which switchFragment adds to the same container.
            FragmentTransaction staleTransaction = getSupportFragmentManager().beginTransaction();
            for (Fragment stale : getSupportFragmentManager().getFragments()) {
                if (stale.getId() == R.id.fl_container) {
                    staleTransaction.remove(stale);
                }
            }
            staleTransaction.commit();
        }
        // 初始化五个Fragment
        homePageFragment = new MainHomePageFragment();
        scoreMallFragment = new ScoreMallFragment();
        discoveryFragment = new DiscoveryFragment();
        mineFragment = new MineFragment();
        pavilionFragment = new MainPavilionFragment();
        // This click goes through MainActivity_ViewBinding's listener into onBottomItemClick,
        // which shows homePageFragment and marks tvMuseum as selected; it must follow the fragment
        // creation above.
        tvMuseum.performClick();
        // Paired with the unregister call in onDestroy; the @Subscribe handlers below depend on
        // this registration.
        EventBus.getDefault().register(this);
        //获取皮肤包
        ApiClient.getCommonService().fetchSkinPackage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new MainCallback(MainActivity.this));
        // 检查是否有启动广告，如果有启动广告，将广告实体传递进来
        if (this.getIntent().hasExtra("ad")) {
            // The ad is read and opened one second later through a post on tvMuseum; a missing
            // parcel is skipped.
            tvMuseum.postDelayed(() -> {
                BannerInfo bannerInfo = getIntent().getParcelableExtra("ad");
                if (bannerInfo != null) {
                    AppGlobals.openBanner(bannerInfo, MainActivity.this);
                }
            }, 1000);
        }
        // Only the presence of the key matters, and its value is not read. When the key is absent,
        // the privacy dialog is shown and cannot be cancelled, and the update check is not started
        // from here.
        if (!AppGlobals.getConfigPrefs().preferences.contains("privacy_show_timestamp")) {
            // 首次打开APP，显示服务协议
            PrivacyAgreementDialog agreementDialog = new PrivacyAgreementDialog();
            agreementDialog.policyListener = new MainPrivacyListener(this);
            agreementDialog.setCancelable(false);
            agreementDialog.show(getSupportFragmentManager(), "privacy");

        } else {
            // 检查APP更新
            checkAppVersion();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @OnClick({R.id.tv_museum, R.id.tv_exchange_gift, R.id.tv_discovery, R.id.tv_mine, R.id.iv_pavilion})
    public void onBottomItemClick(View v) {
        // 点击两次是同一个控件
        if (selectedBottomItem == null) {
            // The first tap just records the view. Tapping a different view clears the old view's
            // selected state, and repeating the current tab changes nothing here.
            selectedBottomItem = v;
        } else if (selectedBottomItem.getId() != v.getId()) {
            selectedBottomItem.setSelected(false);
            selectedBottomItem = v;
        }

        // Java matches case labels regardless of their position, so default handles only ids not
        // listed, which among the bound views is tv_mine; iv_pavilion sends no analytics event.
        switch (v.getId()) {
            case R.id.tv_museum:
                MobclickAgent.onEvent(this, "base_culture_click");
                switchFragment(homePageFragment);
                v.setSelected(true);
                break;
            case R.id.tv_exchange_gift:
                MobclickAgent.onEvent(this, "base_shop_click");
                switchFragment(scoreMallFragment);
                v.setSelected(true);
                break;
            case R.id.tv_discovery:
                MobclickAgent.onEvent(this, "base_find_click");
                switchFragment(discoveryFragment);
                v.setSelected(true);
                break;
            default:
                MobclickAgent.onEvent(this, "base_mine_click");
                switchFragment(mineFragment);
                v.setSelected(true);
                break;
            case R.id.iv_pavilion:
                switchFragment(pavilionFragment);
                v.setSelected(true);
                break;
        }
    }

    public static void showSignInTaskIfNeeded(MainActivity mainActivity) {
        // Without a token, nothing happens. The dialog shows when no time is stored or the stored
        // time falls on another calendar day; for example, if it was last shown yesterday evening,
        // it shows again this morning.
        if (UserManager.getInstance().hasToken()) {
            //检查是否需要弹窗提醒
            long lastShowTime = AppGlobals.getConfigPrefs().preferences.getLong("lastShowTime", 0);
            Calendar lastShowDay = Calendar.getInstance();
            lastShowDay.setTimeInMillis(lastShowTime);
            // 是否显示弹窗
            SignInTaskDialogFragment signInTaskDialogFragment = null;
            Calendar today = Calendar.getInstance();
            boolean shouldShow = lastShowTime == 0 || !DateUtils.isSameDay(lastShowDay, today);
            // 是否弹出签到积分弹窗
            if (shouldShow) {
                signInTaskDialogFragment = new SignInTaskDialogFragment();
                signInTaskDialogFragment.setCancelable(false);
                signInTaskDialogFragment.show(mainActivity.getSupportFragmentManager(), "SignInTask");
            }
            // 更新时间
            SharedPreferences.Editor editor = AppGlobals.getConfigPrefs().preferences.edit();
            // The timestamp is written on every logged-in call, even when no dialog was shown, so
            // the day test always compares against the latest check.
            editor.putLong("lastShowTime", today.getTimeInMillis());
            editor.apply();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickWenBoStory(ClickWenBo clickWenBo) {
        onBottomItemClick(findViewById(R.id.tv_discovery));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskEvent(TaskBean taskBean) {
        // AIZUOSHI opens AiPoetryActivity and DUIHAOLI opens the exchange tab. Every other type
        // selects the museum tab; then SONGYUN moves its pager to page 1, WENWUDAKA or SICIDAKA
        // move it to page 2, and any other type leaves the page as it was.
        if ("AIZUOSHI".equals(taskBean.getType())) {
            launchActivity(AiPoetryActivity.class);
        } else if ("DUIHAOLI".equals(taskBean.getType())) {
            onBottomItemClick(findViewById(R.id.tv_exchange_gift));
        } else {
            onBottomItemClick(findViewById(R.id.tv_museum));
            if ("SONGYUN".equals(taskBean.getType())) {
                homePageFragment.vpContainer.setCurrentItem(1);
            } else if ("WENWUDAKA".equals(taskBean.getType())) {
                homePageFragment.vpContainer.setCurrentItem(2);
            } else if ("SICIDAKA".equals(taskBean.getType())) {
                homePageFragment.vpContainer.setCurrentItem(2);
            }
        }
    }

    /**
     * 切换Fragment
     *
     * @param fragment 当前需要显示的Fragment
     */
    public final void switchFragment(Fragment fragment) {
        // Reselecting the current fragment does nothing. Otherwise one transaction hides the old
        // fragment, adds the new one to fl_container on first use and shows it; for example, going
        // from museum to mine the first time hides homePageFragment, then adds and shows
        // mineFragment.
        if (currentFragment == null || currentFragment != fragment) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (currentFragment != null) {
                fragmentTransaction.hide(currentFragment);
            }
            if (!fragment.isAdded()) {
                fragmentTransaction.add(R.id.fl_container, fragment);
            }
            fragmentTransaction.show(fragment);
            fragmentTransaction.commit();
            // The visibility hints are updated right after commit, so the newly shown fragment is
            // marked visible and the previous one hidden.
            fragment.setUserVisibleHint(true);
            if (currentFragment != null) {
                currentFragment.setUserVisibleHint(false);
            }
            currentFragment = fragment;
        }
    }

    /**
     * 检查是否需要更新
     */
    public void checkAppVersion() {
        ApiClient.getCommonService().checkVersionUpdate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // The response fields read are notice, new_version, notice_msg and url; a
                        // missing field gives 0 from optInt or an empty string from optString.
                        int notice = jsonObject.optInt("notice");
                        String newVersion = jsonObject.optString("new_version");
                        // 保存新版本号
                        if (!TextUtils.isEmpty(newVersion)) {
                            SharedPreferences.Editor editor = AppGlobals.getConfigPrefs().preferences.edit();
                            editor.putString("new_version", newVersion);
                            editor.apply();
                        } else {
                            // 清理缓存
                            AppGlobals.getConfigPrefs().remove("new_version");
                            AppGlobals.getConfigPrefs().remove("ignore_version");
                        }
                        // The update dialog appears only when notice is 1 and it has not yet been
                        // shown on the current calendar day, tracked by vLastShowTime the same way
                        // the sign-in check uses lastShowTime.
                        if (notice == 1) {
                            long vLastShowTime = AppGlobals.getConfigPrefs().preferences.getLong("vLastShowTime", 0);
                            Calendar instanceTime = Calendar.getInstance();
                            instanceTime.setTimeInMillis(vLastShowTime);
                            Calendar instanceNow = Calendar.getInstance();
                            // 首次显示或者是新的一天再次显示
                            boolean shouldShow = vLastShowTime == 0 || !DateUtils.isSameDay(instanceTime, instanceNow);
                            String noticeMsg = jsonObject.optString("notice_msg");
                            String apkUrl = jsonObject.optString("url");
                            if (shouldShow) {
                                // 显示更新弹框
                                UpdateVersionDialogFragment versionDialog = new UpdateVersionDialogFragment();
                                versionDialog.versionName = newVersion;
                                versionDialog.updateContent = noticeMsg;
                                versionDialog.setCancelable(false);
                                versionDialog.listener = new MainUpdateVersionListener(MainActivity.this, versionDialog, apkUrl);
                                versionDialog.show(getSupportFragmentManager(), "");
                                // 记录弹出弹框的时间
                                SharedPreferences.Editor editor = AppGlobals.getConfigPrefs().preferences.edit();
                                editor.putLong("vLastShowTime", instanceNow.getTimeInMillis());
                                editor.apply();
                                // Returning here skips showSignInTaskIfNeeded, so on a day the
                                // update dialog appears, this check does not offer the sign-in
                                // dialog.
                                return;
                            }
                        }
                        showSignInTaskIfNeeded(MainActivity.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed check still goes on to the sign-in dialog check.
                        e.printStackTrace();
                        // 忽略失败
                        showSignInTaskIfNeeded(MainActivity.this);
                    }
                });
    }

    /** The privacy agreement was accepted on first run: the update check runs now (then the sign-in popup). */
    public void onPolicyAgreed() {
        checkAppVersion();
    }

    /** Lets the tab host's listeners show a message on it. */
    public static void showMainMessage(MainActivity activity, String message) {
        activity.showToast(message);
    }
}
