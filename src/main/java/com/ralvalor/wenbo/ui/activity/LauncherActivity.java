/*
 * Runs the splash screen and decides which screen comes next. onCreate applies the stored skin,
 * runs one-off cleanups tied to specific version codes, requests a launcher banner once the
 * privacy timestamp exists, and starts a short timer. When that timer completes, a bannerInfo with
 * a non-empty type becomes either a full-screen ad or the NormalViewStub date panel with a skip
 * countdown. Otherwise, and after that second countdown, the screen opens MainActivity unless a
 * share panel is showing. The inner panel classes inflate ViewStubs on demand and read bannerInfo
 * and lunarCalendar.
 */
package com.ralvalor.wenbo.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.umeng.analytics.MobclickAgent;
import com.ralvalor.framework.GlobalConfig;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.BannerInfo;
import com.ralvalor.wenbo.bean.LunarCalendarBean;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;

import app.util.AppGlobals;

import app.api.service.ApiClient;
import app.ui.callback.LauncherCallback;

import com.facebook.drawee.drawable.ScalingUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import skin.support.SkinCompatManager;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("unchecked")
public class LauncherActivity extends BaseWenBoActivity {

    @BindView(R.id.ctl_jump)
    public ConstraintLayout ctlJump;
    @BindView(R.id.iv_share)
    public ImageView ivShare;
    @BindView(R.id.tv_countdown)
    public TextView tvCountdown;
    @BindView(R.id.civ_launch_ad)
    public CustomImageView civLaunchAd;

    /**
     * Holds the most recently started countdown subscription. The click handlers that leave the
     * screen or open a share panel dispose it, so its onComplete cannot also navigate.
     */
    public Disposable disposable;
    /**
     * Not assigned in this class; while it is null or has an empty type, the first timer ends by
     * opening MainActivity.
     */
    public BannerInfo bannerInfo;
    /**
     * Each panel reference stays null until its ViewStub is inflated; a non-null shareStub or
     * holidaysShareStub stops onComplete from leaving the screen.
     */
    public NormalViewStub normalStub;
    public ShareViewStub shareStub;
    public HolidaysShareViewStub holidaysShareStub;
    /**
     * Read by ShareViewStub and NormalViewStub for their date texts; it is not assigned in this
     * class, so it must be set before either panel is built.
     */
    public LunarCalendarBean lunarCalendar;

    @BindView(R.id.vb_normal)
    public ViewStub vbNormal;
    @BindView(R.id.vb_share)
    public ViewStub vbShare;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launch only brought an existing task to the front, this instance closes at once
        // instead of replaying the splash over the running app.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_launcher);
        ButterKnife.bind(this);

        MobclickAgent.onEvent(this, "start_page_show");
        ApiClient.getCommonService();
        // A non-empty skin preference loads the packaged wenbo.skin; otherwise an empty name with
        // strategy -1 is passed, which SkinCompatManager treats as no skin, leaving the default
        // look.
        String skin = AppGlobals.getConfigPrefs().preferences.getString("skin", null);
        if (!TextUtils.isEmpty(skin)) {
            // On version code 23, a cached wenbo.skin in the external cache dir is deleted and the
            // skin preference dropped; loadSkin below still runs in this launch.
            if (Integer.parseInt(GlobalConfig.getAppVersionCode()) == 23) {
                File skinFile = new File(getExternalCacheDir() + File.separator + "wenbo.skin");
                if (skinFile.exists()) {
                    skinFile.delete();
                    AppGlobals.getConfigPrefs().remove("skin");
                }
            }
            // Integer.MAX_VALUE - 1 is the loader strategy id; SkinCompatManager loads the skin
            // through whichever loader is registered under that id.
            SkinCompatManager.getInstance().loadSkin("wenbo.skin", new SkinCompatManager.SkinLoaderListener() {
            }, Integer.MAX_VALUE - 1);
        } else {
            SkinCompatManager.getInstance().loadSkin("", null, -1);
        }


