/*
 * Handles comment rows on the video screen, whose items list mixes related news and comments, so
 * each position is cast to CommentBean. A row tap adds a reply-details fragment over the container
 * and pushes it onto the back stack. A like tap does nothing unless the user is logged in;
 * otherwise it sends a like request, and on success flips the stored flag and redraws that row.
 */
package app.column.detail;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;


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

    @Override
    public void onItemClick(int position) {
        // The cast needs the tapped position to hold a CommentBean; any other item type there
        // throws ClassCastException.
        CommentBean comment = (CommentBean) activity.items.get(position);

        ReplyDetailsFragment replyDetailsFragment = new ReplyDetailsFragment();

        Bundle bundle = new Bundle();
        // The argument keys are plain strings, so renaming one here needs the same change wherever
        // the fragment reads its arguments.
        bundle.putParcelable("comment", comment);

        bundle.putInt("contentId", activity.news.getId());
        // Content type 1 is sent with the article id to identify the content the comment belongs
        // to.
        bundle.putInt("contentType", 1);

        replyDetailsFragment.setArguments(bundle);

        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // With the back stack entry, Back pops the fragment. Using add instead of replace leaves
        // the screen's own views beneath it.
        transaction.addToBackStack("ReplyDetailsFragment");
        transaction.add(R.id.fl_container, replyDetailsFragment);
        transaction.commit();
    }

    @Override
    public void onLikeClick(final int position, final int isLiked) {
        if (activity.checkLogin()) {
            // The action code is 1 for a comment not yet liked and 2 otherwise. The request runs
            // on the io scheduler and delivers on the main thread, bound to the activity's
            // lifecycle.
            ApiClient.getCommonService().commentLike(((CommentBean) activity.items.get(position)).getId(),
                            isLiked == 0 ? 1 : 2, activity.news.getType())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(activity.bindToLifecycle())
                    .subscribe(new CallbackObserver<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            ((CommentBean) activity.items.get(position)).setIsLiked(isLiked == 0 ? 1 : 0);
                            // The flag set just above comes from the isLiked value captured at tap
                            // time (0 becomes 1, else 0), and only that row is redrawn.
                            activity.adapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // On failure only a toast appears and the liked flag stays as it was.
                            activity.showToast(e.getMessage());
                        }
                    });
        }
    }
}
