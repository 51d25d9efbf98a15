/*
 * Captures video frames at a fixed interval into an in-memory list and then encodes them into an
 * animated GIF file. startRecordGif posts a self-repeating runnable to mHandler. Depending on
 * mDecodeMode, each run either asks the player for a decoded frame, which the callback appends
 * later, or grabs a bitmap from the texture view. stopRecordGif cancels all handler work, encodes
 * mBitmaps on a new thread, writes the file under mPath/gif and reports the outcome to the
 * listener through mHandler. The setters should be called before startRecordGif.
 */
package com.dravilix.player.utils.gifmaker;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.dravilix.player.extra.TextureRenderView;
import com.dravilix.player.utils.Log;
import com.dravilix.player.widget.YfCloudPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class YfGifMaker {
	public final String TAG = YfGifMaker.class.getSimpleName();

	public final int GIF_SUCCESS = 0x0100;
	public final int GIF_FAIL = 0x0102;

	public final int MAX_COUNT = 100;

	public final int MIN_COUNT = 1;

	public final int DEFAULT_COUNT = 100;

	public final int DEFAULT_CAPTURE_INTERVAL_TIME = 400;

	public final int DEFAULT_GIF_INTERVAL_TIME = 400;

	public YfCloudPlayer mMediaPlayer;

	public TextureRenderView mTextureRenderView;

	public String mFileName;

	public String mPath;

	public boolean mIsRecordGifStart;

	public int mFrameCount;

	public int mRatio;

	public int mDecodeMode;

	public int mCaptureIntervalTime;

	public int mGifIntervalTime;

    public Bitmap mBitmap;

	public YfCloudPlayer.OnCurrentFrameDecodedCallback mGifCallback;
	
	public YfCloudPlayer.OnGenerateGifListener mOnGenerateGifListener;

	public final ArrayList<Bitmap> mBitmaps = new ArrayList<>();

	/**
	 * Posting through mHandler makes listener callbacks run on the handler's looper thread, even
	 * when the encoding thread reports the result.
	 */
	private void sendMessage(int msg, String path) {
		Message message = new Message();
		message.what = msg;
		message.obj = path;
		mHandler.sendMessage(message);
	}

	/**
	 * Each run reschedules itself, so capture continues until stopRecordGif removes the pending
	 * post. Frames past the limit are still grabbed but not stored.
	 */
	public Runnable gifRecordRunnable = new Runnable() {
		@Override
		public void run() {
			// decode mode 1: frames arrive through mGifCallback
			if (mDecodeMode == 1) {
				// Nothing is added here in this mode; the bitmap is appended asynchronously by the
				// callback built in startRecordGif.
				mMediaPlayer.getScreenshot(mGifCallback);
			} else {
					if (mTextureRenderView != null) {
						Log.d(TAG, "gif data: getScreenshot" + mTextureRenderView);
						mBitmap = mTextureRenderView.captureGifFrame();
						// The MIN_COUNT test still keeps one frame when mFrameCount was never set.
						// With mFrameCount 0, size 0 passes through size < 1, and size 1 fails
						// both tests.
						if (mBitmaps.size() < mFrameCount || mBitmaps.size() < MIN_COUNT) {
							mBitmaps.add(mBitmap);
						}
					}
			}
			// If setCaptureIntervalTime was never called, the interval is 0 and the runnable
			// reposts with no delay.
			mHandler.postDelayed(gifRecordRunnable, mCaptureIntervalTime);
		}
	};

	public Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case GIF_SUCCESS:
					if(mOnGenerateGifListener != null) {
						mOnGenerateGifListener.onGenerateGifSuccess((String) msg.obj);
					}
					break;
				case GIF_FAIL:
					if(mOnGenerateGifListener != null) {
						mOnGenerateGifListener.onGenerateGifFail((String) msg.obj);
					}
					break;
				default:
					break;
			}
			return false;
		}
	});
	
	public YfGifMaker setCaptureIntervalTime(int time) {
		// Zero or negative intervals fall back to 400 ms; the same rule applies to the GIF frame
		// delay.
		mCaptureIntervalTime = time <= 0 ? DEFAULT_CAPTURE_INTERVAL_TIME : time;
		return this;
	}

	public YfGifMaker setDecodeMode(int decodeMode) {
		mDecodeMode = decodeMode;
		return this;
	}
	
	public YfGifMaker setFileName(String name) {
		mFileName = name;
		return this;
	}
	
	public YfGifMaker setFrameCount(int count) {
		// A count of 0 or less becomes 100; larger positive counts are stored as given.
		mFrameCount = count <= 0 ? DEFAULT_COUNT : count;
		return this;
	}
	
	public YfGifMaker setGifIntervalTime(int time) {
		mGifIntervalTime = time <= 0 ? DEFAULT_GIF_INTERVAL_TIME : time;
		return this;
	}
	
	public YfGifMaker setMediaPlayer(YfCloudPlayer mediaPlayer) {
		mMediaPlayer = mediaPlayer;
		return this;
	}
	
	public void setOnGenerateGifListener(YfCloudPlayer.OnGenerateGifListener l) {
		this.mOnGenerateGifListener = l;
	}
	
	public YfGifMaker setPath(String path) {
		mPath = path;
		return this;
	}
	
	public YfGifMaker setRatio(int ratio) {
		// Passed unchanged to the encoder's addFrame for every frame.
		mRatio = ratio;
		return this;
	}

	public YfGifMaker setTextureView(TextureRenderView renderView){
		mTextureRenderView = renderView;
		return this;
	}
	
	public void startRecordGif() {
		if(mIsRecordGifStart) {
			return;
		}
		if (mDecodeMode == 1) {
			Log.d(TAG, "ffmpeg gif");
			// The callback is built once per recording; stopRecordGif nulls it, so the next start
			// builds a fresh one.
			if (mGifCallback == null) {
				mGifCallback = new YfCloudPlayer.OnCurrentFrameDecodedCallback() {
					@Override
					public void onCurrentFrameDecoded(YfCloudPlayer mp, int[] data, int width, int height) {
						Log.d(TAG, "gif data: " + data.length);
						mBitmap = Bitmap.createBitmap(data, width, height, Bitmap.Config.RGB_565);
						if (mBitmaps.size() < mFrameCount || mBitmaps.size() < MIN_COUNT) {
							mBitmaps.add(mBitmap);
						}
					}
				};
			}
			mHandler.post(gifRecordRunnable);
		} else {
			if (mTextureRenderView != null) {
				Log.d(TAG, "mTextureRenderView gif");
				mHandler.post(gifRecordRunnable);
			} else {
				// This failure is delivered synchronously rather than through mHandler, and the
				// started flag stays false.
				if (mOnGenerateGifListener != null) {
					mOnGenerateGifListener.onGenerateGifFail("not support gif");
				}
				return;
			}
		}
		// Later calls return early until stopRecordGif clears this flag once it finishes or
		// fails.
		mIsRecordGifStart = true;
	}
	
	public void stopRecordGif() {
		// A null token removes every pending callback and message, which stops the capture loop
		// and also drops any undelivered result message.
		mHandler.removeCallbacksAndMessages(null);
		mGifCallback = null;
		// Stopping with no frames, including stopping without a start, reports failure without
		// starting a thread.
		if (mBitmaps.isEmpty()) {
			mIsRecordGifStart = false;
			sendMessage(GIF_FAIL, "data is null");
			return;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				ByteArrayOutputStream baos;
				try {
					baos = new ByteArrayOutputStream();
					AnimatedGifEncoder gifEncoder = new AnimatedGifEncoder();
					// The whole GIF is encoded into memory first, so the output file is only
					// created after encoding succeeds.
					gifEncoder.start(baos);
					gifEncoder.setRepeat(0);
					gifEncoder.setDelay(mGifIntervalTime);
					Log.d(TAG, "gif mBitmaps: " + mBitmaps.size());
					for (Bitmap bitmap : mBitmaps) {
						Log.d(TAG, "gif mBitmaps: " + bitmap);
						gifEncoder.addFrame(bitmap, mRatio);
					}
					Log.d(TAG, "createGif: finish---->");
					gifEncoder.finish();
				} catch (Exception e) {
					e.printStackTrace();
					mBitmaps.clear();
					mIsRecordGifStart = false;
					sendMessage(GIF_FAIL, e.getMessage());
					return;
				}

				FileOutputStream out = null;

				Log.d(TAG, "mPath: " + mPath);
				// For example, mPath "/sdcard/x" and mFileName "clip" give
				// "/sdcard/x/gif/clip.gif". If the directory cannot be made, opening the stream
				// throws and is reported as a failure.
				File dir = new File(mPath + "/gif");
				if (!dir.exists()) {
					dir.mkdirs();
				}

				String path = dir.getAbsolutePath() +  File.separator + mFileName + ".gif";
				Log.d(TAG, "createGif: ---->" + path);
				try {
					out = new FileOutputStream(path);

					baos.writeTo(out);

					baos.flush();
					out.flush();

					baos.close();
					out.close();
				} catch (IOException e) {
					Log.w(TAG, "createGif: ---->" + e.getMessage());
					e.printStackTrace();
					mBitmaps.clear();
					mIsRecordGifStart = false;
					sendMessage(GIF_FAIL, e.getMessage());
					return;
				}
				Log.d(TAG, "createGif: ----> end");
				// Success is posted before the frames are cleared and the flag is reset.
				sendMessage(GIF_SUCCESS, path);
				// Frames are cleared after every run, successful or not.
				mBitmaps.clear();
				mIsRecordGifStart = false;
			}
		}).start();
	}

}
