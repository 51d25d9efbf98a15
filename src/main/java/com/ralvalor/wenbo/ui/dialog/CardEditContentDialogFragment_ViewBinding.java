/*
 * Binds CardEditContentDialogFragment's radio group, three edit fields and save label by id, and
 * clears them again in unbind. Each lookup fails if the layout lacks the id or the view has
 * another type, so all five fields are non-null after the constructor. unbind nulls the same
 * fields and may run only once per binding.
 */
package com.ralvalor.wenbo.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class CardEditContentDialogFragment_ViewBinding implements Unbinder {
  private CardEditContentDialogFragment target;

  public CardEditContentDialogFragment_ViewBinding(CardEditContentDialogFragment target,
      View source) {
    this.target = target;
    target.groupTitle = Utils.findRequiredViewAsType(source, R.id.group_title, "field 'groupTitle'", RadioGroup.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.etSign = Utils.findRequiredViewAsType(source, R.id.et_sign, "field 'etSign'", EditText.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    CardEditContentDialogFragment target = this.target;
    // The first unbind clears target, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupTitle = null;
    target.etTitle = null;
    target.etContent = null;
    target.etSign = null;
    target.tvSave = null;
  }
}
