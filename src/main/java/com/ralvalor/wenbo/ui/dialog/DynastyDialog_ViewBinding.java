/*
 * Binds DynastyDialog's recycler view and sends clicks on the close icon to onCloseClick, then
 * undoes both in unbind. The close listener is a DebouncingOnClickListener, which ignores clicks
 * that come in quick succession. unbind removes the listener, so the view no longer refers to the
 * dialog.
 */
package com.ralvalor.wenbo.ui.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class DynastyDialog_ViewBinding implements Unbinder {
  private DynastyDialog target;
  /**
   * The close view is kept so that unbind can detach its click listener.
   */
  private View viewIvClose;

  public DynastyDialog_ViewBinding(DynastyDialog target, View source) {
    this.target = target;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_dynasty, "field 'mRecyclerView'", RecyclerView.class);
    viewIvClose = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClick'");
    viewIvClose.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    DynastyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Detaching the listener drops the lambda's hold on the dialog.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
