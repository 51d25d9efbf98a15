/*
 * Builds one shared Retrofit instance in a static initializer and hands out service interfaces
 * wrapped in a dynamic proxy. create wraps an interface in a ServiceInvocationHandler. On each
 * call, that handler asks createApi for a Retrofit-backed implementation and uses findMethod to
 * find the matching method on it. Every request therefore goes through one OkHttp client, whose
 * interceptors add logging, signing parameters and the Authorization token. Loading the class also
 * publishes the cookie jar in AppGlobals.cookieJar, which UserManager.clear later empties.
 */
package app.api.service;

import com.ralvalor.wenbo.apiservice.CommonService;

import app.util.AppGlobals;

import app.json.ApiConverterFactory;
import app.json.GsonHelper;
import app.net.http.client.HttpClientCookieJar;
import app.net.http.client.HttpLogger;
import app.net.http.client.LoggingInterceptor;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiClient {

    /** The server's address; the system property wenbo.api.base points the app at another host. */
    public static final String BASE_URL = System.getProperty("wenbo.api.base", "https://api.site.example");
    public static Retrofit retrofit;
    public static CommonService commonService;

    public static CommonService getCommonService() {
        if (commonService == null) {
            synchronized (ApiClient.class) {
                if (commonService == null) {
                    commonService = create(CommonService.class);
                }
            }
            return commonService;
        }
        return commonService;
    }

    /**
     * The result is a JDK proxy, so service must be an interface or newProxyInstance throws
     * IllegalArgumentException; the cast to T is unchecked.
     */
    public static <T> T create(final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new ServiceInvocationHandler(service));
    }

    static {
        final SignatureInterceptor signatureInterceptor = new SignatureInterceptor();
        final TokenInterceptor tokenInterceptor = new TokenInterceptor();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(20L, TimeUnit.SECONDS);
        builder.readTimeout(20L, TimeUnit.SECONDS);
        // The jar is installed on the client and also stored in AppGlobals, so other code can
        // clear cookies on logout.
        builder.cookieJar(AppGlobals.cookieJar = new HttpClientCookieJar("site.example"));
        List<Protocol> protocolList = new ArrayList<>();
        protocolList.add(Protocol.HTTP_1_1);
        // A protocol list holding only HTTP_1_1 keeps OkHttp from negotiating HTTP/2.
        builder.protocols(protocolList);
        LoggingInterceptor httpLoggingInterceptor = new LoggingInterceptor();
        httpLoggingInterceptor.logger = new HttpLogger();
        // Application interceptors run in the order they are added, so the logger receives each
        // request before the signature and token interceptors have changed it.
        builder.addInterceptor(httpLoggingInterceptor);
        builder.addInterceptor(signatureInterceptor);
        builder.addInterceptor(tokenInterceptor);

        OkHttpClient client = builder.build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new ApiConverterFactory(GsonHelper.getGson()))
                .build();
    }

    public static Object createApi(Class service) {
        return ApiClient.retrofit.create(service);
    }

    public static Method findMethod(Object object, Method method) throws NoSuchMethodException {
        return object.getClass().getMethod(method.getName(), method.getParameterTypes());
    }

}
