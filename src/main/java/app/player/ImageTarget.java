/*
 * Bundles the view frames are drawn into, the handler playback is posted to, a runnable run before
 * playback starts, and one passed on as its callback.
 */
package app.player;

import android.os.Handler;
import android.view.View;

public final class ImageTarget implements FrameListener {
    public final View view;
    public final Handler handler;
    public final Runnable preRunnable, postRunnable;

    public ImageTarget(View view, Handler handler, Runnable preRunnable, Runnable postRunnable) {
        this.view = view;
        this.handler = handler;
        this.preRunnable = preRunnable;
        this.postRunnable = postRunnable;
    }

}
