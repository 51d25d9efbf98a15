/*
 * Binds AnnotationTranslateDialogFragment's views by id into its public fields and clears them
 * again. The constructor looks up all six views in the inflated layout. Each lookup fails if the
 * id is missing or the view has another type, so the fields are non-null once binding finishes.
 * unbind nulls the same fields and may run only once per binding.
 */
package com.ralvalor.wenbo.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class AnnotationTranslateDialogFragment_ViewBinding implements Unbinder {
  private AnnotationTranslateDialogFragment target;

  public AnnotationTranslateDialogFragment_ViewBinding(AnnotationTranslateDialogFragment target,
      View source) {
    this.target = target;
    target.tvAnnotation = Utils.findRequiredViewAsType(source, R.id.tv_annotation, "field 'tvAnnotation'", TextView.class);
    target.tvTranslate = Utils.findRequiredViewAsType(source, R.id.tv_translate, "field 'tvTranslate'", TextView.class);
    target.tvAnnotationContent = Utils.findRequiredViewAsType(source, R.id.tv_annotation_content, "field 'tvAnnotationContent'", TextView.class);
    target.tvTranslateContent = Utils.findRequiredViewAsType(source, R.id.tv_translate_content, "field 'tvTranslateContent'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  @Override
  public void unbind() {
    AnnotationTranslateDialogFragment target = this.target;
    // The first unbind clears target, so a second call throws here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAnnotation = null;
    target.tvTranslate = null;
    target.tvAnnotationContent = null;
    target.tvTranslateContent = null;
    target.ivClose = null;
    target.statusView = null;
  }
}
