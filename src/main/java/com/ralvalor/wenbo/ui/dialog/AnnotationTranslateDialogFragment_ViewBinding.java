package com.ralvalor.wenbo.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

/**
 * findRequiredViewAsType throws when an id is missing from the layout or its view has another
 * type, so the layout must supply all six views with these types.
 */
public class AnnotationTranslateDialogFragment_ViewBinding implements Unbinder {
  public AnnotationTranslateDialogFragment_ViewBinding(AnnotationTranslateDialogFragment target,
      View source) {
    target.tvAnnotation = Utils.findRequiredViewAsType(source, R.id.tv_annotation, "field 'tvAnnotation'", TextView.class);
    target.tvTranslate = Utils.findRequiredViewAsType(source, R.id.tv_translate, "field 'tvTranslate'", TextView.class);
    target.tvAnnotationContent = Utils.findRequiredViewAsType(source, R.id.tv_annotation_content, "field 'tvAnnotationContent'", TextView.class);
    target.tvTranslateContent = Utils.findRequiredViewAsType(source, R.id.tv_translate_content, "field 'tvTranslateContent'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
  }
}
