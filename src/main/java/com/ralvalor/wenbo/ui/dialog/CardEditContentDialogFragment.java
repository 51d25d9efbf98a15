/*
 * Lets the user edit a card's title, body and signature in one dialog, showing one field at a time
 * as chosen by a radio group. Callers set title, content, sign and listener before the view is
 * created, and onCreateView copies the strings into the fields and focuses the title. Saving
 * rejects an empty body, keeps at most its first four lines and hands sign, title and lines to the
 * listener, then dismisses. The dialog asks for the soft keyboard when it opens and hides it
 * shortly after dismissal.
 */
package com.ralvalor.wenbo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;

import app.core.common.dialog.BaseDialog;
import app.util.AppGlobals;

import java.util.Arrays;
import java.util.List;

public class CardEditContentDialogFragment extends DialogFragment {

    @BindView(R.id.group_title)
    public RadioGroup groupTitle;
    @BindView(R.id.et_title)
    public EditText etTitle;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.et_sign)
    public EditText etSign;
    @BindView(R.id.tv_save)
    public TextView tvSave;

    /**
     * The three initial values are copied into their edit fields once, in onCreateView; a null
     * value shows an empty field.
     */
    public String title;
    public String content;
    public String sign;


    /**
     * With no listener, save skips the empty-body check and only dismisses.
     */
    public OnContentSubmitListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BaseDialog dialog = new BaseDialog(getActivity());
        if (dialog.getWindow() != null) {
            // The keyboard is shown on open, and pan mode moves the window instead of resizing it,
            // so the 200 dp height is kept.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        dialog.dialogHeight = AppGlobals.dp2px(200.0F);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(dialog1 -> {
            // Runs 200 ms after dismissal and does nothing unless the activity and a focused view
            // exist at that moment.
            tvSave.postDelayed(() -> {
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
        View view = inflater.inflate(R.layout.dialog_edit_card_content, container, false);
        ButterKnife.bind(this, view);
        tvSave.setOnClickListener(v -> {
            if (listener != null) {
                if(TextUtils.isEmpty(etContent.getText().toString())){
                    Toast.makeText(getContext(),"正文不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 正文最多保留前四行
                String [] cont = etContent.getText().toString().split("\n");
                List<String> contentList = Arrays.asList(cont);
                if(cont.length>4){
                    contentList = contentList.subList(0,4);
                }
                // The arguments go in the interface's order of sign, title, contents, not in the
                // order the fields are declared.
                listener.onSubmit(etSign.getText().toString(), etTitle.getText().toString(), contentList);
            }
            dismiss();
        });
        // The title gets focus first; after that, focus follows the radio selection handled below.
        etTitle.setText(title);
        etTitle.setFocusable(true);
        etTitle.setFocusableInTouchMode(true);
        etTitle.requestFocus();
        etContent.setText(content);
        etSign.setText(sign);
        // Only one of the three fields is visible at a time, and the shown field takes focus. An
        // unknown id changes nothing.
        groupTitle.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_title:
                    etContent.setVisibility(View.GONE);
                    etSign.setVisibility(View.GONE);
                    etTitle.setVisibility(View.VISIBLE);
                    etTitle.requestFocus();
                    break;
                case R.id.rb_content:
                    etTitle.setVisibility(View.GONE);
                    etSign.setVisibility(View.GONE);
                    etContent.setVisibility(View.VISIBLE);
                    etContent.requestFocus();
                    break;
                case R.id.rb_sign:
                    etTitle.setVisibility(View.GONE);
                    etContent.setVisibility(View.GONE);
                    etSign.setVisibility(View.VISIBLE);
                    etSign.requestFocus();
                    break;
                default:
                    break;

            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public interface OnContentSubmitListener {
        void onSubmit(String sign, String title, List<String> contents);
    }
}
