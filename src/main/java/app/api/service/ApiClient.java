package app.api.service;

import com.ralvalor.wenbo.apiservice.CommonService;

import app.common.AppGlobals;

import app.json.ApiConverterFactory;
import app.json.GsonHelper;
import app.net.http.client.HostCookieJar;
import app.net.http.client.HttpLogger;
import app.net.http.client.LoggingInterceptor;

import h.u;
import h.y;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import m.l_2;
import m.o;
import m.p;
import m.r;

import okhttp3.Protocol;

public class ApiClient {

    public static p retrofit;
    public static CommonService commonService;

    public static CommonService getCommonService() {
        if (commonService == null) {
            synchronized (ApiClient.class) {
                if (commonService == null) {
                    commonService = (CommonService) create(CommonService.class);
                }
            }
            return commonService;
        }
        return commonService;
    }

    public static <T> T create(final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new ServiceInvocationHandler(service));
    }

    static {
        final SignatureInterceptor signatureInterceptor = new SignatureInterceptor();
        final TokenInterceptor tokenInterceptor = new TokenInterceptor();
        y.b_2 builder = new y.b_2();

        builder.a(20L, TimeUnit.SECONDS);
        builder.b(20L, TimeUnit.SECONDS);
        builder.i = AppGlobals.cookieJar = new HostCookieJar("site.example");
        List<Protocol> protocolList = new ArrayList<>();
        protocolList.add(Protocol.HTTP_1_1);
        builder.a(protocolList);
        LoggingInterceptor httpLoggingInterceptor = new LoggingInterceptor();
        httpLoggingInterceptor.logger = new HttpLogger();
        builder.a(httpLoggingInterceptor);
        builder.e.add(signatureInterceptor);
        builder.e.add(tokenInterceptor);

        y client = new y(builder);
        l_2 platform = l_2.a;
        List converterFactories = new ArrayList<>();
        List callAdapterFactories = new ArrayList<>();
        r.a("https://api.site.example", "baseUrl == null");
        u baseUrl = null;
        try {
            baseUrl = u.c("https://api.site.example");
        } catch (IllegalArgumentException e) {}
        if (baseUrl == null) {
            throw new IllegalArgumentException("Illegal URL: https://api.site.example");
        }
        r.a(baseUrl, "baseUrl == null");
        List<String> pathSegments = baseUrl.f;
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        m.s.a.g_2 adapterFactory = new m.s.a.g_2(null, false);
        r.a(adapterFactory, "factory == null");
        callAdapterFactories.add(adapterFactory);
        ApiConverterFactory converterFactory = new ApiConverterFactory(GsonHelper.getGson());
        r.a(converterFactory, "factory == null");
        converterFactories.add(converterFactory);
        r.a(client, "client == null");
        r.a(client, "factory == null");
        if (baseUrl == null) {
            throw new IllegalStateException("Base URL required.");
        }
        Executor executor = platform.a();
        ArrayList adapters = new ArrayList<>(callAdapterFactories);
        adapters.add(platform.a(executor));
        ArrayList converters = new ArrayList<>(converterFactories.size() + 1);
        converters.add(new m.a_2());
        converters.addAll(converterFactories);
        retrofit = new p(client, baseUrl, Collections.unmodifiableList(converters), Collections.unmodifiableList(adapters), executor, false);
    }

    public static Object createApi(Class service) {
        p retrofit = ApiClient.retrofit;
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
        if (retrofit.g) {
            l_2 platform = l_2.a;
            for (Method method : service.getDeclaredMethods()) {
                if (!platform.a(method)) {
                    retrofit.a(method);
                }
            }
        }
        return Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, new o(retrofit, service));
    }

    public static Method findMethod(Object object, Method method) throws NoSuchMethodException {
        return object.getClass().getMethod(method.getName(), method.getParameterTypes());
    }

}
