package app.web.pager;

import a.l.a.s;
import a.x.a.a_2;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

//循环 Loop
public class LoopPagerAdapter extends a_2 {
    public a_2 wrapped;
    public boolean loopEnabled;
    public SparseArray<PendingItem> pendingItems = new SparseArray<>();

    public LoopPagerAdapter(a_2 wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        int lastItem = getRealCount() + 1 - 1;
        // Positions pass through unchanged when wrapped is an s; otherwise they are mapped to a
        // real index.
        int finalPosition = wrapped instanceof s ? position : getRealPosition(position);

        // Boundary pages are kept so they can be reused
        if (loopEnabled && (position == 1 || position == lastItem)) {
            // Position 1 and lastItem (equal to the real count) are the first and last real pages;
            // a later item at the same position replaces the one held.
            pendingItems.put(position, new PendingItem(container, finalPosition, object));
        } else {
            wrapped.a(container, finalPosition, object);
        }
    }

    @Override
    public void b() {
        pendingItems = new SparseArray<>();
        super.b();
    }

    public static class PendingItem {
        public Object item;

        public PendingItem(ViewGroup container, int position, Object item) {
            this.item = item;
        }
    }

    @Override
    public Parcelable c() {
        return wrapped.c();
    }

    @Override
    public int a() {
        // An empty wrapped adapter reports 0; otherwise two more than the real count, one extra
        // position before the first page and one after the last.
        return wrapped.a() == 0 ? wrapped.a() : wrapped.a() + 2;
    }

    public int getRealCount() {
        return wrapped.a();
    }

    public int getRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        } else {
            // Shifts by one for the leading extra position: with 3 pages, 0 gives 2, 1 gives 0 and
            // 4 gives 0.
            int realPosition = (position - 1) % realCount;

            if (realPosition < 0)
                realPosition += realCount;

            return realPosition;
        }
    }

    @Override
    public Object a(ViewGroup container, int position) {
        int finalPosition = wrapped instanceof s ? position : getRealPosition(position);

        if (loopEnabled) {  // getView() may be recycled, so always return the same instance
            // A held item is handed back at most once, then dropped.
            PendingItem pendingItem = pendingItems.get(position);
            if (pendingItem != null) {
                pendingItems.remove(position);
                return pendingItem.item;
            }
        }

        return wrapped.a(container, finalPosition);
    }

    @Override
    public void a(ViewGroup container) {
        wrapped.a(container);
    }

    @Override
    public boolean a(View view, Object object) {
        return wrapped.a(view, object);
    }

    @Override
    public void a(Parcelable state, ClassLoader loader) {
        wrapped.a(state, loader);
    }

    @Override
    public void b(ViewGroup container) {
        wrapped.b(container);
    }

    @Override
    public void b(ViewGroup container, int position, Object object) {
        wrapped.b(container, position, object);
    }
}
