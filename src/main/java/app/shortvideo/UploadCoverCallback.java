/*
 * Handles the cover image upload result by storing the returned URL on the publish activity as
 * coverPath, or by printing the error and showing its message in a toast.
 */
package app.shortvideo;

import com.ralvalor.shortvideo.PublishVideoActivity;

import app.json.CallbackObserver;

import org.json.JSONObject;

/**
 * 该类响应封面图上传结果
 */
public class UploadCoverCallback extends CallbackObserver<JSONObject> {
    public final PublishVideoActivity activity;

    public UploadCoverCallback(PublishVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject obj) {
        // Later sent as cover_image_url when the video upload succeeds, so the cover upload must
        // finish first for it to be included.
        activity.coverPath = obj.optString("url");
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        PublishVideoActivity.showToast(activity, e.getMessage());
    }
}
