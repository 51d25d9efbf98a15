/*
 * Receives the createVideo API result. On success it closes the dialog, shows a success toast and
 * finishes the activity, then starts a new PublishVideoActivity; on error it shows the message,
 * closes the dialog and makes the publish button clickable again.
 */
package app.shortvideo;

import android.content.Intent;

import com.ralvalor.shortvideo.PublishVideoActivity;

import app.json.CallbackObserver;

import org.json.JSONObject;

/**
 * 视频发布结果回调
 */
public class PublishResultCallback extends CallbackObserver<JSONObject> {
    public final OssUploadCallback holder;

    public PublishResultCallback(OssUploadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(JSONObject obj) {
        holder.activity.progressDialog.dismiss();
        holder.activity.showToast("发布成功");
        holder.activity.finish();

        Intent intent = new Intent();
        intent.setClass(holder.activity, PublishVideoActivity.class);
        holder.activity.startActivity(intent);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        holder.activity.publishButton.setClickable(true);
        holder.activity.showToast(e.getMessage());
        holder.activity.progressDialog.dismiss();
    }
}
