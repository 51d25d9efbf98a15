/*
 * Opens the video player once a notice's news item is fetched. The response is parsed into a
 * NewsBean and wrapped in a one-item list. The list, its id and fixed contentId and from values go
 * on the supplied intent. The intent is then redirected to PlayVideoActivity and started from the
 * holder's activity. Errors are only printed.
 */
package app.ui.callback;

import android.content.Intent;

import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.ui.activity.MsgNoticeActivityReplyListener;
import com.ralvalor.wenbo.ui.activity.PlayVideoActivity;

import app.json.CallbackObserver;
import app.json.GsonHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * <p>功能描述：消息提醒页-播放视频</p>
 */
public class MsgNoticePlayVideoCallback extends CallbackObserver<JSONObject> {

    public final MsgNoticeActivityReplyListener holder;
    public final Intent intent;

    public MsgNoticePlayVideoCallback(MsgNoticeActivityReplyListener holder, Intent intent) {
        this.holder = holder;
        this.intent = intent;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        NewsBean newsBean = GsonHelper.fromJson(jsonObject, NewsBean.class);
        ArrayList<NewsBean> list = new ArrayList<>();
        list.add(newsBean);
        intent.putParcelableArrayListExtra("list", list);
        intent.putExtra("id", newsBean.getId());
        intent.putExtra("contentId", 4);
        intent.putExtra("from", 1002);
        // setClass replaces any destination the caller set, while extras already on the intent are
        // kept.
        intent.setClass(holder.activity, PlayVideoActivity.class);
        holder.activity.startActivity(intent);
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
