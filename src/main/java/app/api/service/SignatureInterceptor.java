/*
 * Rewrites every outgoing request URL to carry a fixed set of client parameters, then passes the
 * request down the chain. It adds app and device details, a seconds timestamp t, and sign, the
 * Base64 of that same timestamp encrypted with AES. It also adds a random request_id and the
 * channel, which is looked up once and cached in the instance. setQueryParameter replaces any
 * value the caller already gave under these names.
 */
package app.api.service;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.ralvalor.framework.GlobalConfig;

import app.util.AppGlobals;

import app.text.HtmlBuilder;
import app.util.DateUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Random;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * auth 鉴权
 */
public class SignatureInterceptor implements Interceptor {

    private static final String AES_KEY = "REPLACE_ME_16BYT";

    public String channel;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        HttpUrl.Builder builder = originalRequest.url().newBuilder();

        //设置app版本号
        builder.setQueryParameter("app_version", AppGlobals.getAppVersion(AppGlobals.getAppContext()));

        //设置终端类型 the terminal type
        builder.setQueryParameter("terminal", String.valueOf(1));

        //设置设备id the device id
        if (AppGlobals.getConfigPrefs().preferences.getBoolean("policy", false)) {
            // The real Android ID is sent only once the policy preference is true; until then the
            // fixed value -1 is sent.
            builder.setQueryParameter("device_id", GlobalConfig.fetchAndroidId());
        } else {
            builder.setQueryParameter("device_id", "-1");
        }

        //设置设备名称 the device name
        builder.setQueryParameter("device_name", Build.MODEL);

        //设置app_id 应用id
        builder.setQueryParameter("app_id", "2");

        //设置安卓系统版本 os version
        builder.setQueryParameter("os_version", Build.VERSION.RELEASE);

        //t 时间戳
        long t = System.currentTimeMillis() / 1000;

        //sign 签名 AES_KEY + 时间戳秒 AES/ECB/PKCS7Padding编码
        String timeText = String.valueOf(t);
        // sign and the t parameter are both derived from the same t, so they always describe one
        // instant.
        String sign = null;
        try {
            if (!TextUtils.isEmpty(timeText)) {
                byte[] plainTextBytes = timeText.getBytes("UTF-8");
                byte[] keyBytes = (AES_KEY).getBytes("UTF-8");
                byte[] encryptedBytes;
                try {
                    byte[] finalKey = new SecretKeySpec(keyBytes, "AES").getEncoded();
                    final SecretKeySpec secretKeySpec = new SecretKeySpec(finalKey, "AES");
                    final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
                    // Mode 1 is Cipher.ENCRYPT_MODE.
                    cipher.init(1, secretKeySpec);
                    encryptedBytes = cipher.doFinal(plainTextBytes);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    // With encryptedBytes null, Base64.encodeToString throws on the null array, so
                    // the next catch sets sign to empty.
                    encryptedBytes = null;
                }
                try {
                    sign = new String(Base64.encodeToString(encryptedBytes, Base64.NO_WRAP));
                } catch (Exception e2) {
                    e2.printStackTrace();
                    sign = "";
                }
            } else {
                sign = "";
            }
        } catch (Exception e) {
            // Only a failure before sign is assigned, such as from getBytes, reaches this catch,
            // and sign then stays null.
            e.printStackTrace();
        }
        builder.setQueryParameter("sign", sign);


        //t 时间戳参数值
        builder.setQueryParameter("t", String.valueOf(t));

        //request_id = 前缀 + yyyyMMddHHmmss + "." + 7位随机数
        int randomNumber = new Random().nextInt(8999999) + 1000000;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        StringBuilder stringBuilder = HtmlBuilder.newBuilder("example.client.app.");
        stringBuilder.append(DateUtils.format(sdf)).append(".")
                .append(String.valueOf(randomNumber));
        builder.setQueryParameter("request_id", stringBuilder.toString());

        //设置渠道参数 channel
        if (channel == null) {
            // Looked up only on the first request through this instance; every later request
            // reuses the cached value.
            channel = AppGlobals.getChannel(AppGlobals.getAppContext(), "General");
        }
        builder.setQueryParameter("channel", channel);

        //设置平台参数 platform
        builder.setQueryParameter("platform", "General");

        // 原请求的查询参数名（参数列表中名与值交替存放）
        Set<String> paramNames = originalRequest.url().queryParameterNames();
        // _rand is refreshed only when the original URL already had one, so _rand=0 becomes the
        // current milliseconds; otherwise no _rand is added.
        boolean addRandom = false;
        for (String paramName : paramNames) {
            if (TextUtils.equals(paramName, "_rand")) {
                addRandom = true;
            }
        }
        if (addRandom) builder.setQueryParameter("_rand", String.valueOf(System.currentTimeMillis()));
        HttpUrl url = builder.build();
        // Only the URL changes; the method, headers and body of the original request are kept.
        Request.Builder requestBuilder = originalRequest.newBuilder();
        requestBuilder.url(url);
        originalRequest = requestBuilder.build();

        return chain.proceed(originalRequest);
    }
}
