/*
 * Appends a loaded batch of related articles to the activity's list. It shows the related-articles
 * heading only when that list has items, then hands the whole list to the adapter. Errors are
 * logged and shown as a toast.
 */
package app.column.detail;

import android.annotation.SuppressLint;
import android.view.View;

import app.json.CallbackObserver;

import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.column.ui.activity.ColumnNewsDetailActivity;

import java.util.List;

public class RelatedNewsCallback extends CallbackObserver<List<NewsBean>> {
    public final ColumnNewsDetailActivity activity;

    public RelatedNewsCallback(ColumnNewsDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onNext(List<NewsBean> newsBeans) {
        // The batch is appended rather than replacing the list, so repeated calls add up. An empty
        // batch keeps earlier items, and the heading follows the total size.
        activity.relationNews.addAll(newsBeans);
        if (activity.relationNews.size() > 0)
            activity.tvRelationArticle.setVisibility(View.VISIBLE);
        else activity.tvRelationArticle.setVisibility(View.GONE);
        activity.relationAdapter.setItems(activity.relationNews);
        // Redraws every row; the annotation silences the lint warning about this broad refresh.
        activity.relationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        ColumnNewsDetailActivity.showToast(activity, e.getMessage());
    }
}
