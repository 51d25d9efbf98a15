package com.ralvalor.wenbo.museum.ui.fragment;

import com.app.framework.base.BaseFragment2;

/**
 * Adds no members of its own; everything comes from c_2.
 */
public class ExhibitionFragment extends BaseFragment2 {
}
