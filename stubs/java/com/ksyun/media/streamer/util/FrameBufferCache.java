// Stand-in for the ksyun streamer SDK (not served): a pool of direct byte buffers for queued frames.
package com.ksyun.media.streamer.util;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FrameBufferCache {
    public final ConcurrentLinkedQueue<ByteBuffer> free = new ConcurrentLinkedQueue<>();
    public final int count;
    public final int size;

    public FrameBufferCache(int count, int size) {
        this.count = count;
        this.size = size;
    }

    /** A buffer of at least size bytes, cleared; a new one while the pool has none that fits. */
    public ByteBuffer poll(int size) {
        for (ByteBuffer buffer : free) {
            if (buffer.capacity() >= size && free.remove(buffer)) {
                buffer.clear();
                return buffer;
            }
        }
        return ByteBuffer.allocateDirect(Math.max(size, this.size));
    }

    public boolean offer(ByteBuffer buffer) {
        return free.size() < count && free.offer(buffer);
    }

    public void clear() {
        free.clear();
    }
}
