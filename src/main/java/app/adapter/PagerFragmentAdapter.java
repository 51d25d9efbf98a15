/*
 * Pages a set of fragments with titles. The page count comes from titles and each page from
 * fragments, so the two lists must line up by index, with at least as many fragments as titles.
 * After callers replace entries, refresh rebuilds the pages through getItemPosition and getItemId.
 */
package app.adapter;

import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.Fragment;

import java.util.List;

public class PagerFragmentAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public List<Fragment> fragments;

    public List<String> titles;

    public PagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The identity hash gives each fragment instance its own id, so a new fragment at an old
        // position is not mistaken for the fragment already added under that position's id.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int position = fragments.indexOf(object);
        // A fragment no longer in the list reports POSITION_NONE and is removed on refresh; a
        // fragment still present moves to its new index.
        return position >= 0 ? position : POSITION_NONE;
    }

    /** Shows the current fragments and titles. */
    public void refresh() {
        notifyDataSetChanged();
    }
}
