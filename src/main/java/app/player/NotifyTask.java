/*
 * Runs on the target's handler once loading is done: it runs the optional pre runnable, then
 * starts playFrames at index 0 with the post runnable as callback.
 */
package app.player;

import app.util.AppGlobals;

import java.util.List;

public class NotifyTask implements Runnable {
    public final ImageTarget target;
    public final List items;

    public NotifyTask(ImageTarget target, List items) {
        this.target = target;
        this.items = items;
    }

    @Override
    public void run() {
        if (target.preRunnable != null)
            target.preRunnable.run();
        //开始渲染
        AppGlobals.playFrames(items, target.view, target.postRunnable, 0, target.handler);
    }
}