        try {
            // Runs once per install on version code 20: it wipes the objectbox directory and
            // stored cookies, then records fixDataBug so later launches skip this step. A
            // non-numeric version code throws NumberFormatException, which the catch absorbs so
            // that startup continues.
            if (Integer.parseInt(GlobalConfig.getAppVersionCode()) == 20 && !AppGlobals.getConfigPrefs().preferences.getBoolean("fixDataBug", false)) {
                deleteDirectory(new File(AppGlobals.getAppContext().getFilesDir(), "objectbox"));

                ClearableCookieJar c = AppGlobals.cookieJar;
                if (c != null) {
                    c.clear();
                }

                AppGlobals.getConfigPrefs().preferences
                        .edit()
                        .putBoolean("fixDataBug", true)
                        .apply();
            }
        } catch (NumberFormatException e) {
        }

        // The banner request is made only after privacy_show_timestamp has been stored, so a
        // launch without that key never fetches a banner; bindToLifecycle ends delivery when the
        // activity's lifecycle ends.
        if (AppGlobals.getConfigPrefs().preferences.contains("privacy_show_timestamp")) {
            ApiClient.getCommonService().fetchLauncherAD()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(new LauncherCallback(this));
        }
        // With an immediate first tick, take(2) emits at 0 s and 1 s and completes right after the
        // second tick, giving the banner request about one second before onComplete decides.
        startCountdown(2, false);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

    /**
     * Emits ticks 0 to durationSecond - 1 one second apart on the main thread, starting
     * immediately. With isAd true, each tick updates a skip label, and onComplete either starts
     * the ad phase or leaves for MainActivity. Each call replaces disposable with its own
     * subscription.
     */
    public final void startCountdown(int durationSecond, boolean isAd) {
        Observable
                .interval(0L, 1L, TimeUnit.SECONDS)
                .take(durationSecond)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        Log.d("interval", "onSubscribe");
                    }

                    @Override
                    public void onNext(Object value) {
                        Long tick = (Long) value;
                        Log.d("onNext ", "aLong " + tick);

                        // Only the ad phase shows a countdown. With take(4), ticks 0 to 3 give 4 -
                        // tick = 4, 3, 2, 1 before the skip text. The full-screen label is used
                        // while civLaunchAd is visible, otherwise the normal panel's label.
                        if (isAd) {
                            if (civLaunchAd.getVisibility() == View.VISIBLE) {
                                tvCountdown.setText(String.format(Locale.getDefault(), "%d  跳过", 4 - tick.intValue()));
                            } else if (normalStub != null) {
                                normalStub.tvCountDown.setText(String.format(Locale.getDefault(), "%d  跳过", 4 - tick.intValue()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        Log.d("interval", "onComplete ");
                        // The first phase (isAd false) with a typed banner starts the ad phase and
                        // returns, so the ad countdown's own onComplete (isAd true) skips this
                        // block and reaches navigation.
                        if (!isAd && bannerInfo != null && !TextUtils.isEmpty(bannerInfo.getType())) {
                            MobclickAgent.onEvent(LauncherActivity.this, "start_page_show");
                            // Any type other than TYPE_NORMAL_LAUNCHER shows the cover full-screen
                            // with the skip box; the normal type inflates the date panel into
                            // vbNormal instead.
                            if (!String.valueOf(BannerInfo.TYPE_NORMAL_LAUNCHER).equals(bannerInfo.getType())) {
                                civLaunchAd.setVisibility(View.VISIBLE);
                                civLaunchAd.setImageURI(bannerInfo.getBannerCoverUrl());
                                // Matches what the first ad tick writes (4 - 0), so the label
                                // reads 4 from the moment the ad appears.
                                tvCountdown.setText(String.valueOf(4));
                                civLaunchAd.setOnClickListener(v -> onAdClick(v));
                                ctlJump.setVisibility(View.VISIBLE);
                                ctlJump.setOnClickListener(v -> onJumpClick(v));
                            } else {
                                normalStub = new NormalViewStub(vbNormal);
                            }
                            startCountdown(4, true);
                            return;
                        }

                        // While a share panel is open, the screen stays; leaving is then up to
                        // that panel's back button.
                        if (shareStub == null && holidaysShareStub == null)
                            navigateToMain();
                    }
                });
    }

    /**
     * Taps on TYPE_IMAGE and TYPE_HOLIDAYS_SHARE banners do nothing; other types stop the
     * countdown and open MainActivity with the banner as the "ad" extra. This listener is set only
     * after onComplete saw a non-null bannerInfo.
     */
    public void onAdClick(View v) {
        if (!String.valueOf(BannerInfo.TYPE_IMAGE).equals(bannerInfo.getType()) && !String.valueOf(BannerInfo.TYPE_HOLIDAYS_SHARE).equals(bannerInfo.getType())) {
            if (disposable != null && !disposable.isDisposed())
                disposable.dispose();

            Intent intent = new Intent();
            intent.setClass(LauncherActivity.this, MainActivity.class);
            intent.putExtra("ad", bannerInfo);
            startActivity(intent);
            MobclickAgent.onEvent(this, "start_page_click");
            finish();
        }
    }

    /**
     * The countdown is stopped first so that its onComplete cannot start MainActivity a second
     * time.
     */
    public void onJumpClick(View v) {
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();

        Intent intent = new Intent();
        intent.setClass(LauncherActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public void navigateToMain() {
        Intent intent = new Intent();
        intent.setClass(LauncherActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Left empty so the back key does not close the splash screen.
     */
    @Override
    public void onBackPressed() {

    }

    public boolean canSwipeBack() {
        return true;
    }

    /**
     * Depth-first removal: files are deleted, subdirectories are recursed into, and the directory
     * itself is deleted last, because File.delete removes only empty directories. A null, missing
     * or non-directory argument does nothing.
     */
    public static void deleteDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File file : directory.listFiles()) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    deleteDirectory(file);
                }
            }
            directory.delete();
        }
    }

