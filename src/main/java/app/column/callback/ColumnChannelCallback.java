/*
 * Reports failures of a column-channel request back to the fragment that issued it; a successful
 * response is accepted and ignored.
 */
package app.column.callback;

import com.ralvalor.wenbo.column.ui.fragment.ColumnChannelFragment;

import app.json.CallbackObserver;

import org.json.JSONObject;

public class ColumnChannelCallback extends CallbackObserver<JSONObject> {
    public final ColumnChannelFragment channelFragment;

    public ColumnChannelCallback(ColumnChannelFragment channelFragment) {
        this.channelFragment = channelFragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        // Logs the stack trace, then shows the throwable's message as a toast through the owning
        // fragment.
        channelFragment.showToast(t.getMessage());
    }
}
