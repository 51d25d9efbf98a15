/*
 * Lets the user type feedback and send it with one service call. onSubmitClick checks that the
 * text is not empty, posts it through the feedback request and, on the main thread, closes the
 * screen on success or shows the error message and stays open on failure. The back button just
 * finishes the activity, and FeedBackActivity_ViewBinding attaches both click handlers.
 */
package com.ralvalor.wenbo.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.base.BaseTopBarActivity;

import androidx.core.content.ContextCompat;

import app.json.CallbackObserver;
import app.api.service.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class FeedBackActivity extends BaseTopBarActivity {

    @BindView(R.id.tv_page_title)
    public TextView tvPageTitle;
    @BindView(R.id.et_feedback)
    public EditText etFeedback;

    @OnClick(R.id.iv_back)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.bt_submit)
    public void onSubmitClick(View view) {
        // TextUtils.isEmpty only catches zero-length text, so input made of spaces alone is still
        // sent.
        if (TextUtils.isEmpty(etFeedback.getText())) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // subscribeOn still puts the request on the IO scheduler even though it follows observeOn,
        // and observeOn delivers the result to the main thread for the toast and finish().
        ApiClient.getCommonService()
                .feedback(etFeedback.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        Toast.makeText(FeedBackActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onError(Throwable ex) {
                        ex.printStackTrace();
                        // The typed text stays in the field, so the user can press submit again.
                        showToast(ex.getMessage());
                    }
                });
    }

    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.top_bar_background_color);
    }

    @Override
    public int getTopBarColor() {
        return ContextCompat.getColor(this, R.color.top_bar_background_color);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        tvPageTitle.setText(R.string.feedback);
    }
}
