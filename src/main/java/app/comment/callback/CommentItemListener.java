/*
 * Handles taps on comment rows in the comment dialog. A row tap opens reply details for that
 * comment inside the dialog. A like tap sends a like toggle to the server and updates that row
 * once the server accepts it. Both handlers read the dialog's shared comment list by adapter
 * position, so the position must still index that list when the tap arrives.
 */
package app.comment.callback;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.CommentBean;
import com.ralvalor.wenbo.comment.CommentListDialogFragment;
import com.ralvalor.wenbo.comment.CommentViewBinder;
import com.ralvalor.wenbo.comment.ReplyDetailsFragment;

import app.api.service.ApiClient;
import app.json.CallbackObserver;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CommentItemListener implements CommentViewBinder.OnItemActionListener {
    public final CommentListDialogFragment dialogFragment;

    public CommentItemListener(CommentListDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onItemClick(int position) {
        CommentBean comment = dialogFragment.commentList.get(position);
        ReplyDetailsFragment details = new ReplyDetailsFragment();
        Bundle bundle = new Bundle();
        // Passes the tapped comment together with the dialog's content id and type, so the reply
        // screen addresses the same content.
        bundle.putParcelable("comment", comment);
        bundle.putInt("contentId", dialogFragment.contentId);
        bundle.putInt("contentType", dialogFragment.contentType);
        details.setArguments(bundle);

        // The dialog's child manager places the details fragment in the dialog's fl_container.
        // Because it is added to the back stack, back pops it inside the dialog.
        FragmentManager fragmentManager = dialogFragment.getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.addToBackStack("ReplyDetailsFragment");
        ft.add(R.id.fl_container, details);
        ft.commit();
    }

    @Override
    public void onLikeClick(int position, int like) {
        // like is the row's current state: 0 sends action 1, and any other value sends action 2.
        ApiClient.getCommonService()
                .commentLike(
                        dialogFragment.commentList.get(position).getId(),
                        like == 0 ? 1 : 2,
                        dialogFragment.contentType
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // The local flag flips only after the server accepts: 0 becomes 1, and
                        // anything else becomes 0. Only that row is redrawn.
                        dialogFragment.commentList.get(position).setIsLiked(like == 0 ? 1 : 0);
                        dialogFragment.adapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }
                });
    }
}
