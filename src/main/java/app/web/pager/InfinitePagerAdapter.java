/*
 * Wraps another PagerAdapter so a ViewPager can scroll through its pages without end. It reports a
 * huge count and folds each position back onto the wrapped range with a modulo. Item creation and
 * destruction map positions this way unless the wrapped adapter is a FragmentPagerAdapter. Update,
 * state and view-matching calls pass straight through.
 */
package app.web.pager;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

//无限循环 infinite
public class InfinitePagerAdapter extends PagerAdapter {
    public PagerAdapter wrapped;
    public SparseArray<Object> cache = new SparseArray<>();

    public InfinitePagerAdapter(PagerAdapter wrapped) {
        this.wrapped = wrapped;
        // getCount follows the wrapped count (0 or Integer.MAX_VALUE), so its changes must reach the pager.
        wrapped.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                InfinitePagerAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        getRealCount();
        if (!(wrapped instanceof FragmentPagerAdapter)) {
            // Destruction uses the same mapping as instantiateItem, so the wrapped adapter gets
            // back the index it created the object for.
            position = getRealPosition(position);
        }
        wrapped.destroyItem(container, position, object);
    }

    @Override
    public void notifyDataSetChanged() {
        cache = new SparseArray<>();
        super.notifyDataSetChanged();
    }

    @Override
    public Parcelable saveState() {
        return wrapped.saveState();
    }

    @Override
    public int getCount() {
        // Reports Integer.MAX_VALUE whenever the wrapped adapter has pages, and 0 when it has none.
        return getRealCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    public int getRealCount() {
        return wrapped.getCount();
    }

    /**
     * The result is kept non-negative: with 3 real pages, position 7 gives 1 and position -1 gives
     * (-1 + 3) % 3 = 2. An empty wrapped adapter always maps to 0.
     */
    public int getRealPosition(int position) {
        int realCount = getRealCount();
        return realCount == 0 ? 0 : (position % realCount + realCount) % realCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions pass through unchanged when wrapped is a FragmentPagerAdapter.
        int finalPosition = wrapped instanceof FragmentPagerAdapter ? position : getRealPosition(position);
        return wrapped.instantiateItem(container, finalPosition);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        wrapped.startUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return wrapped.isViewFromObject(view, object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        wrapped.restoreState(state, loader);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        wrapped.finishUpdate(container);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The wrapped adapter receives the pager position here unmapped.
        wrapped.setPrimaryItem(container, position, object);
    }
}
