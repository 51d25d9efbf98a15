// Stand-in for the ksyun streamer SDK (not served): what a camera preview's focus and zoom hint view shows.
package com.ksyun.media.streamer.capture.camera;

import android.graphics.Rect;

public interface ICameraHintView {
    void setFocused(boolean focused);

    void startFocus(Rect focusRect);

    void updateZoomRatio(float ratio);
}
