package app.api.service;

import e.b.h_2;
import e.b.i_2;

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
        if (method.getReturnType() == e.b.d_2.class) {
            Callable supplier = new Callable() {
                @Override
                public Object call() throws Exception {
                    Object object = ApiClient.createApi(serviceInterface);
                    return ((e.b.d_2) ApiClient.findMethod(object, method).invoke(object, args)).b(e.b.p.a_2.c);
                }
            };
            e.b.m.b.b_2.a(supplier, "supplier is null");
            return new e.b.m.e.b.b_2<>(supplier).b(e.b.p.a_2.a);
        } else if (method.getReturnType() == i_2.class) {
            Callable singleSupplier = new Callable() {
                @Override
                public Object call() throws Exception {
                    Object object = ApiClient.createApi(serviceInterface);
                    i_2 single = (i_2) ApiClient.findMethod(object, method).invoke(object, args);
                    h_2 scheduler = e.b.p.a_2.c;
                    e.b.m.b.b_2.a(scheduler, "scheduler is null");
                    return new e.b.m.e.c.b_2<>(single, scheduler);
                }
            };
            e.b.m.b.b_2.a(singleSupplier, "singleSupplier is null");
            e.b.m.e.c.a_2 deferred = new e.b.m.e.c.a_2<>(singleSupplier);
            h_2 scheduler = e.b.p.a_2.a;
            e.b.m.b.b_2.a(scheduler, "scheduler is null");
            return new e.b.m.e.c.b_2<>(deferred, scheduler);
        } else {
            Object object = ApiClient.createApi(serviceInterface);
            return ApiClient.findMethod(object, method).invoke(object, args);
        }
    }

}