    /**
     * Inflates the holiday share layout into vbShare and shows the banner cover. vbShare is also
     * the stub ShareViewStub uses, and a ViewStub can be inflated only once, so at most one share
     * panel can be built per screen.
     */
    public class HolidaysShareViewStub {
        @BindView(R.id.ctl_share_content)
        public ConstraintLayout ctlShareContent;
        @BindView(R.id.civ_share)
        public CustomImageView civShareCover;

        public HolidaysShareViewStub(ViewStub viewStub) {
            viewStub.setLayoutResource(R.layout.launcher_holidays_share_layout);
            // Binding to the inflated view rather than the activity limits id lookups to this
            // panel's layout.
            ButterKnife.bind(this, viewStub.inflate());
            civShareCover.setImageURI(bannerInfo.getBannerCoverUrl());
        }

        public void onBackHomePageClick() {
            navigateToMain();
        }

        /**
         * Renders ctlShareContent through its drawing cache and inserts the bitmap into the device
         * image gallery with the given title and an empty description, then shows a toast.
         */
        public void onSave() {
            ctlShareContent.buildDrawingCache();
            Bitmap bitmap = ctlShareContent.getDrawingCache();
            MediaStore.Images.Media.insertImage(LauncherActivity.this.getContentResolver(), bitmap, "窗口", "");

            showToast("保存成功");
        }
    }

    /**
     * Fills the date card from lunarCalendar and bannerInfo, so both must be set before
     * construction. %02d pads a Gregorian day of 5 to "05", while %d/%d leaves the month unpadded,
     * as in "/3".
     */
    public class ShareViewStub {
        @BindView(R.id.ctl_share_content)
        public ConstraintLayout ctlShareContent;

        @BindView(R.id.civ_share)
        public CustomImageView civShareCover;

        @BindView(R.id.tv_day)
        public TextView tvDay;

        @BindView(R.id.tv_lunar_calendar)
        public TextView tvLunarCalendar;

        @BindView(R.id.tv_year_month)
        public TextView tvMonthYear;

        @BindView(R.id.tv_lunar_year)
        public TextView tvLunarYear;

        @BindView(R.id.tv_week)
        public TextView tvWeek;

