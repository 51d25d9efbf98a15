/*
 * Shows a dialog with two tabs, annotation and translation, each backed by a string field that the
 * caller sets before the view is created. onCreateDialog builds a BaseDialog of fixed height that
 * closes on an outside touch. onCreateView binds the views, loads both texts, wires the tab and
 * close clicks, and picks the starting tab from showAnnotation. For whichever tab is active, the
 * status view shows a placeholder message when that tab's text is empty and is hidden otherwise.
 */
package com.ralvalor.wenbo.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

import app.core.common.dialog.BaseDialog;
import app.util.AppGlobals;

public class AnnotationTranslateDialogFragment extends DialogFragment {


    @BindView(R.id.tv_annotation)
    public TextView tvAnnotation;
    @BindView(R.id.tv_translate)
    public TextView tvTranslate;
    @BindView(R.id.tv_annotation_content)
    public TextView tvAnnotationContent;
    @BindView(R.id.tv_translate_content)
    public TextView tvTranslateContent;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.status_view)
    public StatusView statusView;

    /**
     * Both texts are read only in onCreateView and in the tab clicks, so they must be set before
     * the view is built. An empty value makes its tab show the status placeholder instead of
     * content.
     */
    public String translateText = "";
    public String annotationText = "";
    /**
     * Chooses the tab selected when the view is built: true starts on annotation, false starts on
     * translation.
     */
    public boolean showAnnotation = true;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new BaseDialog(getActivity());
        ((BaseDialog) dialog).dialogHeight = AppGlobals.dp2px(330.0F);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_annotation_translate, container, false);
        // Binding must come before any view field is used, since those fields stay null until it
        // runs.
        ButterKnife.bind(this, view);
        // 将文本中转义的换行符替换为真实换行
        if (!TextUtils.isEmpty(annotationText)) {
            // The regex matches a backslash followed by n, so a backslash-n inside the stored text
            // splits it into two shown lines. Empty text skips setText and leaves whatever the
            // layout holds.
            tvAnnotationContent.setText(annotationText.replaceAll("\\\\n", "\n"));
        }
        if (!TextUtils.isEmpty(translateText)) {
            tvTranslateContent.setText(translateText.replaceAll("\\\\n", "\n"));
        }
        // The content views get scrolling movement so that long text can scroll inside the
        // fixed-height dialog.
        tvAnnotationContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvTranslateContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Each tab click swaps which content view is visible and which label is selected, then
        // re-checks only that tab's text to set the status view.
        tvTranslate.setOnClickListener(v -> {
            tvTranslateContent.setVisibility(View.VISIBLE);
            tvAnnotationContent.setVisibility(View.GONE);
            tvTranslate.setSelected(true);
            tvAnnotation.setSelected(false);
            if(TextUtils.isEmpty(translateText)){
                statusView.showDataError("持续更新中…");
            }else {
                statusView.setVisibility(View.GONE);
            }


        });
        tvAnnotation.setOnClickListener(v -> {
            tvTranslateContent.setVisibility(View.GONE);
            tvAnnotationContent.setVisibility(View.VISIBLE);
            tvTranslate.setSelected(false);
            tvAnnotation.setSelected(true);
            if(TextUtils.isEmpty(annotationText)){
                statusView.showDataError("持续更新中…");
            }else {
                statusView.setVisibility(View.GONE);
            }

        });
        ivClose.setOnClickListener(v -> dismiss());
        // These are the same steps as the tab click handlers, run once to set the starting tab;
        // keep both in step if either changes.
        if (showAnnotation) {
            tvTranslateContent.setVisibility(View.GONE);
            tvAnnotationContent.setVisibility(View.VISIBLE);
            tvTranslate.setSelected(false);
            tvAnnotation.setSelected(true);
            if(TextUtils.isEmpty(annotationText)){
                statusView.showDataError("持续更新中…");
            }else {
                statusView.setVisibility(View.GONE);
            }
        } else {
            tvTranslateContent.setVisibility(View.VISIBLE);
            tvAnnotationContent.setVisibility(View.GONE);
            tvTranslate.setSelected(true);
            tvAnnotation.setSelected(false);
            if(TextUtils.isEmpty(translateText)){
                statusView.showDataError("持续更新中…");
            }else {
                statusView.setVisibility(View.GONE);
            }
        }

        return view;
    }
}
