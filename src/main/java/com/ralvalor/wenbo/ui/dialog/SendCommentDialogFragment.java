/*
 * Builds the sheet's dialog with the keyboard shown, then inflates the input; comment and listener
 * are read from public fields, so they must be set before the view is created.
 */
package com.ralvalor.wenbo.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.CommentBean;

import app.core.common.dialog.BaseDialog;

/**
 * The comment input sheet: a text box and a send button at the bottom of the screen. Send hands the
 * text and the id of the comment it answers (0 for a new comment) to listener, then closes the sheet.
 */
public class SendCommentDialogFragment extends DialogFragment {
    public interface OnSendListener {
        void onSend(String content, int commentId);
    }

    public OnSendListener listener;
    /** The comment answered, if any: its author is named in the hint and its id is handed back. */
    public CommentBean comment;
    public EditText etComment;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        BaseDialog dialog = new BaseDialog(requireContext());
        dialog.setCanceledOnTouchOutside(true);
        // STATE_VISIBLE opens the keyboard with the sheet, and ADJUST_RESIZE shrinks the window so
        // the input stays above the keyboard.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.dialog_send_comment, container, false);
        etComment = view.findViewById(R.id.et_comment);
        if (comment != null) {
            // The hint is set once here, so changing comment after the view exists does not update
            // it.
            etComment.setHint(getString(R.string.comment_reply_hint, comment.getUserName()));
        }
        etComment.requestFocus();
        view.findViewById(R.id.tv_send).setOnClickListener(v -> {
            String content = etComment.getText().toString().trim();
            // Text is trimmed first, so "  hi " is sent as "hi"; blank input leaves the sheet open
            // with nothing sent.
            if (TextUtils.isEmpty(content)) return;
            if (listener != null) listener.onSend(content, comment == null ? 0 : comment.getId());
            // The sheet closes even when no listener is set, and the typed text is discarded.
            dismiss();
        });
        return view;
    }
}
