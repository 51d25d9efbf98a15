/*
 * A started service with no binding: startPlayerService starts it through Context.startService,
 * and onBind returns null, so clients cannot bind to it.
 */
package com.ralvalor.playkit.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 媒体播放服务
 */

public class MediaPlayerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void startPlayerService(Context context) {
        Intent intent =new Intent(context, MediaPlayerService.class);
        context.startService(intent);
    }
}
