package com.ralvalor.wenbo.museum.ui.fragment;

import com.app.framework.base.BaseFragment2;
import com.ralvalor.wenbo.R;

/**
 * Adds only its layout, a list; everything else comes from BaseFragment2.
 */
public class ExhibitionFragment extends BaseFragment2 {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_exhibition;
    }
}
