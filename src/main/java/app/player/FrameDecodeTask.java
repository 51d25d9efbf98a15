package app.player;

import app.util.AppGlobals;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;

import java.util.List;

/**
 * 解码帧图片
 */
public final class FrameDecodeTask implements Runnable {
    public final FrameData frame;
    public final View view;
    public final Handler handler;
    public final List frames;
    public final Runnable callback;
    public final int index;

    public FrameDecodeTask(FrameData frame, View view, Handler handler, List frames, Runnable callback, int index) {
        this.frame = frame;
        this.view = view;
        this.handler = handler;
        this.frames = frames;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void run() {
        frame.drawable = new BitmapDrawable(view.getContext().getResources(), BitmapFactory.decodeByteArray(frame.data, 0, frame.data.length));
        // A set flag means the ready task got here first, so this side continues; otherwise the
        // flag tells the ready task to continue. The two tasks check and set it under the frame's
        // lock, so exactly one of them goes on, and the lock hands the drawable to the other.
        synchronized (frame) {
            if (frame.loaded)
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AppGlobals.playFrames(frames, view, callback, index, handler);
                    }
                });

            else
                frame.loaded = true;
        }
    }
}
