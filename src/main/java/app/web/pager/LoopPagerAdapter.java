/*
 * Wraps another PagerAdapter with one extra page at each end, so a pager shows the last real page
 * before the first and the first after the last. Positions are shifted by one and wrapped onto the
 * real range. With boundaryCaching on, the objects at the first and last real pages are parked
 * when destroyed and handed back on the next instantiate of the same position instead of being
 * rebuilt.
 */
package app.web.pager;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

//循环 Loop
public class LoopPagerAdapter extends PagerAdapter {
    public PagerAdapter wrapped;
    /**
     * Off by default; only this flag turns on parking of boundary pages.
     */
    public boolean boundaryCaching;
    public SparseArray<PendingItem> pendingItems = new SparseArray<>();

    public LoopPagerAdapter(PagerAdapter wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Equals the real count, which is the adapter position of the last real page.
        int lastItem = getRealCount() + 1 - 1;
        // Positions pass through unchanged when wrapped is a fragment adapter; otherwise they are mapped to a
        // real index.
        int finalPosition = wrapped instanceof FragmentPagerAdapter ? position : getRealPosition(position);

        // Boundary pages are kept so they can be reused
        if (boundaryCaching && (position == 1 || position == lastItem)) {
            // Keyed by adapter position, not real index, because instantiateItem looks entries up
            // by position.
            pendingItems.put(position, new PendingItem(container, finalPosition, object));
        } else {
            wrapped.destroyItem(container, finalPosition, object);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Discards parked pages so a changed data set cannot hand back objects built from the old
        // one.
        pendingItems = new SparseArray<>();
        super.notifyDataSetChanged();
    }

    /**
     * Carries only the page object, which instantiateItem returns unchanged.
     */
    public static class PendingItem {
        public Object item;

        public PendingItem(ViewGroup container, int position, Object item) {
            this.item = item;
        }
    }

    @Override
    public Parcelable saveState() {
        return wrapped.saveState();
    }

    @Override
    public int getCount() {
        // An empty wrapped adapter reports 0 pages; otherwise the count is two more than the real
        // one, so 3 real pages give 5.
        return wrapped.getCount() == 0 ? wrapped.getCount() : wrapped.getCount() + 2;
    }

    public int getRealCount() {
        return wrapped.getCount();
    }

    public int getRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        } else {
            // With 3 real pages, position 0 gives -1, corrected below to 2 (the last page);
            // position 1 gives 0; position 4 gives 3 % 3 = 0 (the first page again).
            int realPosition = (position - 1) % realCount;

            if (realPosition < 0)
                realPosition += realCount;

            return realPosition;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int finalPosition = wrapped instanceof FragmentPagerAdapter ? position : getRealPosition(position);

        if (boundaryCaching) {  // getView() may be recycled, so always return the same instance
            PendingItem pendingItem = pendingItems.get(position);
            if (pendingItem != null) {
                // Removing the entry means a parked object is handed back at most once.
                pendingItems.remove(position);
                return pendingItem.item;
            }
        }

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
        wrapped.setPrimaryItem(container, position, object);
    }
}
