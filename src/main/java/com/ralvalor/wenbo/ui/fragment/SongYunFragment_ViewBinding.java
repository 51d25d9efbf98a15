package com.ralvalor.wenbo.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.SongCiActivity;

/**
 * Assigns each of the fragment's view fields by id and wires the three image taps.
 */
public class SongYunFragment_ViewBinding implements Unbinder {

    public SongYunFragment_ViewBinding(SongYunFragment target, View source) {
        target.ctlClock = c_2.b(source, R.id.ctl_clock, "field 'ctlClock'", ConstraintLayout.class);
        target.ivBackground = c_2.b(source, R.id.iv_bottom_background, "field 'ivBackground'", ImageView.class);
        target.ivHighLight = c_2.b(source, R.id.iv_high_light, "field 'ivHighLight'", ImageView.class);
        target.ivTop = c_2.b(source, R.id.iv_sy_top, "field 'ivTop'", ImageView.class);
        target.tvSYOne = c_2.b(source, R.id.tv_sy_one, "field 'tvSYOne'", TextView.class);
        target.tvSYTwo = c_2.b(source, R.id.tv_sy_two, "field 'tvSYTwo'", TextView.class);
        target.tvTimeDuration = c_2.b(source, R.id.tv_time_duration, "field 'tvTimeDuration'", TextView.class);
        target.tvDescription = c_2.b(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.refreshLayout = c_2.b(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = c_2.b(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);

        // iv_picture and iv_china share one handler, which tells them apart by view id.
        c_2.a(source, R.id.iv_picture,"method 'onPictureOrChinaClick'").setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onPictureOrChinaClick(v);
            }
        });
        c_2.a(source, R.id.iv_china,"method 'onPictureOrChinaClick'").setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onPictureOrChinaClick(v);
            }
        });
        // This tap is handled here rather than in the fragment. It does nothing unless the
        // fragment has a context and poetrySubtag is non-null. The subtag's id and tag are passed
        // as "id" and "title".
        c_2.a(source, R.id.iv_poetry,"method 'onSongPoetryClick'").setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                if(target.getContext() != null) {
                    if(target.poetrySubtag != null) {
                        Intent intent = new Intent();
                        intent.putExtra("id",target.poetrySubtag.getId());
                        intent.putExtra("title",target.poetrySubtag.getTag());
                        intent.setClass(target.getContext(), SongCiActivity.class);
                        target.startActivity(intent);
                        // The analytics event is logged only after the activity was actually
                        // started.
                        MobclickAgent.onEvent(target.getContext(),"songyun_songci_click");
                    }
                }
            }
        });
    }
}
