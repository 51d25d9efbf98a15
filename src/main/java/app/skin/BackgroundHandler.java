/*
 * Lazily starts one background HandlerThread and returns a Handler bound to its Looper, so
 * everything posted through the Handler runs in order on that single thread.
 */
package app.skin;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Handler 工具类
 */
public final class BackgroundHandler {

    public static Handler handler;
    public static HandlerThread handlerThread;

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (BackgroundHandler.class) {
                handlerThread = new HandlerThread("QQ_SUB");
                // The thread must be started before getLooper is called, because getLooper returns
                // null for a thread that is not alive.
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            }
        }

        return handler;
    }

    static {
        new ThreadPoolExecutor(1, 3, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue()).setCorePoolSize(3);
    }
}