        @BindView(R.id.tv_sentence)
        public TextView tvSentence;

        public ShareViewStub(ViewStub viewStub) {
            viewStub.setLayoutResource(R.layout.launcher_share_layout);
            ButterKnife.bind(this, viewStub.inflate());
            // CENTER_CROP scales the cover to fill the card and trims whatever overflows.
            civShareCover.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            civShareCover.setImageURI(bannerInfo.getBannerCoverUrl());
            tvDay.setText(String.format(Locale.getDefault(), "%02d", lunarCalendar.getGregorianDay()));

            tvLunarCalendar.setText(String.format(Locale.getDefault(), "农历%s%s", lunarCalendar.getLunarMonthChinese(), lunarCalendar.getLunarDayChinese()));
            tvMonthYear.setText(String.format(Locale.getDefault(), "%d/%d", lunarCalendar.getGregorianYear(), lunarCalendar.getGregorianMonth()));
            tvWeek.setText(lunarCalendar.getWeek());

            tvLunarYear.setText(lunarCalendar.getGanZhiYear() + "年");
            tvSentence.setText(bannerInfo.getPositive());
        }

        public void onBackHomePageClick() {
            navigateToMain();
        }

        public void onSave() {
            ctlShareContent.buildDrawingCache();
            Bitmap bitmap = ctlShareContent.getDrawingCache();
            MediaStore.Images.Media.insertImage(LauncherActivity.this.getContentResolver(), bitmap, "窗口", "");
            showToast("保存成功");
        }
    }

    /**
     * Date panel shown during the ad phase for TYPE_NORMAL_LAUNCHER banners; onComplete builds it
     * inside vbNormal.
     */
    public class NormalViewStub {

        @BindView(R.id.civ_normal_ad)
        public CustomImageView civLauncher;
        @BindView(R.id.tv_lunar_calendar)
        public TextView tvLunarCalendar;
        @BindView(R.id.tv_day)
        public TextView tvDay;
        @BindView(R.id.tv_year_month)
        public TextView tvMonthYear;
        @BindView(R.id.tv_week)
        public TextView tvWeek;
        @BindView(R.id.tv_sentence)
        public TextView tvSentence;
        @BindView(R.id.tv_share_countdown)
        public TextView tvCountDown;

        public NormalViewStub(ViewStub viewStub) {
            viewStub.setLayoutResource(R.layout.launcher_normal_ad_layout);
            ButterKnife.bind(this, viewStub.inflate());
            // FOCUS_CROP with focus point (0, 0) keeps the image's top-left corner in view when
            // cropping.
            civLauncher.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
            civLauncher.getHierarchy().setActualImageFocusPoint(new PointF(0.0f, 0.0f));
            civLauncher.setImageURI(bannerInfo.getBannerCoverUrl());

            tvWeek.setText(lunarCalendar.getWeek());
            tvDay.setText(String.format(Locale.getDefault(), "%02d", lunarCalendar.getGregorianDay()));
            tvMonthYear.setText(String.format(Locale.getDefault(), "%d/%d", lunarCalendar.getGregorianYear(), lunarCalendar.getGregorianMonth()));
            tvLunarCalendar.setText(String.format(Locale.getDefault(), "农历%s%s", lunarCalendar.getLunarMonthChinese(), lunarCalendar.getLunarDayChinese()));

            tvSentence.setText(bannerInfo.getPositive());
        }

        /**
         * Hides the normal panel and stops the ad countdown so that it cannot navigate away, then
         * inflates the share card into vbShare; the non-null shareStub also keeps onComplete from
         * navigating.
         */
        public void onShareClick() {
            vbNormal.setVisibility(View.GONE);
            if (disposable != null && !disposable.isDisposed())
                disposable.dispose();
            shareStub = new ShareViewStub(vbShare);
        }

        /**
         * Disposing before navigating stops the ad countdown, which would otherwise open
         * MainActivity a second time when it completes.
         */
        public void onJumpClick() {
            if (disposable != null && !disposable.isDisposed())
                disposable.dispose();
            navigateToMain();
        }
    }
}
