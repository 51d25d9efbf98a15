package com.ralvalor.wenbo.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

/**
 * Assigns the three view fields the activity reads, keyed by id. The layout
 * activity_south_song_video_list must define each id with the class named here.
 */
public class PartyHistoryVideoListActivity_ViewBinding implements Unbinder {
  public PartyHistoryVideoListActivity_ViewBinding(PartyHistoryVideoListActivity target,
      View source) {
    target.refreshLayout = c_2.b(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = c_2.b(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.statusView = c_2.b(source, R.id.status_view, "field 'statusView'", StatusView.class);
  }
}
