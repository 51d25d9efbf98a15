/*
 * Receives share results and only logs them under the "share" tag. Each log line includes the
 * action code i, and on error the throwable's message; the activity passed to the constructor is
 * not kept.
 */
package app.ui.callback;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.ralvalor.wenbo.ui.activity.AiPoetryResultActivity;

import java.util.HashMap;

public class SharePlatformListener implements PlatformActionListener {

    public SharePlatformListener(AiPoetryResultActivity activity) {

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Log.d("share", "onComplete i:" + i);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // A null message from the throwable is printed as "null" by string concatenation.
        Log.d("share", "onError i :" + i + " " + throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Log.d("share", "onCancel i:" + i);
    }

}
