package app.column.detail;

import a.l.a.a_2;
import a.l.a.n_2;
import a.l.a.u;

import android.os.Bundle;

import app.api.service.ApiClient;
import app.json.CallbackObserver;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.CommentBean;
import com.ralvalor.wenbo.column.ui.activity.ColumnVideoDetailActivity;
import com.ralvalor.wenbo.comment.CommentViewBinder;
import com.ralvalor.wenbo.comment.ReplyDetailsFragment;

import org.json.JSONObject;

public class VideoCommentItemListener implements CommentViewBinder.OnItemActionListener {
    public final ColumnVideoDetailActivity activity;

    public VideoCommentItemListener(ColumnVideoDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * items holds related news first and comments after, so position must point past the related
     * news or the cast throws ClassCastException.
     */
    @Override
    public void onItemClick(int position) {
        CommentBean comment = (CommentBean) activity.items.get(position);

        ReplyDetailsFragment replyDetailsFragment = new ReplyDetailsFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("comment", comment);

        // The video screen sends content type 1, where the news screen uses 3.
        bundle.putInt("contentId", activity.news.getId());
        bundle.putInt("contentType", 1);

        replyDetailsFragment.setArguments(bundle);

        // The reply fragment is placed in fl_container through a transaction on the activity's
        // fragment manager.
        n_2 supportFragmentManager = activity.getSupportFragmentManager();
        u transaction = new a_2(supportFragmentManager);
        transaction.a("ReplyDetailsFragment");
        transaction.a(R.id.fl_container, replyDetailsFragment);
        transaction.a();
    }

    /**
     * Does nothing unless logged in. isLiked 0 sends action 1; any other value sends 2.
     */
    @Override
    public void onLikeClick(final int position, final int isLiked) {
        if (activity.isLoggedIn()) {
            ApiClient.getCommonService().commentLike(((CommentBean) activity.items.get(position)).getId(),
                            isLiked == 0 ? 1 : 2, activity.news.getType())
                    .b(e.b.p.a_2.c)
                    .a(e.b.j.a.a_2.a())
                    .a(activity.bindToLifecycle())
                    .a(new CallbackObserver<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            ((CommentBean) activity.items.get(position)).setIsLiked(isLiked == 0 ? 1 : 0);
                            activity.adapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            ColumnVideoDetailActivity.showShareError(activity, e.getMessage());
                        }
                    });
        }
    }
}
