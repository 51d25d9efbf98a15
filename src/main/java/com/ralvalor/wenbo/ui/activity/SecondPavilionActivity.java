/*
 * Pavilion page titled from the "title" extra. The "id" extra picks the layout the ViewStub
 * inflates: 21 gives pavilion_dyh_load, and any other value, including the default of -1 when the
 * extra is absent, gives pavilion_ts_load. Tapping iv_museum in the inflated layout opens
 * MuseumDetailActivity with the same id.
 */
package com.ralvalor.wenbo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.base.BaseTopBarActivity;
import com.ralvalor.wenbo.museum.ui.activity.MuseumDetailActivity;

public class SecondPavilionActivity extends BaseTopBarActivity {

    @BindView(R.id.vb_other_pavilion) public ViewStub mViewStub;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_pavilion);
        ButterKnife.bind(this);
        setTitle(getIntent().getStringExtra("title"));

        final int id = getIntent().getIntExtra("id", -1);
        if (id == 21) {
            mViewStub.setLayoutResource(R.layout.pavilion_dyh_load);
        } else {
            mViewStub.setLayoutResource(R.layout.pavilion_ts_load);
        }

        // A ViewStub can be inflated only once. Both layouts need an iv_museum view for the
        // listener to be set.
        ImageView iv_museum = mViewStub.inflate().findViewById(R.id.iv_museum);
        iv_museum.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("id", id);
            intent.setClass(SecondPavilionActivity.this, MuseumDetailActivity.class);
            startActivity(intent);
        });
    }
}
