/*
 * Drives a screen with a clock dial split into twelve periods and a refreshable list of content
 * modules. The dial state is three values (a first-half flag, an odd flag and a slot angle).
 * refreshClock derives them from the current hour, and the touch listener derives them from where
 * the dial is touched; both paths end in updateTimeInfo, which sets the labels, swaps drawables
 * and rotates two images about the dial centre. The list is filled by a request started from the
 * refresh listener, which lazyLoad fires through autoRefresh, and the request's result goes to
 * SongYunLoadCallback. parseModules turns four JSON responses into ordered module items. initView
 * must run before the rest, since it binds the views and computes clockWidth and clockHeight,
 * which updateTimeInfo uses as pivots.
 */
package com.ralvalor.wenbo.ui.fragment;

import app.util.AppGlobals;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.SYFamousPeopleModuleViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.SYPictureModuleViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.SYTodayModuleViewBinder;
import com.ralvalor.wenbo.bean.PoetrySubtag;
import com.ralvalor.wenbo.bean.SYFamousPeopleBean;
import com.ralvalor.wenbo.bean.SYPictureBean;
import com.ralvalor.wenbo.bean.SYPictureModule;
import com.ralvalor.wenbo.bean.SYTodayModule;
import com.ralvalor.wenbo.bean.SouthSongModule;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.ui.activity.PictureOrChinaListActivity;

