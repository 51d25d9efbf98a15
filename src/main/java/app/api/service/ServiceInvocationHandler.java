/*
 * Routes every call on a proxied service interface to a fresh Retrofit implementation of the same
 * interface, found by method name and parameter types. For Observable and Single return types, the
 * lookup and the call are deferred until subscription and run on RxJava schedulers. Any other
 * return type is invoked at once on the caller's thread.
 */
package app.api.service;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/**
 * api统一代理类
 */
public final class ServiceInvocationHandler implements InvocationHandler {

    public final Class serviceInterface;

    public ServiceInvocationHandler(Class serviceInterface) {
        this.serviceInterface = serviceInterface;
    }

    @Override
    public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
        // The supplier runs on the single scheduler when subscribed, and the inner
        // subscribeOn(io), being nearest the source, makes the request itself run on the io
        // scheduler.
        if (method.getReturnType() == Observable.class) {
            Callable<Observable<Object>> supplier = new Callable<Observable<Object>>() {
                @Override
                public Observable<Object> call() throws Exception {
                    Object object = ApiClient.createApi(serviceInterface);
                    return ((Observable<Object>) ApiClient.findMethod(object, method).invoke(object, args)).subscribeOn(Schedulers.io());
                }
            };
            return Observable.defer(supplier).subscribeOn(Schedulers.single());
        } else if (method.getReturnType() == Single.class) {
            Callable<Single<Object>> singleSupplier = new Callable<Single<Object>>() {
                @Override
                public Single<Object> call() throws Exception {
                    Object object = ApiClient.createApi(serviceInterface);
                    Single<Object> single = (Single<Object>) ApiClient.findMethod(object, method).invoke(object, args);
                    return single.subscribeOn(Schedulers.io());
                }
            };
            return Single.defer(singleSupplier).subscribeOn(Schedulers.single());
        } else {
            Object object = ApiClient.createApi(serviceInterface);
            // Method.invoke wraps anything the Retrofit method throws in an
            // InvocationTargetException, which propagates from here.
            return ApiClient.findMethod(object, method).invoke(object, args);
        }
    }

}
