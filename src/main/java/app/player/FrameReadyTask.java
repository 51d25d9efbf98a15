/*
 * Decides whether frame playback goes on. It stops if the view no longer shows this frame's
 * drawable, which is the ImageView content or otherwise the background. If the frame is still
 * shown, it meets FrameDecodeTask on nextFrame's lock, and the later of the two calls
 * AppGlobals.playFrames with the same list, callback, index and handler.
 */
package app.player;

import app.util.AppGlobals;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * 帧ready 渲染
 */
public final class FrameReadyTask implements Runnable {
    public final View view;
    public final FrameData frame, nextFrame;
    public final List frames;
    public final Runnable callback;
    public final int index;
    public final Handler handler;

    public FrameReadyTask(View view, FrameData frame, FrameData nextFrame, List frames, Runnable callback, int index, Handler handler) {
        this.view = view;
        this.frame = frame;
        this.nextFrame = nextFrame;
        this.frames = frames;
        this.callback = callback;
        this.index = index;
        this.handler = handler;
    }

    @Override
    public void run() {
        //视图仍显示当前帧时才继续
        boolean showing = view instanceof ImageView
                ? ((ImageView) view).getDrawable() == frame.drawable
                : view.getBackground() == frame.drawable;
        if (!showing) return;
        // If decoding has not finished yet, setting loaded leaves the call that continues playback
        // to the decode task.
        synchronized (nextFrame) {
            if (nextFrame.loaded)
                AppGlobals.playFrames(frames, view, callback, index, handler);
            else
                nextFrame.loaded = true;
        }
    }
}
