/*
 * Shows tipText in a scrollable, borderless side panel that is 300dp wide, as tall as the screen
 * and placed right or left according to alignRight. It does not dim what lies behind it. A tap on
 * the content or outside it, or the back key, closes it, and dismissListener is told before
 * DialogFragment's own dismiss handling runs. tipText is read in onCreateView and alignRight in
 * onStart, so both must be set before showing.
 */
package com.ralvalor.wenbo.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;

import app.util.AppGlobals;

public class PictureTipDialogFragment extends DialogFragment {

    @BindView(R.id.tv_tip) public TextView tvTip;

    public View rootView;

    //为true时弹窗靠右显示
    public boolean alignRight = true;
    public String tipText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME has to be set in onCreate, before the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.PictureTipDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_fragment_tip_layout, container, true);
        ButterKnife.bind(this, rootView);

        // Capping the text view at the screen height and giving it a scrolling movement method
        // lets long tips scroll inside the panel.
        tvTip.setMaxHeight(AppGlobals.getScreenHeight());
        tvTip.setMovementMethod(ScrollingMovementMethod.getInstance());
        // A null tipText shows as empty text.
        tvTip.setText(tipText);
        // Any tap on the root, including on the text, closes the tip.
        rootView.setOnClickListener(v -> dismiss());
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs before super.onDismiss, so it is notified before DialogFragment's own
        // dismiss handling.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is not shown as a dialog, and window setup is
        // skipped then.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) return;
        //设置沉浸式效果
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(Color.TRANSPARENT);
        //设置显示全面屏
        WindowManager.LayoutParams lp = window.getAttributes();
        if (Build.VERSION.SDK_INT >= 28) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.setAttributes(lp);

        // The enter and exit animation matches the chosen side, and the panel is centered
        // vertically on that edge.
        if (alignRight) {
            window.setWindowAnimations(R.style.AnimEnd);
            window.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            window.setWindowAnimations(R.style.AnimStart);
            window.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        //不变深背景
        window.setDimAmount(0f);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        // The layout is set last, after the padding is cleared, giving a panel 300dp wide and as
        // tall as the screen.
        int width = AppGlobals.dp2px(300f);
        int height = AppGlobals.getScreenHeight();
        window.setLayout(width, height);
    }

    /**
     * Called from onDismiss on every dismissal, whatever closed the tip.
     */
    public interface TipDismissListener {
        void onDismiss();
    }

    /**
     * Optional; when null, no one is notified.
     */
    public TipDismissListener dismissListener;
}
