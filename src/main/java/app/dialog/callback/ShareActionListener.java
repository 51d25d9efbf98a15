/*
 * Receives the share framework's complete, error and cancel outcomes and writes a debug log entry
 * with an empty tag and message for each. The constructor accepts the share dialog but keeps no
 * reference to it, so no callback touches the dialog.
 */
package app.dialog.callback;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.ralvalor.wenbo.ui.dialog.ShareDialog;

import java.util.HashMap;

public class ShareActionListener implements PlatformActionListener {

    public ShareActionListener(ShareDialog dialog) {
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        Log.d("", "");
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Log.d("", "");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Log.d("", "");
    }
}
