/*
 * Handles the result of a story block request. Success shows a toast and reloads the stories with
 * true. Failure shows the error message.
 */
package app.fragment.callback;

import android.widget.Toast;

import com.ralvalor.wenbo.ui.fragment.WenWuStoryFragment;

import app.json.CallbackObserver;

import org.json.JSONObject;

public class WenWuStoryBlockCallback extends CallbackObserver<JSONObject> {
    public final WenWuStoryFragment fragment;

    public WenWuStoryBlockCallback(WenWuStoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject object) {
        Toast.makeText(fragment.getContext(), "屏蔽成功", Toast.LENGTH_SHORT).show();
        // The reload follows the success toast, so the list is updated after the block.
        fragment.loadStories(true);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        fragment.showToast(e.getMessage());
    }

}