import com.app.framework.base.BaseFragment2;
import app.decoration.LinearSpacingDecoration;
import app.json.GsonHelper;
import ui.adapter.home.SouthSongModuleDelegate;
import app.fragment.callback.SongYunLoadCallback;
import app.api.service.ApiClient;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class SongYunFragment extends BaseFragment2 {

    @BindView(R.id.ctl_clock)
    public ConstraintLayout ctlClock;
    @BindView(R.id.iv_bottom_background)
    public ImageView ivBackground;
    @BindView(R.id.iv_high_light)
    public ImageView ivHighLight;
    @BindView(R.id.iv_sy_top)
    public ImageView ivTop;
    @BindView(R.id.tv_sy_one)
    public TextView tvSYOne;
    @BindView(R.id.tv_sy_two)
    public TextView tvSYTwo;
    @BindView(R.id.tv_time_duration)
    public TextView tvTimeDuration;

    @BindView(R.id.tv_description)
    public TextView tvDescription;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Both are set in initView to screen width minus 60dp, so the dial is treated as a square, and
     * updateTimeInfo uses half of each as the rotation pivot. For example, if dp2px(60) yields
     * 180px on a 1080px-wide screen, both are 900 and the pivot is 450.
     */
    public int clockWidth,clockHeight;

    public MultiTypeAdapter adapter;
    /**
     * Items shown by the recycler; initView passes this list to the adapter with setItems, and its
     * entries must be instances of the four classes registered there.
     */
    public List<Object> items = new ArrayList<>();
    /**
     * Copied into the SYTodayModule built by parseModules.
     */
    public int channelId;
    /**
     * Read by the poetry click set up in SongYunFragment_ViewBinding; neither this class nor that
     * one assigns it, and while it stays null that click does nothing.
     */
    public PoetrySubtag poetrySubtag;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_song_yun_layout;
    }
    /**
     * Only runs refreshClock on the given fragment, so the fragment's views must already be bound.
     */
    public static void refreshClockOf(SongYunFragment fragment) {
        fragment.refreshClock();
    }
    /**
     * Fires the refresh listener installed in initView, which issues the page-config request.
     */
    @Override
    public void lazyLoad() {
        refreshLayout.autoRefresh();
    }

    /**
     * Maps the current hour to the dial state. Day artwork is used from 05:00 to 18:59. The odd
     * flag is the hour's parity, the first-half flag covers 23:00 to 10:59, and each two-hour
     * block from 01:00 gets a slot 60 degrees further round, restarting at 0 for 11:00. For
     * example, hour 14 gives even, second half and 60, which updateTimeInfo shows as 未正 and 14:00
     * ~ 15:00.
     */
    public final void refreshClock() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);//获取当前小时
        if(hour >= 5 && hour < 19) {
            ivTop.setBackgroundResource(R.drawable.ic_top_day);
        } else {
            ivTop.setBackgroundResource(R.drawable.ic_top_night);
        }
        boolean isOdd = hour % 2 == 1;//是否是奇数
        boolean isFirstHalf = (hour >= 23 || hour < 11);//是否是前半段
        int angle = 0;
        // Hours 0 and 23 skip this block and keep angle 0, shown as 子 because the first-half flag
        // is true; hours 11 and 12 also land on 0 but show 午 because that flag is false.
        if(hour >= 1 && hour < 23) {
            if(1 <= hour && hour < 3) {//对应60
                angle = 60;
            } else if(3 <= hour && hour < 5) {//对应120
                angle = 120;
            } else if(5 <= hour && hour < 7) {//对应180
                angle = 180;
            } else if(7 <= hour && hour < 9) {//对应240
                angle = 240;
            } else if(9 <= hour && hour < 11) {//对应300
                angle = 300;
            } else if(11 <= hour && hour < 13) {//对应0
                angle = 0;
            } else if(13 <= hour && hour < 15) {//对应60
                angle = 60;
            } else if(15 <= hour && hour < 17) {//对应120
                angle = 120;
            } else if(17 <= hour && hour < 19) {//对应180
                angle = 180;
            } else if(19 <= hour && hour < 21) {//对应240
                angle = 240;
            } else {//对应300
                angle = 300;
            }
        }
        updateTimeInfo(isFirstHalf,isOdd,angle);
    }

    /**
     * The picture and china images open the same list activity; the isPicture extra tells it which
     * one was tapped, and each logs its own analytics event. It returns early when the fragment
     * has no context, that is, when it is not attached.
     */
    @OnClick({R.id.iv_picture, R.id.iv_china})
    public void onPictureOrChinaClick(View view) {
        if (this.getContext() == null)
            return;
        Intent intent = new Intent();
        intent.setClass(this.getContext(), PictureOrChinaListActivity.class);
        boolean isPicture = view.getId() == R.id.iv_picture;
        if (isPicture) {
            MobclickAgent.onEvent(getContext(),"songyun_songhua_click");
        } else {
            MobclickAgent.onEvent(getContext(),"songyun_porcelain_click");
        }
        intent.putExtra("isPicture", isPicture);
        startActivity(intent);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initView(View view) {
        // Must come first: it fills the @BindView fields through SongYunFragment_ViewBinding, and
        // every step below uses them.
        ButterKnife.bind(this, view);
        clockWidth = clockHeight = AppGlobals.getScreenWidth() - AppGlobals.dp2px(60);
        // Works on the distance r and the clockwise angle from the dial centre. The inner ring
        // runs from 34dp out to 269/313 of the half-width: there the odd flag stays true, and
        // first-half is set when r is under 166/313 of the half-width. The outer ring runs from
        // 269/313 of the half-width to 20px past the edge: first-half is false, and odd depends on
        // which half of a 60-degree sector was hit. For example, a 600px dial has an inner ring up
        // to about 257.8, a first-half zone below about 159.1 and an outer ring up to 320.
        ctlClock.setOnTouchListener((clockView, event) -> {
            double deltaX = event.getX() - clockView.getWidth() / 2.0F;
            double deltaY = event.getY() - clockView.getHeight() / 2.0F;
            double r = Math.sqrt(Math.pow(deltaX, 2) + Math.pow(deltaY, 2));
            boolean isFirstHalf, isOdd = true;
            if(r > AppGlobals.dp2px(34) && r < (double)(clockView.getWidth() / 2.0F * 269.0F / 313.0F)) {//点的是内圈
                isFirstHalf = (r < (double)(clockView.getWidth() / 2.0F * 166.0F / 313.0F));
                double angle = computeAngle(deltaX, deltaY);
                int timeDuration = angleToSlot(angle);
                updateTimeInfo(isFirstHalf,isOdd,timeDuration);
            } else if(r > (double)(clockView.getWidth() / 2.0F * 269.0F / 313.0F) && r < (double)(clockView.getWidth() / 2.0F + 20.0F)) {//点的是外圈
                isFirstHalf = false;
                double angle = computeAngle(deltaX, deltaY);
                // For example, angle 100 gives 100 % 60 = 40, the odd (初) half, and slot 120;
                // angle 75 gives 15, the even (正) half, and slot 60.
                isOdd = angle % 60.0D >= 30.0D;
                int timeDuration = angleToSlot(angle);
                updateTimeInfo(isFirstHalf, isOdd, timeDuration);
            }
            // Logged on every call of the listener, including touches outside both rings that
            // leave the dial unchanged.
            MobclickAgent.onEvent(getContext(),"songyun_rigui_click");
            // Returning false leaves the event unconsumed by this listener.
            return false;
        });

        // Sets the dial to the current time before any touch.
        refreshClock();

        adapter = new MultiTypeAdapter();
        // The classes registered here are the types that may be placed in items; parseModules
        // produces picture, famous-people, today and south-song entries in that order.
        adapter.register(SYPictureModule.class, new SYPictureModuleViewBinder());
        adapter.register(SYFamousPeopleBean.class, new SYFamousPeopleModuleViewBinder());
        adapter.register(SouthSongModule.class,new SouthSongModuleDelegate());
        adapter.register(SYTodayModule.class,new SYTodayModuleViewBinder());
        adapter.setItems(items);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new LinearSpacingDecoration(getContext(),10,0,false));
        // Adds 10dp on the left, right and bottom of the list, with no top padding.
        mRecyclerView.setPadding(AppGlobals.dp2px(10),0,AppGlobals.dp2px(10),AppGlobals.dp2px(10));
        mRecyclerView.setNestedScrollingEnabled(false);

        // The request runs on the io scheduler, delivers on the main thread and is composed with
        // bindToLifecycle; its result goes to SongYunLoadCallback together with this fragment.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            ApiClient.getCommonService()
                    .fetchSongYunPageConfig()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(new SongYunLoadCallback(this));
        });
        // Only pull-to-refresh is used; loading more is turned off.
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Returns the touch direction in degrees, clockwise from straight up, with screen y growing
     * downward. It takes the acute angle from the horizontal as atan of |dy|/|dx| and then places
     * it in its quadrant. For example, dx=10, dy=-10 (up and right) gives 45, and dx=-10, dy=10
     * (down and left) gives 225. On an axis no branch matches and the raw value is returned:
     * straight right gives 0, and straight up or down gives 90 because |dy|/0 is infinite.
     */
    public final double computeAngle(double deltaX,double deltaY) {
        double atan = Math.abs(deltaY) / Math.abs(deltaX);
        atan = Math.atan(atan);
        atan = atan * 180 / Math.PI;
        if(deltaX > 0 && deltaY < 0) {
            atan = 90 - atan;
        } else if(deltaX > 0 && deltaY > 0) {
            atan = 90 + atan;
        } else if(deltaX < 0 && deltaY > 0) {
            atan = 270 - atan;
        } else if(deltaX < 0 && deltaY < 0) {
            atan = 270 + atan;
        }
        return atan;
    }

    /**
     * Writes every label and rotates the dial for one state. angle is expected as one of 0, 60,
     * ..., 300, and each 60-degree slot names one two-hour period: true for the first-half flag
     * picks the 23:00 to 10:59 reading, false the one twelve hours later, and odd picks the first
     * hour of the pair. An angle of 0, or any value below 30 or above 330, falls through to the
     * 子/午 pair. For example, false, true, 120 gives 申初, 晡时 and 15:00 ~ 16:00.
     */
    public final void updateTimeInfo(boolean isFirstHalf,boolean isOdd,int angle) {
        String tvOneText = "";
        String tvTwoText = "";
        String timeDurationText = "";
        String description = "";
        if(angle >= 30 && angle <= 300 + 30) {
            if(angle >= 30 && angle < 90) {//丑
                if(isFirstHalf) {//鸡鸣
                    tvTwoText = "丑";
                    tvOneText = "鸡鸣";
                    if(isOdd) {
                        timeDurationText = String.format(Locale.getDefault(),"%s ~ %s","01:00","02:00");
                    } else {
                        timeDurationText = String.format(Locale.getDefault(),"%s ~ %s","02:00","03:00");
                    }
                    description = "四更晨钟鸣\n行者报晓声";
                } else {//日昃
                    tvTwoText = "未";
                    tvOneText = "日昃";
                    if(isOdd) {
                        timeDurationText = String.format(Locale.getDefault(),"%s ~ %s","13:00","14:00");
                    } else {
                        timeDurationText = String.format(Locale.getDefault(),"%s ~ %s","14:00","15:00");
                    }
                    description = "偷得浮生片刻闲\n秋千蹴鞠尚豪华";
                }
            } else if(angle >= 90 && angle < 150) {//寅
                if(isFirstHalf) {//平旦
                    tvTwoText = "寅";
                    tvOneText = "平旦";
                    if(isOdd) {
                        timeDurationText = String.format(Locale.getDefault(),"%s ~ %s","03:00","04:00");
                    } else {
                        timeDurationText = String.format(Locale.getDefault(),"%s ~ %s","04:00","05:00");
                    }
                    description = "半卷流苏帐\n晓添龙麝香";
                } else {//晡时
                    tvTwoText = "申";
                    tvOneText = "晡时";
                    if(isOdd) {
                        timeDurationText = String.format(Locale.getDefault(),"%s ~ %s","15:00","16:00");
                    } else {
                        timeDurationText = String.format(Locale.getDefault(),"%s ~ %s","16:00","17:00");
                    }
                    description = "坐酌泠泠水\n看煎瑟瑟尘";
                }
            } else if(angle >= 150 && angle < 210) {//卯
                if(isFirstHalf) {//日出
                    tvTwoText = "卯";
                    tvOneText = "日出";
                    if(isOdd) {
                        timeDurationText = String.format(Locale.getDefault(),"%s ~ %s","05:00","06:00");
                    } else {
                        timeDurationText = String.format(Locale.getDefault(),"%s ~ %s","06:00","07:00");
                    }
                    description = "月明立傍御沟桥\n弄妆照花前后镜";
                } else {//日入
                    tvTwoText = "酉";
                    tvOneText = "日入";
                    if(isOdd) {
                        timeDurationText = String.format(Locale.getDefault(),"%s ~ %s","17:00","18:00");
                    } else {
                        timeDurationText = String.format(Locale.getDefault(),"%s ~ %s","18:00","19:00");
                    }
                    description = "今夕家宴会\n欢乐难具陈";
                }
            } else if(angle >= 210 && angle < 270) {//辰
                if(isFirstHalf) {//食时
                    tvTwoText = "辰";
                    tvOneText = "食时";
                    if(isOdd) {
                        timeDurationText = String.format(Locale.getDefault(),"%s ~ %s","07:00","08:00");
                    } else {
                        timeDurationText = String.format(Locale.getDefault(),"%s ~ %s","08:00","09:00");
                    }
                    description = "友朋设宴丰乐楼\n美食十二配郎酒";
                } else {//黄昏
                    tvTwoText = "戌";
                    tvOneText = "黄昏";
                    if(isOdd) {
                        timeDurationText = String.format(Locale.getDefault(),"%s ~ %s","19:00","20:00");
                    } else {
                        timeDurationText = String.format(Locale.getDefault(),"%s ~ %s","20:00","21:00");
                    }
                    description = "月上柳梢头\n人约黄昏后";
                }
            } else if(angle >= 270 && angle < 330) {//巳
                if(isFirstHalf) {//隅中
                    tvTwoText = "巳";
                    tvOneText = "隅中";
                    if(isOdd) {
                        timeDurationText = String.format(Locale.getDefault(),"%s ~ %s","09:00","10:00");
                    } else {
                        timeDurationText = String.format(Locale.getDefault(),"%s ~ %s","10:00","11:00");
                    }
                    description = "十指春风\n神乎其技";
                } else {//人定
                    tvTwoText = "亥";
                    tvOneText = "人定";
                    if(isOdd) {
                        timeDurationText = String.format(Locale.getDefault(),"%s ~ %s","21:00","22:00");
                    } else {
                        timeDurationText = String.format(Locale.getDefault(),"%s ~ %s","22:00","23:00");
                    }
                    description = "夜深人定处\n沈水卧时烧";
                }
            }
        } else {
            if(isFirstHalf) {//夜半
                tvTwoText = "子";
                tvOneText = "夜半";
                if(isOdd) {
                    timeDurationText = String.format(Locale.getDefault(),"%s ~ %s","23:00","24:00");
                } else {
                    timeDurationText = String.format(Locale.getDefault(),"%s ~ %s","24:00","01:00");
                }
                description = "何当罗浮望\n涌海夜未阑";
            } else {//日中
                tvTwoText = "午";
                tvOneText = "日中";
                if(isOdd) {
                    timeDurationText = String.format(Locale.getDefault(),"%s ~ %s","11:00","12:00");
                } else {
                    timeDurationText = String.format(Locale.getDefault(),"%s ~ %s","12:00","13:00");
                }
                description = "午枕花前簟欲流\n日催红影上帘钩";
            }
        }

        tvDescription.setText(description);
        tvSYOne.setText(tvOneText);
        tvTimeDuration.setText(timeDurationText);
        // 初 is appended for the odd, first hour of the period and 正 for the even, second hour.
        tvSYTwo.setText(String.format(Locale.getDefault(),"%s%s",
                tvTwoText,isOdd ? "初" : "正"));

        // The highlight artwork follows the first-half flag, not the day check made in
        // refreshClock.
        if(isFirstHalf) {
            ivHighLight.setBackgroundResource(R.drawable.ic_high_light_day);
        } else {
            ivHighLight.setBackgroundResource(R.drawable.ic_high_light_night);
        }
        // Both images rotate about the dial centre computed in initView rather than their own
        // measured size; the angle is in degrees, clockwise.
        ivHighLight.setPivotX(clockWidth / 2.0F);
        ivHighLight.setPivotY(clockHeight / 2.0F);
        ivHighLight.setRotation(angle);

        if(isOdd) {
            ivBackground.setBackgroundResource(R.drawable.ic_bottom_background_chu);
        } else {
            ivBackground.setBackgroundResource(R.drawable.ic_sy_clock_zheng);
        }
        ivBackground.setPivotX(clockWidth / 2.0F);
        ivBackground.setPivotY(clockHeight / 2.0F);
        ivBackground.setRotation(angle);
    }

    /**
     * Snaps a clockwise angle to the slot of its 60-degree sector, whose bounds sit 30 degrees
     * either side of each multiple of 60. For example, 100 gives 120, 269.9 gives 240, and 345 and
     * 10 both give 0.
     */
    public final int angleToSlot(double angle) {
        if(angle < 30 && angle > 300 + 30) {
            return 0;
        } else if(angle >= 30 && angle < 90) {//60
            return 60;
        } else if(angle >= 90 && angle < 150) {//120
            return 120;
        } else if(angle >= 150 && angle < 210) {//180
            return 180;
        } else if(angle >= 210 && angle < 270) {//240
            return 240;
        } else if(angle >= 270 && angle < 330) {//300
            return 300;
        }
        return 0;
    }

    /**
     * Each section is read from the "list" array of its JSON object and added only when that array
     * parses to a non-empty list. Only the first famous person is kept, the today module is capped
     * at two news items and the south-song module at four; the caps use subList, which returns
     * views backed by the parsed lists. A null argument throws NullPointerException.
     */
    public List parseModules(JSONObject pictureJson,JSONObject songCiJSON,JSONObject shiCiJSON,JSONObject peopleJSON) throws Exception {
        // A new local list that shadows the items field; the field itself is not modified here.
        List<Object> items = new ArrayList<>();//最终的模块
        //处理画廊的数据
        SYPictureModule pictureModule = new SYPictureModule();
        List<SYPictureBean> pictureBeans = GsonHelper.fromJsonArray(pictureJson.optJSONArray("list"), SYPictureBean.class);
        if(pictureBeans.size() > 0) {
            pictureModule.setList(pictureBeans);
            items.add(pictureModule);
        }
        //处理名人名言的数据
        List<SYFamousPeopleBean> famousPeopleBeans = GsonHelper.fromJsonArray(peopleJSON.optJSONArray("list"), SYFamousPeopleBean.class);
        if(famousPeopleBeans.size() > 0) {
            SYFamousPeopleBean bean = famousPeopleBeans.get(0);
            items.add(bean);
        }
        //处理今日宋朝专区的数据
        SYTodayModule syTodayModule = new SYTodayModule();
        List<NewsBean> todayNewsList = GsonHelper.fromJsonArray(shiCiJSON.optJSONArray("list"),NewsBean.class);
        if(todayNewsList.size() > 0) {
            // For example, five parsed items keep the first two, and two or fewer are used as they
            // are.
            if(todayNewsList.size() > 2) {
                syTodayModule.setList(todayNewsList.subList(0,2));
            } else {
                syTodayModule.setList(todayNewsList);
            }
            // Carries the fragment's current channelId into the module.
            syTodayModule.setChannelId(channelId);
            items.add(syTodayModule);
        }
        //处理南宋模块的数据
        SouthSongModule southSongModule = new SouthSongModule();
        // Fed from songCiJSON, while shiCiJSON above fed the today module.
        List<NewsBean> shiCiNewsList = GsonHelper.fromJsonArray(songCiJSON.optJSONArray("list"),NewsBean.class);
        if(shiCiNewsList.size() > 0) {
            // For example, six items keep indexes 0 to 3.
            if(shiCiNewsList.size() > 4) {
                southSongModule.setList(shiCiNewsList.subList(0,4));
            } else {
                southSongModule.setList(shiCiNewsList);
            }
            items.add(southSongModule);
        }

        return items;
    }
}
