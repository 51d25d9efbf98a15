/*
 * Shows a popup with a not-interested row, four report-reason rows and an optional block-user row.
 * It is placed above or below an anchor view, and the host window passed in is dimmed while it is
 * open. initView inflates and measures the content once at construction, and showPopup uses that
 * measured height and popupHeight to decide where to place it. Taps on the not-interested or
 * reason rows close the popup and then report to listener, and closing it by any means restores
 * the host window's alpha to 1.
 */
package com.ralvalor.wenbo.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvalor.wenbo.R;

import app.util.AppGlobals;

public class ReportPopupWindow extends PopupWindow {

    /**
     * Measured once in initView with unspecified specs; showPopup subtracts it from the anchor's y
     * to place the popup above the anchor.
     */
    public int contentHeight;

    @BindView(R.id.ll_dialog) public LinearLayout llDialog;
    @BindView(R.id.tv_shield_user) public TextView tvShieldUser;
    @BindView(R.id.dividing_line_shield) public View dividingLineShield;
    @BindView(R.id.ll_report_content) public LinearLayout llReportContent;

    public View rootView;

    /**
     * The window whose alpha is changed while the popup shows; the popup's own window is separate.
     */
    public Window window;
    public boolean isAbove = false;
    //屏幕上view的坐标
    public int[] location = new int[2];
    //默认不显示屏蔽用户
    public boolean showShield = false;

    /**
     * A threshold in dp used by showPopup: the popup goes above the anchor only when the anchor's
     * y exceeds it. It is 350 with the block row and 280 without.
     */
    public int popupHeight = 280;

    public ReportActionListener listener;

    public interface ReportActionListener {

        void onNotInterested();

        /**
         * reportReason is the tapped reason row's text, exactly as displayed.
         */
        void onReport(String reportReason);

        /**
         * A default no-op, so implementations need only the first two methods.
         */
        default void onCancel() {
        }

        /** The shield row (shown with showShield) was tapped. */
        default void onBlockUser() {
        }
    }

    public ReportPopupWindow(Context context, Window window) {
        super();
        this.window = window;
        initView(context);
    }

    public ReportPopupWindow(Context context, Window window, boolean showShield) {
        super();
        this.window = window;
        // showShield is set before initView, which reads it to show the block row and choose
        // popupHeight.
        this.showShield = showShield;
        initView(context);
    }

    public final void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.popup_window_report, null);
        ButterKnife.bind(this, rootView);
        // Clips the content to its outline, so the content's corners follow the outline's shape.
        llDialog.setClipToOutline(true);
        if (showShield) {
            tvShieldUser.setVisibility(View.VISIBLE);
            dividingLineShield.setVisibility(View.VISIBLE);
            popupHeight = 350;
        } else {
            tvShieldUser.setVisibility(View.GONE);
            dividingLineShield.setVisibility(View.GONE);
            popupHeight = 280;
        }
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Together with setFocusable, this makes a touch outside the popup dismiss it.
        setOutsideTouchable(true);
        // Measuring after the visibility changes makes contentHeight include the block row only
        // when that row is shown. This must happen before showPopup runs.
        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        contentHeight = rootView.getMeasuredHeight();
        llReportContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // Any dismissal, whether by an outside touch, the back key or code, sets the host window's
        // alpha back to 1.
        setOnDismissListener(() -> setWindowAlpha(1.0f, window));
    }

    @OnClick({R.id.tv_no_interested, R.id.tv_report_reason_1, R.id.tv_report_reason_2,
            R.id.tv_report_reason_3, R.id.tv_report_reason_4})
    public void onNoInterested(View view) {
        // Dismisses before calling back, so the listener runs with the popup already closing.
        dismiss();
        if (view.getId() == R.id.tv_no_interested) {
            //回调为不感兴趣
            if (listener != null) {
                listener.onNotInterested();
            }
        } else {
            if (listener != null) {
                // The reason sent is the tapped row's text, so every reason row must be a
                // TextView.
                listener.onReport(((TextView) view).getText().toString());
            }
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        // Dims the host window after showing, matching showPopup.
        setWindowAlpha(0.3f, window);
    }

    public void showPopup(View view) {

        // getLocationInWindow gives coordinates within the host window; location[1] is the
        // anchor's top edge.
        view.getLocationInWindow(location);
        //这里需要判断是显示在这个点的上方还是不变，如果在下面则需要改变y
        if (location[1] > AppGlobals.dp2px((float) popupHeight)) {
            //根据高度
            isAbove = true;
            //需要将popup显示在这个view的上面
            showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] - contentHeight);
        } else {
            isAbove = false;
            //需要将popup显示在这个view的下面
            super.showAsDropDown(view);
        }
        // Both branches end with alpha 0.3; the dismiss listener set in initView undoes it.
        setWindowAlpha(0.3f, window);
    }

    public final void setWindowAlpha(float alpha, Window window) {
        // Sets the alpha attribute of the given window and adds FLAG_DIM_BEHIND; the edited params
        // take effect only when setAttributes applies them.
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }
}
