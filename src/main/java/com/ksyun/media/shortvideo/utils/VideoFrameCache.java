/*
 * Sits between a frame source and a downstream pin and either passes frames straight through or,
 * in cache mode, copies each frame into an FBO texture on the GL thread. The copies are grouped
 * into blocks, and each block starts at a key frame. At most two blocks are held, and each block's
 * deque keeps its newest frame at the front, so getVideoFrame hands frames out in falling pts
 * order. Seeks are met either from cached frames or by the first incoming frame near the target,
 * and trimming discards frames past the seek point. A CacheListener is told when the cache is
 * prepared and, with a start pts, whenever room frees up for more frames.
 */
package com.ksyun.media.shortvideo.utils;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.ConditionVariable;
import android.util.Log;

import com.ksyun.media.streamer.framework.ImgTexFormat;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.gles.GLProgramLoadException;
import com.ksyun.media.streamer.util.gles.GLRender;
import com.ksyun.media.streamer.util.gles.GlUtil;
import com.ksyun.media.streamer.util.gles.TexTransformUtil;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;

public class VideoFrameCache {
    public static final String TAG = "VideoFrameCache";
    public static final boolean DEBUG = false;

    /**
     * A frame matches a seek target when it lies within this distance in pts units. Both isInRange
     * and the pass-through key-frame check use it.
     */
    public static final int PTS_TOLERANCE = 66;
    /**
     * Marks "no pending seek". It equals Long.MIN_VALUE, the same value mFirstPts starts at.
     */
    public static final long UNSET_PTS = Long.MIN_VALUE;
    /**
     * Capacity of mBlockQueue in blocks. When the queue is full, a new key frame evicts the oldest
     * block and unlocks its textures.
     */
    public static final int MAX_CACHE_SIZE = 2;

    /**
     * Codes passed to CacheListener.onInfo. INFO_CACHE_REQUEST_GOP carries a block start pts, and
     * INFO_CACHE_PREPARED carries 0.
     */
    public static final int INFO_CACHE_REQUEST_GOP = 1;
    public static final int INFO_CACHE_NEED_FRAME = 2;
    public static final int INFO_CACHE_PREPARED = 3;
    public static final int INFO_SEEK_FRAME_GOT = 4;

    public SinkPin<ImgTexFrame> mSinkPin;
    public SrcPin<ImgTexFrame> mSrcPin;
    /**
     * Holds blocks in arrival order. The head is the block that deliverNextFrame and both trim
     * methods work on.
     */
    public BlockingQueue<CacheBlock> mBlockQueue;
    public ImgTexFormat mFormat;
    public boolean mCacheMode = false;
    /**
     * startPts is reset to the start of each newly begun block and is the value
     * INFO_CACHE_REQUEST_GOP reports. endPts follows the last delivered or seek-kept frame.
     */
    public PtsRange mCacheRanges;
    public CacheBlock mCurrentBlock;
    public CacheListener mCacheListener;

