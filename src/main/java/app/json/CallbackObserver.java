package app.json;

import com.ralvalor.framework.network.ApiException;

import e.b.g_2;

import io.reactivex.exceptions.ProtocolViolationException;
import io.reactivex.internal.disposables.DisposableHelper;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Observer whose item and completion handlers do nothing; errors are only printed. Subscribe each
 * instance once.
 */
public class CallbackObserver implements g_2, e.b.k.b_2 {
    /**
     * null before subscription, DISPOSED after c().
     */
    public final AtomicReference<e.b.k.b_2> disposable = new AtomicReference<>();

    @Override
    public void a(Object t) {
    }

    public boolean isRecoverable(Throwable e) {
        // Checked first, so an ApiException is never recoverable even if it is an IOException.
        if (e instanceof ApiException) {
            return false;
        } else {
            return e instanceof IOException;
        }
    }

    @Override
    public final boolean a() {
        return (this.disposable.get() == DisposableHelper.DISPOSED);
    }

    @Override
    public final void c() {
        DisposableHelper.a(this.disposable);
    }

    @Override
    public final void a(e.b.k.b_2 disposable) {
        AtomicReference disposable2 = this.disposable;
        Class clazz = getClass();
        e.b.m.b.b_2.a(disposable, "next is null");
        // Only the first disposable is kept; a later one is disposed at once and reported unless
        // this observer was already disposed.
        if (!disposable2.compareAndSet(null, disposable)) {
            disposable.c();
            if (disposable2.get() != DisposableHelper.DISPOSED) {
                String name = clazz.getName();
                e.b.o.a_2.a(new ProtocolViolationException("It is not allowed to subscribe with a(n) " + name
                        + " multiple times. Please create a fresh instance of " + name
                        + " and subscribe that to the target source instead."));
            }
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
