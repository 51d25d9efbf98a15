package app.net.http.client;

/**
 * android 平台请求日志监听器
 */
public interface LogListener {
}
