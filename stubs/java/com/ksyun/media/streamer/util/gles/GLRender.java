// Stand-in for the ksyun streamer SDK (not served): the GL renderer that the pipeline draws on. No renderer is rebuilt: it keeps its listeners,
// tells them the size of the view it is shown in (AVSyncRenderer.setDisplayPreview) and runs queued
// events at once, as no GL thread exists.
package com.ksyun.media.streamer.util.gles;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GLRender {
    public interface GLRenderListener {
        void onReady();

        void onSizeChanged(int width, int height);

        void onDrawFrame();

        void onReleased();
    }

    public static class FboManager {
        public void unlock(int textureId) {
        }
    }

    public final List<GLRenderListener> listeners = new CopyOnWriteArrayList<>();
    public final FboManager fboManager = new FboManager();
    public int width;
    public int height;

    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        for (GLRenderListener listener : listeners) {
            listener.onReady();
        }
    }

    public void addListener(GLRenderListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
        for (GLRenderListener listener : listeners) {
            listener.onSizeChanged(width, height);
        }
    }

    public void queueEvent(Runnable event) {
        event.run();
    }

    public FboManager getFboManager() {
        return fboManager;
    }

    public void release() {
        for (GLRenderListener listener : listeners) {
            listener.onReleased();
        }
        listeners.clear();
    }
}
