package com.ralvalor.wenbo.ui.fragment;

import com.app.framework.base.BaseFragment2;

/**
 * Adds no members of its own; everything comes from c_2.
 */
public class PavilionCollectionFragment extends BaseFragment2 {
}
