/*
 * Bridges RxJava subscriptions to a callback style: onNext forwards to onSuccess, and the observer
 * serves as its own Disposable by holding the upstream Disposable in an atomic reference.
 * onSubscribe stores it, dispose and isDisposed act on that same reference, and subclasses
 * override onSuccess and onError.
 */
package app.json;

import com.ralvalor.framework.network.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.ProtocolViolationException;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Observer that hands each unwrapped reply to onSuccess; errors are only printed unless
 * onError is overridden. Subscribe each instance once.
 */
public class CallbackObserver<T> implements Observer<T>, Disposable {
    /**
     * null before subscription, DISPOSED after dispose().
     */
    public final AtomicReference<Disposable> disposable = new AtomicReference<>();

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    /** The reply, unwrapped from its envelope by ApiConverterFactory. */
    public void onSuccess(T t) {
    }

    /**
     * ApiException is tested first, so a server-reported failure is never recoverable; other
     * IOExceptions are recoverable, and everything else is not.
     */
    public boolean isRecoverable(Throwable e) {
        if (e instanceof ApiException) {
            return false;
        } else {
            return e instanceof IOException;
        }
    }

    @Override
    public final boolean isDisposed() {
        return (this.disposable.get() == DisposableHelper.DISPOSED);
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this.disposable);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        AtomicReference upstream = this.disposable;
        Class clazz = getClass();
        Objects.requireNonNull(disposable, "next is null");
        // Only the first Disposable is kept. A later one is disposed at once and reported as a
        // protocol violation unless this observer was already disposed.
        if (!upstream.compareAndSet(null, disposable)) {
            disposable.dispose();
            if (upstream.get() != DisposableHelper.DISPOSED) {
                String name = clazz.getName();
                RxJavaPlugins.onError(new ProtocolViolationException("It is not allowed to subscribe with a(n) " + name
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
