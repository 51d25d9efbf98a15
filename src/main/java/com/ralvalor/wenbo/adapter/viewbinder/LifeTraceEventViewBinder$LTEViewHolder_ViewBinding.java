/*
 * Finds the tv_event text in the inflated event row and puts it into the holder's tvEvent, so the
 * event binder can set it. If the view is missing, construction fails; unbind is empty.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class LifeTraceEventViewBinder$LTEViewHolder_ViewBinding implements Unbinder {
  public LifeTraceEventViewBinder$LTEViewHolder_ViewBinding(
      LifeTraceEventViewBinder.LTEViewHolder target, View source) {
    target.tvEvent = Utils.findRequiredViewAsType(source, R.id.tv_event, "field 'tvEvent'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
