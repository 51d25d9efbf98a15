/*
 * Edits a single text value, such as a nickname, in a short dialog and passes the result to a
 * listener. Callers set initialText and listener before the view is created, and onCreateView
 * fills the field and focuses it. The dialog asks for the keyboard when it opens and hides it 200
 * ms after dismissal, if a focused view still exists.
 */
package com.ralvalor.wenbo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;

import app.core.common.dialog.BaseDialog;
import app.util.AppGlobals;

public class EditTextDialogFragment extends DialogFragment {

    @BindView(R.id.et_nickname)
    public EditText etNickname;
    @BindView(R.id.bt_sure)
    public Button btSure;

    /**
     * When this is null, the confirm button does nothing and the dialog stays open.
     */
    public OnSureListener listener;
    /**
     * Copied into the field once, in onCreateView; null shows an empty field.
     */
    public String initialText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BaseDialog dialog = new BaseDialog(getActivity());
        if (dialog.getWindow() != null) {
            // The keyboard is shown on open, and pan mode keeps the 106 dp dialog height instead
            // of resizing the window.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        dialog.dialogHeight = AppGlobals.dp2px(106.0F);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(dialog1 -> {
            // Runs 200 ms after dismissal and does nothing unless the activity and a focused view
            // exist at that moment.
            etNickname.postDelayed(() -> {
                if (getActivity() == null || getActivity().getCurrentFocus() == null) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }, 200);

        });
        return dialog;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edit_nickname, container, false);
        ButterKnife.bind(this, view);
        btSure.setOnClickListener(v -> {
            if (listener != null) {
                // The text is passed exactly as typed, including empty text; nothing is trimmed or
                // checked before onSure.
                listener.onSure(etNickname.getText().toString());
                dismiss();
            }
        });
        etNickname.setText(initialText);
        etNickname.setFocusable(true);
        etNickname.setFocusableInTouchMode(true);
        etNickname.requestFocus();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    public interface OnSureListener {
        void onSure(String nickname);
    }
}
