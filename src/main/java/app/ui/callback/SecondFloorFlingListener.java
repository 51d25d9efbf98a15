package app.ui.callback;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.ralvalor.wenbo.ui.activity.SecondFloorActivity;

/**
 * <p>功能描述：二楼首页-滑动卡片监听</p>
 */
public class SecondFloorFlingListener implements SwipeFlingAdapterView.onFlingListener {

    /**
     * The activity passed at construction; final, so never reassigned.
     */
    public final SecondFloorActivity activity;

    public SecondFloorFlingListener(SecondFloorActivity activity) {
        this.activity = activity;
    }

    /** The top card was flung away: it leaves the stack. */
    @Override
    public void removeFirstObjectInAdapter() {
        activity.adapter.items.remove(0);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onLeftCardExit(Object card) {
    }

    @Override
    public void onRightCardExit(Object card) {
    }

    /** Few cards are left: the next recommendations are fetched. */
    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        activity.loadPoetry();
    }

    @Override
    public void onScroll(float scrollProgressPercent) {
    }
}
