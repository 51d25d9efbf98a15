/*
 * Connects SongYunFragment to its layout. The constructor looks up each required view by id,
 * stores it in the fragment's public fields and attaches debounced click listeners to three
 * images, and unbind undoes all of this. Two images forward to onPictureOrChinaClick, while the
 * third starts SongCiActivity itself from the fragment's poetrySubtag. ButterKnife.bind in the
 * fragment's initView creates this object, so the fields are null before then and again after
 * unbind.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.SongCiActivity;

public class SongYunFragment_ViewBinding implements Unbinder {
    private SongYunFragment target;
    private View viewIvPicture;
    private View viewIvChina;
    private View viewIvPoetry;

    public SongYunFragment_ViewBinding(SongYunFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is missing from the layout or the view has another type.
        target.ctlClock = Utils.findRequiredViewAsType(source, R.id.ctl_clock, "field 'ctlClock'", ConstraintLayout.class);
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_bottom_background, "field 'ivBackground'", ImageView.class);
        target.ivHighLight = Utils.findRequiredViewAsType(source, R.id.iv_high_light, "field 'ivHighLight'", ImageView.class);
        target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_sy_top, "field 'ivTop'", ImageView.class);
        target.tvSYOne = Utils.findRequiredViewAsType(source, R.id.tv_sy_one, "field 'tvSYOne'", TextView.class);
        target.tvSYTwo = Utils.findRequiredViewAsType(source, R.id.tv_sy_two, "field 'tvSYTwo'", TextView.class);
        target.tvTimeDuration = Utils.findRequiredViewAsType(source, R.id.tv_time_duration, "field 'tvTimeDuration'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);

        viewIvPicture = Utils.findRequiredView(source, R.id.iv_picture,"method 'onPictureOrChinaClick'");
        // The debouncing listener drops rapid repeat clicks before doClick runs; the view is
        // passed on so onPictureOrChinaClick can tell picture from china by id.
        viewIvPicture.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPictureOrChinaClick(v);
            }
        });
        viewIvChina = Utils.findRequiredView(source, R.id.iv_china,"method 'onPictureOrChinaClick'");
        viewIvChina.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPictureOrChinaClick(v);
            }
        });
        // The quoted string only labels the error if the view is missing; the click body below is
        // written inline.
        viewIvPoetry = Utils.findRequiredView(source, R.id.iv_poetry,"method 'onSongPoetryClick'");
        viewIvPoetry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Does nothing unless the fragment is attached and poetrySubtag is set. The
                // subtag's id and tag travel as the "id" and "title" extras, and the analytics
                // event is logged only after a launch.
                if(target.getContext() != null) {
                    if(target.poetrySubtag != null) {
                        Intent intent = new Intent();
                        intent.putExtra("id",target.poetrySubtag.getId());
                        intent.putExtra("title",target.poetrySubtag.getTag());
                        intent.setClass(target.getContext(), SongCiActivity.class);
                        target.startActivity(intent);
                        MobclickAgent.onEvent(target.getContext(),"songyun_songci_click");
                    }
                }
            }
        });
    }

    @Override
    public void unbind() {
        SongYunFragment target = this.target;
        // A second unbind throws, because target is cleared before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the fragment holding on to the old view tree.
        target.ctlClock = null;
        target.ivBackground = null;
        target.ivHighLight = null;
        target.ivTop = null;
        target.tvSYOne = null;
        target.tvSYTwo = null;
        target.tvTimeDuration = null;
        target.tvDescription = null;
        target.refreshLayout = null;
        target.mRecyclerView = null;

        // Removing the listeners drops their references to the fragment.
        viewIvPicture.setOnClickListener(null);
        viewIvPicture = null;
        viewIvChina.setOnClickListener(null);
        viewIvChina = null;
        viewIvPoetry.setOnClickListener(null);
        viewIvPoetry = null;
    }
}
