package app.ui.callback;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.ralvalor.wenbo.ui.activity.SecondFloorActivity;

/**
 * <p>功能描述：二楼首页-滑动卡片监听</p>
 */
public class SecondFloorFlingListener implements SwipeFlingAdapterView.c_2 {

    /**
     * The activity passed at construction; final, so never reassigned.
     */
    public final SecondFloorActivity activity;

    public SecondFloorFlingListener(SecondFloorActivity activity) {
        this.activity = activity;
    }
}
