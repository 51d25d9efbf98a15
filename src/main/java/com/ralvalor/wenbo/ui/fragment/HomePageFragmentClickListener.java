/*
 * Hands the HomePageFragment to the pavilion category view binder as its CategoryCallback;
 * getFragment returns the same instance the constructor got, and nothing here checks it for null.
 */
package com.ralvalor.wenbo.ui.fragment;

import com.ralvalor.wenbo.adapter.viewbinder.HomePagePavilionCategoryViewBinder;

/** The home page's pavilion block listener: its "switch" reaches the fragment through it. */
public class HomePageFragmentClickListener implements HomePagePavilionCategoryViewBinder.CategoryCallback {
    public final HomePageFragment fragment;

    public HomePageFragmentClickListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    public HomePageFragment getFragment() {
        return fragment;
    }
}
