package com.ralvalor.wenbo.museum.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;
import com.ralvalor.wenbo.ui.dialog.DynastyDialog;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class CollectionFragment_ViewBinding implements Unbinder {

  public CollectionFragment_ViewBinding(final CollectionFragment target, View source) {
    target.cbSee3d = c_2.b(source, R.id.cb_see_3d,
        "field 'cbSee3d'", CheckBox.class);
    // tv_filter is both the dynasty label field and the trigger for the dynasty dialog.
    View view = c_2.a(source, R.id.tv_filter,
        "field 'tvDynasty' and method 'showDynastyDialog'");
    target.tvDynasty = c_2.a(view, R.id.tv_filter,
        "field 'tvDynasty'", TextView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        // Does nothing while the fragment has no context, since the dialog needs one.
        if (target.getContext() != null) {
          DynastyDialog dialog = new DynastyDialog(target.getContext());
          dialog.museumId = target.museumId;
          int dynastyId = target.dynastyId;
          // 0 means no dynasty chosen, so the dialog is preselected only with a real id.
          if (dynastyId != 0) {
            dialog.selectedId = dynastyId;
          }
          // The choice goes through onDynastySelected, which drops a repeat of the current id.
          dialog.listener = bean -> target.onDynastySelected(bean);
          dialog.show();
        }
      }
    });
    target.tlCategory = c_2.b(source, R.id.tl_category,
        "field 'tlCategory'", VerticalTabLayout.class);
    target.recyclerView = c_2.b(source, R.id.recycler_view,
        "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = c_2.b(source, R.id.refresh_layout,
        "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusView = c_2.b(source, R.id.status_view,
        "field 'statusView'", StatusView.class);
  }
}
