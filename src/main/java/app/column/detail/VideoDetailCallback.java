/*
 * Stores the loaded video article on the activity and has it bind the video details; on error it
 * shows a toast and closes the screen.
 */
package app.column.detail;

import app.json.CallbackObserver;

import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.column.ui.activity.ColumnVideoDetailActivity;

public class VideoDetailCallback extends CallbackObserver<NewsBean> {
    public final ColumnVideoDetailActivity activity;

    public VideoDetailCallback(ColumnVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(NewsBean newsBean) {
        // The assignment comes before bindVideoDetail(), so the field already holds this article
        // when binding runs.
        activity.news = newsBean;
        activity.bindVideoDetail();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.showToast(e.getMessage());
        activity.finish();
    }
}
