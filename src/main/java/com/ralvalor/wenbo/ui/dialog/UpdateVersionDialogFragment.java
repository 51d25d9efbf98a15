/*
 * Shows an app-update prompt as a frameless dialog. It fills in the version and release notes from
 * public fields and passes the download and close taps to an UpdateVersionListener. onCreate picks
 * the style, and onCreateView binds the views and content. onStart then reshapes the dialog window
 * so it draws edge to edge under a transparent status bar.
 */
package com.ralvalor.wenbo.ui.dialog;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.fragment.app.DialogFragment;
import com.ralvalor.wenbo.R;

import java.util.Locale;

public class UpdateVersionDialogFragment extends DialogFragment {
    @BindView(R.id.tv_update)
    public TextView tvDownload;
    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.tv_update_content)
    public TextView tvUpdateContent;
    @BindView(R.id.iv_close)
    public ImageView ivClose;

    public View rootView;

    /**
     * versionName, updateContent and listener are read only in onCreateView, so they must be set
     * on the instance before the dialog is shown. They are plain fields, not fragment arguments.
     */
    public String versionName;
    public String updateContent;

    public UpdateVersionListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.SignInTaskDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_fragment_update_version, container, false);
        // ButterKnife.bind finds UpdateVersionDialogFragment_ViewBinding by name and fills the
        // four view fields, so it must run before any of them is used below.
        ButterKnife.bind(this,rootView);
        // Adds a "v" prefix, so a versionName of "2.1.0" shows as "v2.1.0", and a null name shows
        // as "vnull".
        tvVersion.setText(String.format(Locale.getDefault(),"v%s",versionName));
        tvUpdateContent.setText(updateContent);

        // Neither tap dismisses the dialog here; the listener has to do that. With no listener
        // set, both taps do nothing.
        tvDownload.setOnClickListener(view -> {
            if(listener != null){
                listener.onDownload();
            }
        });

        ivClose.setOnClickListener(view -> {
            if(listener != null){
                listener.onDismiss();
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no dialog or no window there is nothing to style, so the method returns before
        // touching any flags.
        if (getDialog() == null) return;

        Window window = getDialog().getWindow();
        if (window == null){
            return;
        }

        // Lets the content lay out behind the status bar while keeping the insets stable. The
        // window then draws the bar background itself, which is set transparent.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and later the content may also extend into a short-edge display cutout;
            // older versions lack this field.
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.setAttributes(layoutParams);

        // A back press or an outside tap dismisses the dialog without calling listener.onDismiss,
        // which only the close icon triggers.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
    }

    public interface UpdateVersionListener{
        void onDownload();
        void onDismiss();
    }
}