    public GLRender mGlRender;
    public String mVertexShader =
            "uniform mat4 uTexMatrix;\n" +
                    "attribute vec4 aPosition;\n" +
                    "attribute vec4 aTextureCoord;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "void main() {\n" +
                    "    gl_Position = aPosition;\n" +
                    "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
                    "}\n";
    /**
     * Samples an external OES texture, so source frames must carry that kind of texture, matching
     * mTextureTarget.
     */
    public String mFragmentShader =
            "#extension GL_OES_EGL_image_external : require\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";
    public int mProgram;
    public int mPositionLocation;
    public int mTexCoordLocation;
    public int mUniformMatrixLocation;
    public int mTextureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    public int[] mViewport = new int[4];
    /**
     * Set after the first program build in renderToTexture. stop() clears it, so the program is
     * built again on the next render.
     */
    public boolean mProgramCreated = false;

    public boolean mCachePrepared = false;
    public boolean mSeeking = false;
    /**
     * Pending seek point, consumed by trimCacheToSeek. After a cache seek it holds the pts of the
     * chosen frame.
     */
    public long mSeekPts;
    /**
     * Last pts sent with INFO_CACHE_REQUEST_GOP, so the same value is not sent twice in a row.
     */
    public long mLastInfoPts = 0;
    /**
     * pts of the first frame delivered from the cache. setSeekStatus caps seek targets to it.
     */
    public long mFirstPts = Long.MIN_VALUE;

    /**
     * Lets the sink thread wait until the GL thread has produced mLastFrame.
     */
    public ConditionVariable mCondition = new ConditionVariable();

    public VideoFrameCache(GLRender glRender) {
        mGlRender = glRender;
        mSinkPin = new InputSinkPin();
        mSrcPin = new SrcPin<>();
        mBlockQueue = new LinkedBlockingQueue<>(MAX_CACHE_SIZE);
        mCacheRanges = new PtsRange();
        mCacheMode = false;
        mSeekPts = UNSET_PTS;
    }

    public boolean isCacheFull() {
        return mBlockQueue.size() == MAX_CACHE_SIZE;
    }

    public void setCacheMode(boolean enable) {
        mCacheMode = enable;
    }

    public PtsRange getCacheRanges() {
        return mCacheRanges;
    }

    /**
     * Delivers one frame per call, and only in cache mode. In pass-through mode frames flow from
     * the sink on their own.
     */
    public void getVideoFrame() {
        if (!mCacheMode) {
            return;
        }
        deliverNextFrame();
    }

    public boolean isCachePrepared() {
        return mCachePrepared;
    }

    /**
     * In cache mode a target above mFirstPts is lowered to it; for example, a first pts of 5000
     * and a target of 6000 gives a seek pts of 5000. Before any frame is delivered, mFirstPts is
     * still UNSET_PTS, so any cache-mode target becomes UNSET_PTS and trimCacheToSeek skips it.
     */
    public void setSeekStatus(long targetPts) {
        long assumePts = targetPts;
        if (mCacheMode) {
            // should not be larger than the first pts
            if (targetPts > mFirstPts) {
                assumePts = mFirstPts;
            }
        }
        mSeeking = true;
        mSeekPts = assumePts;
    }

    /**
     * Only cache mode answers seeks here. In pass-through mode, seeking relies on setSeekStatus
     * and the incoming-frame checks in InputSinkPin.
     */
    public void seekTo(long targetPts) {
        if (!mCacheMode) {
            return;
        }
        seekInCache(targetPts);
    }

    public void setCacheListener(CacheListener listener) {
        mCacheListener = listener;
    }

    public void stop() {
        mCachePrepared = false;
        if (mProgramCreated) {
            mProgramCreated = false;
        }
        if (mCacheMode) {
            CacheBlock block;
            while ((block = mBlockQueue.poll()) != null) {
                removeBlock(block);
            }
        }
    }

    /**
     * Unlike stop, this drains the queue in either mode and also empties mCurrentBlock, unlocking
     * each texture. mFirstPts is left unchanged.
     */
    public void reset() {
        mLastInfoPts = 0;
        mCachePrepared = false;
        mSeekPts = UNSET_PTS;
        if (mCurrentBlock != null) {
            ImgTexFrame frame;
            while ((frame = mCurrentBlock.mFrameBuffer.pollFirst()) != null) {
                mGlRender.getFboManager().unlock(frame.textureId);
            }
            mCurrentBlock.mIsComplete = false;
        }
        CacheBlock block;
        while ((block = mBlockQueue.poll()) != null) {
            removeBlock(block);
        }
    }

    public void release() {
    }

    /**
     * Applies any pending seek first. It then hands out one frame, but only when the cache is
     * prepared and the head block is complete, taking the newest rendered frame from the front of
     * the deque.
     */
    private void deliverNextFrame() {
        trimCacheToSeek();
        if (!mCachePrepared) {
            return;
        }
        CacheBlock block = mBlockQueue.peek();
        if (block == null || !block.mIsComplete) {
            return;
        }
        // get one frame
        ImgTexFrame frame = block.mFrameBuffer.pollFirst();
        if (frame != null) {
            if (mFirstPts == UNSET_PTS) {
                // the first pts
                mFirstPts = frame.pts;
            }
            // EOS frames are sent as they are, without updating endPts or removing the block.
            if ((frame.flags & 4) != 0) {
                // EOS frame
                mSrcPin.onFrameAvailable(frame);
                return;
            }
            mCacheRanges.endPts = frame.pts;
            mSrcPin.onFrameAvailable(frame);
            // When the head block runs dry, it is removed. If the latest block start is positive
            // and differs from the last report, that start is sent. For example, a start of 2000
            // after a report of 3000 sends 2000, and a second drain at 2000 sends nothing.
            if (block.mFrameBuffer.size() == 0) {
                // this block is empty, remove it
                long cacheDuration = mCacheRanges.startPts;
                if (cacheDuration > 0 && cacheDuration != mLastInfoPts) {
                    mLastInfoPts = cacheDuration;
                    notifyCacheListener(INFO_CACHE_REQUEST_GOP, cacheDuration);
                }
                mBlockQueue.remove(block);
            }
        }
    }

    /**
     * Uses only the first queued block whose range [startPts - PTS_TOLERANCE, endPts] holds the
     * target. Its frames run newest first, so the first frame with pts <= target wins; for
     * example, frames 1000, 966, 933, 900 with target 950 pick 933. If nothing matches, no frame
     * is sent.
     */
    private void seekInCache(long targetPts) {
        for (CacheBlock block : mBlockQueue) {
            if (targetPts < block.mCacheRanges.startPts - PTS_TOLERANCE ||
                    targetPts > block.mCacheRanges.endPts) {
                continue;
            }
            for (ImgTexFrame frame : block.mFrameBuffer) {
                if (targetPts >= frame.pts) {
                    mSeekPts = frame.pts;  // use seek result to assume seek pts
                    Log.d(TAG, "run: seek send video frame:" + frame.pts);
                    // The copy sent downstream shares the cached texture, so an extra lock is
                    // taken for it while the cached frame keeps its own lock.
                    mGlRender.getFboManager().lock(frame.textureId);
                    mSrcPin.onFrameAvailable(new ImgTexFrame(frame.format, frame.textureId, frame.texMatrix, frame.pts));
                    trimCache();
                    if(mBlockQueue.size() < MAX_CACHE_SIZE) {
                        long cacheDuration = mCacheRanges.startPts;
                        if (cacheDuration > 0 && cacheDuration != mLastInfoPts) {
                            mLastInfoPts = cacheDuration;
                            notifyCacheListener(INFO_CACHE_REQUEST_GOP, cacheDuration);
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * Consumes the pending seek once, working on the head block only. Frames newer than the seek
     * pts are unlocked and dropped until one at or below it, which becomes endPts. For example, a
     * head of 1000, 966, 933 with seek 950 drops 1000 and 966, and endPts becomes 933.
     */
    private void trimCacheToSeek() {
        if (mSeekPts == UNSET_PTS) {
            return;
        }
        long seekPts = mSeekPts;
        mSeekPts = UNSET_PTS;
        CacheBlock block;
        while((block = mBlockQueue.peek()) != null && block.mFrameBuffer.size() > 0) {
            ImgTexFrame frame = block.mFrameBuffer.peek();
            if (seekPts < frame.pts) {
                mGlRender.getFboManager().unlock(frame.textureId);
                block.mFrameBuffer.removeFirst();
            } else {
                mCacheRanges.endPts = frame.pts;
                break;
            }
        }
        // If every frame of the head block was newer than the seek point, the emptied block is
        // removed. The next block is not examined here.
        if (block != null && block.mFrameBuffer.size() == 0) {
            mBlockQueue.remove(block);
        }
        // There is no positivity check here: any start pts that differs from the last reported one
        // is sent.
        if (mBlockQueue.size() < MAX_CACHE_SIZE) {
            long cacheDuration = mCacheRanges.startPts;
            if (cacheDuration != mLastInfoPts) {
                mLastInfoPts = cacheDuration;
                notifyCacheListener(INFO_CACHE_REQUEST_GOP, cacheDuration);
            }
        }
    }

    /**
     * Leaves mSeekPts set and discards whole head blocks until it reaches one that has frames and
     * whose [startPts, endPts] contains the seek pts. That block's endPts becomes the cache end.
     * The lower bound has no tolerance, and an emptied queue also triggers a request.
     */
    private void trimCache() {
        if (mSeekPts == UNSET_PTS) {
            return;
        }
        long seekPts = mSeekPts;
        CacheBlock block;
        while (mBlockQueue.size() > 0) {
            block = mBlockQueue.peek();
            if (block.mFrameBuffer.size() > 0 &&
                    (seekPts >= block.mCacheRanges.startPts && seekPts <=  block.mCacheRanges.endPts)) {
                mCacheRanges.endPts = block.mCacheRanges.endPts;
                break;
            } else {
                removeBlock(block);
            }
        }
        if (mBlockQueue.size() == 1) {
            mCacheRanges.endPts = mBlockQueue.peek().mCacheRanges.endPts;
        }
        if (mBlockQueue.size() < MAX_CACHE_SIZE) {
            long cacheDuration = mCacheRanges.startPts;
            if (cacheDuration != mLastInfoPts) {
                mLastInfoPts = cacheDuration;
                notifyCacheListener(INFO_CACHE_REQUEST_GOP, cacheDuration);
            }
        }
    }

    /**
     * Copies the source frame into a locked FBO texture of mFormat's size by drawing a full quad
     * through the OES program with the frame's texture matrix. The result carries a null matrix
     * because the transform is already applied.
     */
    private ImgTexFrame renderToTexture(ImgTexFrame srcFrame) {
        // this method must run in GLRender thread
        float[] texMatrix = srcFrame.texMatrix;
        int textureId = srcFrame.textureId;
        int targetTexture = mGlRender.getFboManager().getTextureAndLock(mFormat.width, mFormat.height);
        int targetFbo = mGlRender.getFboManager().getFramebuffer(targetTexture);
        // Saved so the GL thread's own viewport can be put back after drawing.
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, mViewport, 0);
        GLES20.glViewport(0, 0, mFormat.width, mFormat.height);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetFbo);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The program is built lazily on the GL thread. A zero handle throws
        // GLProgramLoadException out of the queued event.
        if (!mProgramCreated) {
            mProgram = GlUtil.createProgram(mVertexShader, mFragmentShader);
            if (mProgram == 0) {
                Log.e(TAG, "Created program " + mProgram + " failed");
                throw new GLProgramLoadException("Unable to create program");
            }
            mPositionLocation = GLES20.glGetAttribLocation(mProgram, "aPosition");
            GlUtil.checkLocation(mPositionLocation, "aPosition");
            mTexCoordLocation = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
            GlUtil.checkLocation(mTexCoordLocation, "aTextureCoord");
            mUniformMatrixLocation = GLES20.glGetUniformLocation(mProgram,
                    "uTexMatrix");
            GlUtil.checkLocation(mUniformMatrixLocation, "uTexMatrix");
            GLES20.glUseProgram(mProgram);
            GlUtil.checkGlError("glUseProgram");
            mProgramCreated = true;
        } else {
            GLES20.glUseProgram(mProgram);
            GlUtil.checkGlError("glUseProgram");
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(mTextureTarget, textureId);
        GlUtil.checkGlError("glBindTexture");
        GLES20.glUniformMatrix4fv(mUniformMatrixLocation, 1, false, texMatrix, 0);
        GlUtil.checkGlError("glUniformMatrix4fv");
        GLES20.glEnableVertexAttribArray(mPositionLocation);
        GlUtil.checkGlError("glEnableVertexAttribArray");
        // Two floats per vertex with an 8-byte stride. Four vertices drawn as a triangle strip
        // cover the whole target.
        GLES20.glVertexAttribPointer(mPositionLocation, 2, GLES20.GL_FLOAT, false, 8,
                TexTransformUtil.getVertexCoordsBuf());
        GlUtil.checkGlError("glVertexAttribPointer");
        GLES20.glEnableVertexAttribArray(mTexCoordLocation);
        GlUtil.checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(mTexCoordLocation, 2, GLES20.GL_FLOAT, false, 8,
                TexTransformUtil.getTexCoordsBuf());
        GlUtil.checkGlError("glVertexAttribPointer");
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GlUtil.checkGlError("glDrawArrays");
        GLES20.glDisableVertexAttribArray(mPositionLocation);
        GLES20.glDisableVertexAttribArray(mTexCoordLocation);
        GLES20.glBindTexture(mTextureTarget, 0);
        GLES20.glUseProgram(0);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(mViewport[0], mViewport[1], mViewport[2], mViewport[3]);
        // glFinish makes the copy complete before the waiting sink thread resumes and hands the
        // texture on.
        GLES20.glFinish();
        return new ImgTexFrame(mFormat, targetTexture, null, srcFrame.pts);
    }

    /**
     * Null is accepted, so callers can pass the result of poll() on an empty queue. Each frame's
     * texture is unlocked before the frame leaves the block.
     */
    private void removeBlock(CacheBlock block) {
        if (block == null) {
            return;
        }
        ImgTexFrame frame;
        while ((frame = block.mFrameBuffer.peek()) != null) {
            mGlRender.getFboManager().unlock(frame.textureId);
            block.mFrameBuffer.remove(frame);
        }
        mBlockQueue.remove(block);
    }

    private void notifyCacheListener(int info, long extra) {
        if (mCacheListener != null) {
            mCacheListener.onInfo(info, extra);
        }
    }

    /**
     * For example, a target of 1000 accepts current pts from 934 to 1066 inclusive.
     */
    private boolean isInRange(long currentPts, long targetPts) {
        // make sure current pts in range of [target - PTS_TOLERANCE, target + PTS_TOLERANCE]
        return (currentPts >= targetPts - PTS_TOLERANCE && currentPts <= targetPts + PTS_TOLERANCE);
    }

    /**
     * Called synchronously on whichever thread is receiving or delivering frames.
     */
    public interface CacheListener {
        void onInfo(int what, long extra);

        void onError(int what, long extra);
    }

    public class InputSinkPin extends SinkPin<ImgTexFrame> {
        // last frame rendered into the cache
        public ImgTexFrame mLastFrame;

        private InputSinkPin() {
        }

        @Override
        public void onFormatChanged(Object format) {
            // In cache mode, downstream is told a format built with 1 and the source size. The
            // same format is attached to each rendered copy.
            mFormat = (ImgTexFormat)format;
            if (mCacheMode) {
                mFormat = new ImgTexFormat(1,
                        mFormat.width, mFormat.height);
            }
            mSrcPin.onFormatChanged(mFormat);
        }

        @Override
        public void onFrameAvailable(ImgTexFrame frame) {
            if (mCacheMode) {
                // flags: 1 key frame, 4 end of stream, 0x20 cache completed
                if ((frame.flags & 1) == 0 && mCurrentBlock != null) {
                    if ((frame.flags & 4) != 0) {
                        mCurrentBlock.mIsComplete = true;
                        mCurrentBlock.mFrameBuffer.offerLast(frame);
                        if (mBlockQueue.size() == 0) {
                            mBlockQueue.offer(mCurrentBlock);
                        }
                        return;
                    } else if ((frame.flags & 0x20) != 0) {
                        mCurrentBlock.mIsComplete = true;
                        if (mBlockQueue.size() == MAX_CACHE_SIZE && !mCachePrepared) {
                            if (mCurrentBlock.mIsComplete) {
                                mCachePrepared = true;
                                notifyCacheListener(INFO_CACHE_PREPARED, 0L);
                            }
                        }
                        return;
                    }
                } else {
                    // A key frame, or any frame arriving with no current block, closes the
                    // previous block and starts a new one. If the queue is full, the oldest block
                    // is evicted with its locks released.
                    if (mCurrentBlock != null) {
                        mCurrentBlock.mIsComplete = true;
                    }
                    mCurrentBlock = new CacheBlock();
                    // key frame or no current block, add a new block
                    if (!mBlockQueue.offer(mCurrentBlock)) {
                        removeBlock(mBlockQueue.poll());
                        mBlockQueue.offer(mCurrentBlock);
                    }
                    mCurrentBlock.mCacheRanges.startPts = frame.pts;
                    mCacheRanges.startPts = frame.pts;
                }
                // Closing before the render is queued makes block() wait for this frame's copy
                // rather than return on an earlier open.
                mCondition.close();
                mGlRender.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        mLastFrame = renderToTexture(frame);
                        mCondition.open();
                    }
                });
                mCondition.block();
                // offerFirst keeps the newest frame at the front, so delivery and seek scans run
                // from high to low pts.
                mCurrentBlock.mFrameBuffer.offerFirst(mLastFrame);
                mCurrentBlock.mCacheRanges.endPts = frame.pts;
                if (mCurrentBlock.mCacheRanges.endPts > mCacheRanges.endPts) {
                    mCacheRanges.endPts = frame.pts;
                }
                // A seek is met by the first rendered frame within PTS_TOLERANCE of the target.
                // That frame's pts becomes the seek point, the block is closed and non-covering
                // blocks are trimmed, and then the frame is sent with an extra lock.
                if (mSeeking && isInRange(mSeekPts, mLastFrame.pts)) {
                    mSeeking = false;
                    mSeekPts = mLastFrame.pts;
                    // found the frame for the seek pts
                    mCurrentBlock.mIsComplete = true;
                    trimCache();
                    mGlRender.getFboManager().lock(mLastFrame.textureId);
                    mSrcPin.onFrameAvailable(new ImgTexFrame(
                            mLastFrame.format,
                            mLastFrame.textureId,
                            mLastFrame.texMatrix,
                            mLastFrame.pts));
                }
            } else {
                // In pass-through mode, every frame is dropped during a seek until a key frame no
                // more than PTS_TOLERANCE past the target arrives. For example, a target of 5000
                // accepts a key frame at 5060 but not one at 5100, and no non-key frame.
                if (mSeeking) {
                    if ((frame.flags & 1) != 0 &&
                            frame.pts <= mSeekPts + PTS_TOLERANCE) {
                        mSeeking = false;
                    } else {
                        return;
                    }
                }
                mSrcPin.onFrameAvailable(frame);
            }
        }

        @Override
        public void onDisconnect(boolean recursive) {
            super.onDisconnect(recursive);
            // Only a recursive disconnect is passed on to the downstream pin.
            if (recursive) {
                mSrcPin.disconnect(recursive);
            }
        }
    }

    /**
     * A run of rendered frames from one key frame on, stored newest first. mIsComplete gates
     * delivery, and mCacheRanges spans the block's first and latest received pts.
     */
    public class CacheBlock {
        public boolean mIsComplete;
        public BlockingDeque<ImgTexFrame> mFrameBuffer;
        public PtsRange mCacheRanges;

        public CacheBlock() {
            mIsComplete = false;
            mFrameBuffer = new LinkedBlockingDeque<>();
            mCacheRanges = new PtsRange();
        }
    }

    public class PtsRange {
        public long startPts;
        public long endPts;
    }
}
