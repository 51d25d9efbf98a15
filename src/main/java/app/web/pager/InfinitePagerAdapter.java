package app.web.pager;

import a.l.a.s;
import a.x.a.a_2;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

//无限循环 infinite
public class InfinitePagerAdapter extends a_2 {
    public a_2 wrapped;
    public SparseArray<Object> cache = new SparseArray<>();

    public InfinitePagerAdapter(a_2 wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        getRealCount();
        if (!(wrapped instanceof s)) {
            getRealPosition(position);
        }
        wrapped.a(container, position, object);
    }

    @Override
    public void b() {
        cache = new SparseArray<>();
        super.b();
    }

    @Override
    public Parcelable c() {
        return wrapped.c();
    }

    @Override
    public int a() {
        // Reports Integer.MAX_VALUE regardless of the real count, even when that count is 0.
        return Integer.MAX_VALUE;
    }

    public int getRealCount() {
        return wrapped.a();
    }

    public int getRealPosition(int position) {
        int realCount = getRealCount();
        // The double modulo keeps the result in 0..realCount-1 for negative positions too: with 3
        // pages, 7 gives 1 and -1 gives 2; 0 pages give 0.
        return realCount == 0 ? 0 : (position % realCount + realCount) % realCount;
    }

    @Override
    public Object a(ViewGroup container, int position) {
        // Positions pass through unchanged when wrapped is an s.
        int finalPosition = wrapped instanceof s ? position : getRealPosition(position);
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
