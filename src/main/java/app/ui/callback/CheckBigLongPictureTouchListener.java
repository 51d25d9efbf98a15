/*
 * Forwards every touch event on the attached view to the activity's gestureDetector while leaving
 * the event unconsumed.
 */
package app.ui.callback;

import android.view.MotionEvent;
import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ralvalor.wenbo.ui.activity.CheckBigLongPictureActivity;

/**
 * <p>功能描述：查看大长图页-触摸监听器</p>
 */
public class CheckBigLongPictureTouchListener implements View.OnTouchListener {

    public final CheckBigLongPictureActivity activity;

    public CheckBigLongPictureTouchListener(CheckBigLongPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.gestureDetector.onTouchEvent(event);
        // Returning false lets the view's own onTouchEvent run as well, so the detector sees the
        // gesture alongside the view's normal handling.
        return false;
    }
}
