/*
 * Logs the outcome of a share action under the tag "share": completion, an error with the
 * throwable's message, or cancellation, each with the action code i. The activity passed to the
 * constructor is not kept.
 */
package app.ui.callback;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.ralvalor.wenbo.ui.activity.CreatePoetryCardActivity;

import java.util.HashMap;

/**
 * <p>功能描述：编辑页-分享回调监听</p>
 */
public class CreatePoetryCardShareListener implements PlatformActionListener {

    public CreatePoetryCardShareListener(CreatePoetryCardActivity activity) {
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Log.d("share", "onComplete i:" + i);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Log.d("share", "onError i :" + i + " " + throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Log.d("share", "onCancel i:" + i);
    }
}
