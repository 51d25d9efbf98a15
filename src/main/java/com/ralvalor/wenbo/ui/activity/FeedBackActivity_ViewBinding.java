/*
 * Connects FeedBackActivity to its layout: the constructor fills the title and input fields by id
 * and attaches click listeners that forward the submit and back buttons to onSubmitClick and
 * onBackClick. The button views are kept in fields so unbind() can remove those listeners; unbind
 * then nulls everything and throws IllegalStateException if it is called a second time.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;
    private View viewBtSubmit;
    private View viewIvBack;

    public FeedBackActivity_ViewBinding(final FeedBackActivity activity, View source) {
        this.target = activity;
        activity.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
        activity.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
        viewBtSubmit = Utils.findRequiredView(source, R.id.bt_submit, "method 'onSubmitClick'");
        // DebouncingOnClickListener ignores a repeat tap that comes in right after the first one,
        // so rapid repeats do not each reach onSubmitClick.
        viewBtSubmit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onSubmitClick(clickedView);
            }
        });
        viewIvBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
        viewIvBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onBackClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        FeedBackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPageTitle = null;
        target.etFeedback = null;

        // Removing the listeners drops their references to the activity once the bindings are
        // cleared.
        viewBtSubmit.setOnClickListener(null);
        viewBtSubmit = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
