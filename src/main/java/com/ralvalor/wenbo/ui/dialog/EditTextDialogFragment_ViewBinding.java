/*
 * Binds EditTextDialogFragment's edit field and confirm button by id, and nulls both in unbind. A
 * missing id or a wrong view type makes the lookup fail. unbind may run only once per binding.
 */
package com.ralvalor.wenbo.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class EditTextDialogFragment_ViewBinding implements Unbinder {
  private EditTextDialogFragment target;

  public EditTextDialogFragment_ViewBinding(EditTextDialogFragment target, View source) {
    this.target = target;
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.btSure = Utils.findRequiredViewAsType(source, R.id.bt_sure, "field 'btSure'", Button.class);
  }

  @Override
  public void unbind() {
    EditTextDialogFragment target = this.target;
    // A repeated unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNickname = null;
    target.btSure = null;
  }
}
