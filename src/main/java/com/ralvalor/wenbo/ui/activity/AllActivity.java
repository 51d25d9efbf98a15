/*
 * Shows the activity_all layout under the base top-bar activity and binds its SmartRefreshLayout;
 * binding runs after setContentView so the view can be found.
 */
package com.ralvalor.wenbo.ui.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.base.BaseTopBarActivity;

public class AllActivity extends BaseTopBarActivity {
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all);
        ButterKnife.bind(this);
    }
}
