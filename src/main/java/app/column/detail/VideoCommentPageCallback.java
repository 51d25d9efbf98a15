package app.column.detail;

import app.json.CallbackObserver;

import com.ralvalor.wenbo.bean.CommentBean;
import com.ralvalor.wenbo.column.ui.activity.ColumnVideoDetailActivity;

import java.util.List;

public class VideoCommentPageCallback extends CallbackObserver<List<CommentBean>> {
    public final ColumnVideoDetailActivity activity;

    public VideoCommentPageCallback(ColumnVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(List<CommentBean> newsBeans) {
        // An empty page appends nothing and calls finishLoadMoreWithNoMoreData(); a non-empty page
        // is appended after existing items, then finishLoadMore() is called. Errors call
        // finishLoadMore() as well.
        if (newsBeans.size() == 0)
            activity.refreshLayout.finishLoadMoreWithNoMoreData();
        else {
            activity.items.addAll(newsBeans);
            activity.adapter.notifyDataSetChanged();
            activity.refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.commentPage -= 1;
        activity.refreshLayout.finishLoadMore();
    }
}
