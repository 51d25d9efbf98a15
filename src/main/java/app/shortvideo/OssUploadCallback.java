/*
 * Handles the end of an Aliyun OSS object upload for the video publish screen. On failure it
 * closes the progress dialog and makes the publish button clickable again. On success it builds a
 * public URL for the uploaded object, sends the title, duration, cover URL and that URL as JSON to
 * the createVideo API, and passes the response to a PublishResultCallback that refers back to this
 * object.
 */
package app.shortvideo;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ralvalor.shortvideo.PublishVideoActivity;

import app.api.service.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类响应阿里云 OSS 上传结果
 */
public class OssUploadCallback implements OSSCompletedCallback {
    /**
     * Provides the dialog, button, OSS uploader and form values that both outcomes use.
     */
    public final PublishVideoActivity activity;

    public OssUploadCallback(PublishVideoActivity activity) {
        super();
        this.activity = activity;
    }

    // 上传失败回调
    @Override
    public void onFailure(OSSRequest request, ClientException clientExcepion, ServiceException serviceException) {
        PutObjectRequest putRequest = (PutObjectRequest) request;
        activity.progressDialog.dismiss();
        activity.publishButton.setClickable(true);
    }

    @Override
    public void onSuccess(OSSRequest request, OSSResult result) {
        PutObjectRequest putRequest = (PutObjectRequest) request;
        PutObjectResult putResult = (PutObjectResult) result;
        // The playback URL comes from the request's bucket and object key, not from the put
        // result.
        String videoUrl = activity.uploader.oss.presignPublicObjectURL(
                putRequest.getBucketName(),
                putRequest.getObjectKey());

        JSONObject jobj = new JSONObject();
        try {
            // 构建 Json 参数
            jobj.put("title", activity.title);
            // The duration field is previewLength divided by 1000.
            jobj.put("duration", activity.previewLength / 1000);
            jobj.put("cover_image_url", activity.coverPath);
            jobj.put("video_play_url", videoUrl);

            // 提交 API 请求
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jobj.toString());
            // The request runs on the io scheduler, delivers on the main thread and is tied to the
            // activity's lifecycle, so the UI calls in PublishResultCallback happen on the main
            // thread.
            ApiClient.getCommonService().createVideo(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.bindToLifecycle())
                    .subscribe(new PublishResultCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
