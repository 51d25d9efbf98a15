package com.ralvalor.wenbo.ui.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

/**
 * The close icon calls onCloseClick through a debouncing listener, which drops rapid repeat
 * clicks. A missing rcv_dynasty or iv_close throws at bind time.
 */
public class DynastyDialog_ViewBinding implements Unbinder {
  public DynastyDialog_ViewBinding(DynastyDialog target, View source) {
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_dynasty, "field 'mRecyclerView'", RecyclerView.class);
    Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }
}
