/*
 * Handles the delete-video result. On success it finishes the hosting activity, posts a
 * DeleteVideoEvent on the default EventBus for other subscribers and shows a "deleted" toast. On
 * failure it shows the error message in a toast.
 */
package app.fragment.callback;

import android.widget.Toast;

import com.ralvalor.wenbo.event.DeleteVideoEvent;
import com.ralvalor.wenbo.ui.fragment.PlayVideoFragment;

import app.json.CallbackObserver;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DeleteVideoCallback extends CallbackObserver<JSONObject> {

    public final PlayVideoFragment fragment;

    public DeleteVideoCallback(PlayVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject data) {

        // finish() only asks the activity to close, so the event post and the toast below still
        // run.
        fragment.getActivity().finish();
        EventBus.getDefault().post(new DeleteVideoEvent());

        Toast.makeText(fragment.getContext(), "删除成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        fragment.showToast(e.getMessage());
    }
}
