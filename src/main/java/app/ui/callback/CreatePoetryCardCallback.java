/*
 * Applies an edit to a poetry card once a server check of the edited content returns. The
 * constructor captures the proposed author, title and row list. onSuccess copies them into the
 * activity's views, card fields, adapter and poetry model only when the response's valid field is
 * 1, and otherwise shows a sensitive-word tip. onError shows a generic failure tip.
 */
package app.ui.callback;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import com.ralvalor.wenbo.ui.activity.CreatePoetryCardActivity;

import app.json.CallbackObserver;

import java.util.List;

import org.json.JSONObject;

/**
 * <p>功能描述：创建诗词卡片页-编辑内容校验回调</p>
 */
public class CreatePoetryCardCallback extends CallbackObserver<JSONObject> {

    public final CreatePoetryCardActivity activity;
    public final String author;
    public final String title;
    public final List items;

    public CreatePoetryCardCallback(CreatePoetryCardActivity activity, String author, String title, List items) {
        this.activity = activity;
        this.author = author;
        this.title = title;
        this.items = items;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onSuccess(JSONObject jsonObject) {
        // optInt returns 0 when valid is missing or not numeric, so such a response counts as
        // rejected.
        if(jsonObject.optInt("valid") == 1){
            activity.tvAuthor.setText(author);
            activity.cardSign = author;
            // A null or empty title hides the title view; cardTitle still takes the value below.
            if (TextUtils.isEmpty(title)) {
                activity.tvPoetryTitle.setVisibility(View.GONE);
            } else {
                activity.tvPoetryTitle.setText(title);
                activity.tvPoetryTitle.setVisibility(View.VISIBLE);
            }
            activity.cardTitle = title;
            // An empty list leaves the current rows untouched, while the author and title are
            // still applied.
            if (items.size() > 0) {
                // contentItems is cleared and refilled in place, and that same list is then handed
                // to both the adapter and poetry.setRows.
                activity.contentItems.clear();
                activity.contentItems.addAll(items);
                activity.adapter.setItems(activity.contentItems);
                activity.adapter.notifyDataSetChanged();
                activity.poetry.setRows(activity.contentItems);
            }
        } else{
            CreatePoetryCardActivity.showTip(activity, "含敏感词内容编辑失败");
        }
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        CreatePoetryCardActivity.showTip(activity, "编辑内容失败");
    }
}
