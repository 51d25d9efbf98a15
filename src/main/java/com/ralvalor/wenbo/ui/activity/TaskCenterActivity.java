/*
 * Builds the points task center screen and keeps it in step with the server. onCreate binds the
 * views and sets up three lists: a horizontal sign-in row, a vertical task list and a horizontal
 * row of streak rewards. Each list is backed by one of this class's lists. onCreate then starts
 * two independent requests, and onNewIntent starts them again. signInAndLoadList signs in, shows
 * the returned score and only then fetches the sign-in list, while loadTaskList replaces the task
 * list. Every request runs on the io scheduler, delivers on the main thread and is tied to the
 * activity lifecycle through bindToLifecycle.
 */
package com.ralvalor.wenbo.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.AwardViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.SignInViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.TaskViewBinder;
import com.ralvalor.wenbo.bean.ContinuousSignAwardBean;
import com.ralvalor.wenbo.bean.SignInBean;
import com.ralvalor.wenbo.bean.TaskBean;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;

import app.api.service.ApiClient;
import app.stat.TaskRewardHelper;
import app.ui.callback.TaskCenterCallback;
import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.decoration.LinearSpacingDecoration;
import app.util.AppGlobals;
import androidx.core.content.ContextCompat;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class TaskCenterActivity extends BaseWenBoActivity {

    @BindView(R.id.tv_sign_day)
    public TextView tvSignDay;
    @BindView(R.id.tv_score)
    public TextView tvScore;
    @BindView(R.id.rcv_score)
    public RecyclerView mSignInRecyclerView;
    @BindView(R.id.recycler_view)
    public RecyclerView mTaskRecyclerView;
    @BindView(R.id.rcv_continuous_sign)
    public RecyclerView mAwardRecyclerView;

    /**
     * Each list is handed to its adapter by setItems, so the adapter reads this same list object.
     * Rows change only when the list is changed and the adapter is then notified.
     */
    public List<SignInBean> signInList = new ArrayList<>();
    public List<TaskBean> taskList = new ArrayList<>();
    public List<ContinuousSignAwardBean> awardList = new ArrayList<>();
    public List<Integer> dayNumbers = new ArrayList<>();

    public MultiTypeAdapter signInAdapter;
    public MultiTypeAdapter taskAdapter;
    public MultiTypeAdapter awardAdapter;

    public int pendingCount;
    public int pendingPoints;
    public int pendingDays;

    @Override
    public int getTopBarColor() {
        return ContextCompat.getColor(this, R.color.top_bar_background_color);
    }

    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.top_bar_background_color);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);
        // Must follow setContentView, because ButterKnife builds TaskCenterActivity_ViewBinding,
        // which looks up the required views in the content view just set.
        ButterKnife.bind(this);
        if (tvTitle != null) {
            tvTitle.setText("任务中心");
        }

        //签到
        signInAdapter = new MultiTypeAdapter();
        signInAdapter.register(SignInBean.class, new SignInViewBinder(false));
        signInAdapter.setItems(signInList);
        mSignInRecyclerView.setAdapter(signInAdapter);
        mSignInRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        int itemWidth = AppGlobals.dp2px(43.0F);
        int itemSpace20 = AppGlobals.dp2px(20.0F);
        // The sign-in row is sized for seven items of dp2px(43) with eight equal gaps, after taking
        // dp2px(20) off getScreenWidth(). For example, with getScreenWidth() = 1000, dp2px(20) = 40
        // and dp2px(43) = 86, each gap is (1000 - 40 - 602) / 8 = 44.75. If seven items plus
        // dp2px(20) exceed getScreenWidth(), the gap goes negative.
        float signScreenEdgePadding = (AppGlobals.getScreenWidth() - itemSpace20 - itemWidth * 7) / 8.0f;
        mSignInRecyclerView.addItemDecoration(new LinearSpacingDecoration(this, AppGlobals.px2dp(signScreenEdgePadding), AppGlobals.px2dp(signScreenEdgePadding), false));
        // Nested scrolling is turned off so this row does not take part in nested scrolling with
        // an enclosing scrolling parent.
        mSignInRecyclerView.setNestedScrollingEnabled(false);

        //我的任务
        taskAdapter = new MultiTypeAdapter();
        // The binder reports the clicked adapter position, which indexes taskList directly, so
        // taskList must stay the adapter's item list.
        taskAdapter.register(TaskBean.class, new TaskViewBinder(position -> {
            TaskBean taskBean = taskList.get(position);
            // The constant comes first so a null type does not throw; null and every type other
            // than LINK take the else branch.
            if ("LINK".equals(taskBean.getType())) {
                Intent intent = new Intent();
                intent.putExtra("title", taskBean.getTitle());
                intent.putExtra("url", taskBean.getLink());
                intent.setClass(this, WebViewActivity.class);
                startActivity(intent);
            } else {
                // A non-LINK task closes this screen and posts the TaskBean on the default
                // EventBus, for a subscriber elsewhere to act on.
                finish();
                EventBus.getDefault().post(taskBean);
            }
            // The click is reported to the server in both branches, and the plain CallbackObserver
            // is given no success or error handling here.
            String taskNo = taskBean.getNo();
            ApiClient.getCommonService()
                    .clickTask(taskNo)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(new CallbackObserver());
        }));
        taskAdapter.setItems(taskList);
        mTaskRecyclerView.setAdapter(taskAdapter);
        mTaskRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        //连续签到奖励
        awardList.add(new ContinuousSignAwardBean(3, false, 10));
        awardList.add(new ContinuousSignAwardBean(5, false, 20));
        awardList.add(new ContinuousSignAwardBean(7, false, 40));
        awardAdapter = new MultiTypeAdapter();
        awardAdapter.register(ContinuousSignAwardBean.class, new AwardViewBinder());
        awardAdapter.setItems(awardList);
        mAwardRecyclerView.setAdapter(awardAdapter);
        mAwardRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The reward row gets three items of dp2px(105) and four equal gaps within the screen
        // width minus dp2px(20). For example, width 1000, dp2px(20) = 40 and dp2px(105) = 210 give
        // (960 - 630) / 4 = 82.5 px per gap. px2dp converts that gap before
        // LinearSpacingDecoration receives it.
        float screenEdgePadding = AppGlobals.getScreenWidth() - AppGlobals.dp2px(20.0F);
        float itemSpace = (screenEdgePadding - AppGlobals.dp2px(105.0F) * 3) / 4.0f;
        mAwardRecyclerView.addItemDecoration(new LinearSpacingDecoration(this, AppGlobals.px2dp(itemSpace), AppGlobals.px2dp(itemSpace), false));
        mAwardRecyclerView.setNestedScrollingEnabled(false);
        awardAdapter.notifyDataSetChanged();

        // The two requests start together and neither waits on the other.
        signInAndLoadList();
        loadTaskList();

        TaskRewardHelper.reportEvent("任务中心pv");
    }

    /**
     * When an existing instance receives a new intent, both loads run again so the score, sign-in
     * row and tasks are refreshed; the new intent's extras are not read.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        signInAndLoadList();
        loadTaskList();
    }

    /**
     * Replaces the task list with the "list" array of the response, which GsonHelper parses into
     * TaskBean objects.
     */
    public final void loadTaskList() {
        ApiClient.getCommonService()
                .fetchTaskList(1, 10)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onSuccess(JSONObject result) {
                        JSONObject jsonObject = (JSONObject) result;
                        // Clearing before addAll keeps a reload from appending duplicates.
                        // setItems gets the same list again, and notifyDataSetChanged redraws
                        // every row.
                        taskList.clear();
                        JSONArray array = jsonObject.optJSONArray("list");
                        List<TaskBean> resultList = GsonHelper.fromJsonArray(array, TaskBean.class);
                        taskList.addAll(resultList);
                        taskAdapter.setItems(taskList);
                        taskAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On failure the previous tasks stay on screen and the error is only
                        // printed.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Chains two requests: signIn first, then fetchSignInList only after signIn succeeds. If
     * signIn fails, the error is printed and neither the score nor the sign-in list is updated.
     */
    public final void signInAndLoadList() {
        ApiClient.getCommonService()
                .signIn()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // optInt yields 0 when the response has no score, so the label then shows
                        // 0.
                        int score = ((JSONObject) result).optInt("score");
                        tvScore.setText(String.valueOf(score));
                        // The outer activity is captured so the inner request is bound to its
                        // lifecycle and TaskCenterCallback receives it.
                        TaskCenterActivity activity = TaskCenterActivity.this;
                        ApiClient.getCommonService()
                                .fetchSignInList()
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .compose(activity.bindToLifecycle())
                                .subscribe(new TaskCenterCallback(activity));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

}
