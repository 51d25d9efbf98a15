/*
 * Story load callback. On failure it prints the stack trace and shows the error message as a
 * toast.
 */
package app.fragment.callback;

import com.ralvalor.wenbo.ui.fragment.WenWuStoryFragment;

import app.json.CallbackObserver;

import org.json.JSONObject;

public class WenWuStoryLoadCallback extends CallbackObserver<JSONObject> {
    public final WenWuStoryFragment fragment;

    public WenWuStoryLoadCallback(WenWuStoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject object) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        fragment.showToast(e.getMessage());
    }

}
