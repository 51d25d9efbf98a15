/*
 * Loads the Song Yun page in two stages. This first response supplies the poetry subtag and the
 * channel id. The channel id then feeds one of four further requests that run together and are
 * zipped into a single module list by fragment.parseModules. That list is delivered to
 * SongYunRefreshCallback on the main thread. If the first stage fails, a toast is shown and the
 * refresh animation ends.
 */
package app.fragment.callback;

import com.ralvalor.wenbo.bean.PoetrySubtag;
import com.ralvalor.wenbo.ui.fragment.SongYunFragment;

import app.api.service.ApiClient;
import app.json.CallbackObserver;
import app.json.GsonHelper;

import java.util.List;

import org.json.JSONObject;

public class SongYunLoadCallback extends CallbackObserver<JSONObject> {

    public final SongYunFragment fragment;

    public SongYunLoadCallback(SongYunFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

        fragment.poetrySubtag = GsonHelper.fromJson(jsonObject.optJSONObject("tag"), PoetrySubtag.class);
        // optInt yields 0 when songChannelId is missing, and that value is still passed to the
        // column request below.
        fragment.channelId = jsonObject.optInt("songChannelId");

        io.reactivex.Observable<JSONObject> famousPictures = ApiClient.getCommonService().fetchFamousPictureList();
        io.reactivex.Observable<JSONObject> videoRecommend = ApiClient.getCommonService().fetchSYVideoRecommend();
        // channelId must already be set from the response above, since the column list is fetched
        // for that channel.
        io.reactivex.Observable<JSONObject> columns = ApiClient.getCommonService().fetchColumnListByChannelId(fragment.channelId, 1, 10);
        io.reactivex.Observable<JSONObject> famousPeople = ApiClient.getCommonService().fetchSHistoryFamousPeopleList(1, 1);
        io.reactivex.functions.Function4<JSONObject, JSONObject, JSONObject, JSONObject, List<Object>> zipper =
                (pictures, videos, columnList, people) -> fragment.parseModules(pictures, videos, columnList, people);
        // Zip the four requests into one module list
        java.util.Objects.requireNonNull(famousPictures, "source1 is null");
        java.util.Objects.requireNonNull(videoRecommend, "source2 is null");
        java.util.Objects.requireNonNull(columns, "source3 is null");
        java.util.Objects.requireNonNull(famousPeople, "source4 is null");
        // zip emits only after all four requests have each produced a result, and an error from
        // any one of them goes to SongYunRefreshCallback.onError. The work is subscribed on the io
        // scheduler, results arrive on the main thread, and bindToLifecycle ends the subscription
        // with the fragment's lifecycle.
        io.reactivex.Observable.zip(famousPictures, videoRecommend, columns, famousPeople, zipper)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(fragment.bindToLifecycle())
                .subscribe(new SongYunRefreshCallback(fragment));
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        fragment.showToast(e.getMessage());
        // Ending the refresh here stops the pull-to-refresh spinner when the first stage fails,
        // because the zipped stage never starts.
        fragment.refreshLayout.finishRefresh();
    }
}
