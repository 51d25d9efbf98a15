/*
 * Report form for a piece of content and, when a user name is given, for its author. onCreate
 * reads the "id", "title" and "username" extras, decides which check boxes are shown and which
 * starts checked, and fills a three-column grid of reasons from the report_reason string array.
 * The check boxes and selectedReason hold the user's choice. onSubmitClick reads them, with the
 * optional free-text reason, to build the request, calling reportContent when there is no user
 * name and reportStory otherwise. A successful report shows a toast and closes the screen.
 */
package com.ralvalor.wenbo.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.ReportTagViewBinder;
import com.ralvalor.wenbo.common.base.BaseTopBarActivity;

import app.json.CallbackObserver;
import app.decoration.GridSpacingDecoration;
import app.api.service.ApiClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能：内容举报
 */
public class ReportActivity extends BaseTopBarActivity {
    public int reportId = -1;
    public String contentTitle;
    public String targetUserName;
    /**
     * Index into reasons of the chosen tag; starts at the first reason.
     */
    public int selectedReason = 0;
    public List<String> reasons;

    @BindView(R.id.tv_page_title)
    public TextView tvPageTitle;
    @BindView(R.id.cb_report_content)
    public CheckBox cbReportContent;
    @BindView(R.id.cb_report_user)
    public CheckBox cbReportUser;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.et_report_reason)
    public EditText etReportReason;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        tvPageTitle.setText(R.string.report);
        reportId = getIntent().getIntExtra("id", -1);

        // Without an id the rest of setup is skipped and reasons stays null. onSubmitClick checks
        // the same value and returns before reading it.
        if (reportId == -1) {
            return;
        }

        contentTitle = getIntent().getStringExtra("title");
        targetUserName = getIntent().getStringExtra("username");

        tvTitle.setText(contentTitle);
        // There are three cases. No user name shows only the content box, checked. A user name
        // with no title shows only the user box, checked. Both present show both boxes, with the
        // content box checked first.
        if (TextUtils.isEmpty(targetUserName)) {
            tvUserName.setVisibility(View.GONE);
            cbReportUser.setVisibility(View.GONE);
            cbReportContent.setChecked(true);
        } else {
            tvUserName.setVisibility(View.VISIBLE);
            cbReportUser.setVisibility(View.VISIBLE);
            tvUserName.setText(targetUserName);
            if (TextUtils.isEmpty(contentTitle)) {
                cbReportContent.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);
                cbReportUser.setChecked(true);
            } else {
                cbReportContent.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                cbReportContent.setChecked(true);
            }
        }

        // The two check boxes act as a pair: checking one unchecks the other
        cbReportContent.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // With the user box hidden there is nothing to pair with. The chained callbacks stop
            // because setting a box to the state it already has fires no change event: checking
            // user sets content to false, and its listener sets user to true, which it already is.
            if (cbReportUser.getVisibility()!= View.GONE){
                cbReportUser.setChecked(!isChecked);
            }
        });
        cbReportUser.setOnCheckedChangeListener((buttonView, isChecked) -> cbReportContent.setChecked(!isChecked));

        MultiTypeAdapter adapter = new MultiTypeAdapter();
        reasons = Arrays.asList(getResources().getStringArray(R.array.report_reason));
        adapter.setItems(reasons);
        // The binder reports the tapped position; the previous selection gets a "false" payload
        // and the index moves. Example: with 0 selected, tapping 2 notifies item 0 with "false"
        // and sets selectedReason to 2; tapping 2 again changes nothing.
        adapter.register(String.class, new ReportTagViewBinder((position) -> {
            if (position != selectedReason) {
                adapter.notifyItemChanged(selectedReason, "false");
                selectedReason = position;
            }
        }));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpacingDecoration(this, 12, 22, 3));
        adapter.notifyDataSetChanged();
        // Marks the first reason as selected, to match the starting selectedReason of 0.
        adapter.notifyItemChanged(0, "true");
    }

    @OnClick(R.id.bt_submit)
    public void onSubmitClick(View view) {
        if (reportId == -1) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("action_type", String.valueOf(2));
        params.put("id", String.valueOf(reportId));

        if (!TextUtils.isEmpty(etReportReason.getText().toString())){
            params.put("description", etReportReason.getText().toString());
        }
        // The chosen reason's own text is sent, not its index.
        params.put("tags", reasons.get(selectedReason));

        Observable<JSONObject> request;
        if (TextUtils.isEmpty(targetUserName)) {
            request = ApiClient.getCommonService().reportContent(params);
        } else {
            // target_type is 2 when only the user can be reported or the user box is checked, and
            // 1 otherwise. Example: with both a title and a user name present and the content box
            // checked, it is 1.
            if (TextUtils.isEmpty(contentTitle)) {
                params.put("target_type", String.valueOf(2));
            } else {
                if (cbReportUser.isChecked()) {
                    params.put("target_type", String.valueOf(2));
                } else {
                    params.put("target_type", String.valueOf(1));
                }
            }
            request = ApiClient.getCommonService().reportStory(params);
        }

        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        showToast("举报成功");
                        finish();
                    }

                    // On failure the screen stays open, so the user can submit again.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showToast(e.getMessage());
                    }
                });

    }
}
