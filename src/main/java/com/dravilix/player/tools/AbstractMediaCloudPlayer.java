/*
 * Holds one listener per player event and dispatches to it, giving concrete players one place to
 * report preparation, completion, buffering, seeking, size changes, errors, info and network
 * state. Setters store each listener in a public field. The notify methods read that field and
 * call the listener with this player as the source, and resetListeners clears every field. A
 * notify call with no listener registered does nothing, and the boolean ones return false in that
 * case.
 */
package com.dravilix.player.tools;

import com.dravilix.player.misc.IMediaDataSource;
import com.dravilix.player.utils.Log;
import com.dravilix.player.widget.YfCloudPlayer;

public abstract class AbstractMediaCloudPlayer implements YfCloudPlayer {

	public final String TAG = "AbstractMediaCloudPlayer";
	
	public OnVideoSizeChangedListener 
		mOnVideoSizeChangedListener;
	
	public OnPreparedListener 
		mOnPreparedListener;
	
	public OnCompletionListener 
		mOnCompletionListener;
	
	public OnBufferingUpdateListener 
		mOnBufferingUpdateListener;
	
	public OnSeekCompleteListener 
		mOnSeekCompleteListener;
	
	public OnErrorListener
		mOnErrorListener;
	
	public OnInfoListener
		mOnInfoListener;
	
	public OnNetworkStateListener
	    mOnNetworkStateListener;
	
	/**
	 * Rejects stream-based sources unless a subclass overrides this method.
	 */
	public void setDataSource(IMediaDataSource mediaDataSource){
	    throw new UnsupportedOperationException();
	}
	
	/**
	 * Each setter replaces any earlier listener for that event, and passing null unregisters it.
	 */
	public final void setOnVideoSizeChangedListener(
			OnVideoSizeChangedListener listener) {
		mOnVideoSizeChangedListener = listener;
	}

	public final void setOnPreparedListener(OnPreparedListener listener) {
		mOnPreparedListener = listener;
	}

	public final void setOnCompletionListener(OnCompletionListener listener) {
		mOnCompletionListener = listener;
	}

	public final void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		mOnBufferingUpdateListener = listener;
	}

	public final void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		mOnSeekCompleteListener = listener;
	}

	public final void setOnErrorListener(OnErrorListener listener) {
		mOnErrorListener = listener;
	}

	public final void setOnInfoListener(OnInfoListener listener) {
		mOnInfoListener = listener;
	}
	
	public final void setOnNetworkStatusListener(OnNetworkStateListener listener) {
        mOnNetworkStateListener = listener;
    }

	/**
	 * Nulling all eight fields turns every later notify call into a no-op until listeners are set
	 * again.
	 */
	public void resetListeners() {
        mOnNetworkStateListener = null;
	    mOnPreparedListener = null;
	    mOnBufferingUpdateListener = null;
	    mOnCompletionListener = null;
	    mOnSeekCompleteListener = null;
	    mOnVideoSizeChangedListener = null;
	    mOnErrorListener = null;
        mOnInfoListener = null;
    }
	/**
	 * The smooth flag chooses which of the two callbacks runs, and that callback's answer is
	 * passed back to the caller.
	 */
	public final boolean notifyNetworkState(boolean smooth, int speed) {
        if (mOnNetworkStateListener != null) {
            return smooth ? mOnNetworkStateListener.onNetworkSmooth(this, speed) :
                mOnNetworkStateListener.onNetworkCongestion(this, speed);
        }
        
        return false;
	}
	
	public final void notifyOnVideoSizeChanged(int width, int height,
			int sar_num, int sar_den) {
	    // Reading the field once into a local means the null check and the call use the same
	    // reference, even if the listener is replaced or cleared in between.
	    OnVideoSizeChangedListener listener = mOnVideoSizeChangedListener;
	    if (listener != null) {
	        listener.onVideoSizeChanged(this, width, height, sar_num, sar_den);
	    }
	}

	public final void notifyOnPrepared() {
	    Log.d(TAG, "notifyOnPrepared" + mOnPreparedListener);
		OnPreparedListener listener = mOnPreparedListener;
		if (listener != null) {
		    listener.onPrepared(this);
		}
	}

	public final void notifyOnCompletion() {
	    OnCompletionListener listener = mOnCompletionListener;
		if (listener != null) {
		    listener.onCompletion(this);
		}
	}

	public final void notifyOnBufferingUpdate(int percent) {
	    OnBufferingUpdateListener listener = mOnBufferingUpdateListener;
		if (listener != null) {
		    listener.onBufferingUpdate(this, percent);
		}
	}

	public final void notifyOnSeekComplete() {
	    OnSeekCompleteListener listener = mOnSeekCompleteListener;
		if (listener != null) {
		    listener.onSeekComplete(this);
		}
	}

	public final boolean notifyOnError(int what, int extra) {
	    OnErrorListener listener = mOnErrorListener;
		if (listener != null) {
		    return listener.onError(this, what, extra);
		}

		return false;
	}

	public final boolean notifyOnInfo(int what, int extra) {
	    OnInfoListener listener = mOnInfoListener;
		if (listener != null) {
		    return listener.onInfo(this, what, extra);
		}

		return false;
	}
}
