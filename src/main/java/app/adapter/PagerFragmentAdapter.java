package app.adapter;

import a.l.a.n_2;

import androidx.fragment.app.Fragment;

import java.util.List;

public class PagerFragmentAdapter extends a.l.a.s {

    public List<Fragment> fragments;

    public List<String> titles;

    public PagerFragmentAdapter(n_2 fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * The page count comes from titles alone; fragments is not read here.
     */
    @Override
    public int a() {
        return titles.size();
    }

    @Override
    public CharSequence a(int position) {
        return titles.get(position);
    }
}
