/*
 * Wires FilterDialogFragment's tab layout and pager, plus its confirm and reset buttons, and
 * removes those links in unbind. Confirm reports each page's current selection to the listener,
 * one call per page in page order, then closes the dialog. Reset empties each page's selection map
 * in place and reports it, so the pages themselves lose their selections too, then closes the
 * dialog. Both handlers cast every page to FilterFragment, which matches the pages
 * FilterDialogFragment builds.
 */
package com.ralvalor.wenbo.ui.dialog;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.fragment.FilterFragment;

import java.util.HashMap;

public class FilterDialogFragment_ViewBinding implements Unbinder {
  private FilterDialogFragment target;
  private View viewTvSure;
  private View viewTvRest;

  public FilterDialogFragment_ViewBinding(FilterDialogFragment target, View source) {
    this.target = target;
    target.tlCategory = Utils.findRequiredViewAsType(source, R.id.tl_category, "field 'tlCategory'", TabLayout.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    viewTvSure = Utils.findRequiredView(source, R.id.tv_sure, "method 'onSureClick'");
    viewTvSure.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // For type 2, the three pages give three onFilter calls, with filterType 3, 4 and 5 in
        // that order.
        if (target.listener != null) {
          for(androidx.fragment.app.Fragment f:target.fragments){
            target.listener.onFilter(((FilterFragment) f).selectedIds, ((FilterFragment) f).filterType);
          }
        }
        // The dialog closes whether or not a listener is set.
        target.getDialog().dismiss();
      }
    });
    viewTvRest = Utils.findRequiredView(source, R.id.tv_rest, "method 'onRestClick'");
    viewTvRest.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        for (androidx.fragment.app.Fragment f : target.fragments) {
          HashMap<Integer, String> selectedList = ((FilterFragment) f).selectedIds;
          // clear empties the page's own map, so the listener receives that same emptied map
          // object.
          selectedList.clear();
          if (target.listener != null) target.listener.onFilter(selectedList, ((FilterFragment) f).filterType);
        }
        target.getDialog().dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    FilterDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlCategory = null;
    target.vpContainer = null;

    // Both button listeners are removed so the views no longer refer to the fragment.
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewTvRest.setOnClickListener(null);
    viewTvRest = null;
  }
}
