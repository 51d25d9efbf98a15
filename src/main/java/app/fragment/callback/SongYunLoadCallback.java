package app.fragment.callback;

import com.ralvalor.wenbo.bean.PoetrySubtag;
import com.ralvalor.wenbo.ui.fragment.SongYunFragment;

import app.api.service.ApiClient;
import app.json.CallbackObserver;
import app.json.GsonHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * First stage of the page load. It reads the tag and channel id, then starts the four module
 * requests.
 */
public class SongYunLoadCallback extends CallbackObserver<JSONObject> {

    public final SongYunFragment fragment;

    public SongYunLoadCallback(SongYunFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        JSONObject jsonObject = (JSONObject) data;

        fragment.poetrySubtag = GsonHelper.fromJson(jsonObject.optJSONObject("tag"), PoetrySubtag.class);
        // optInt gives 0 when the key is missing. channelId must be set here because the columns
        // request below uses it.
        fragment.channelId = jsonObject.optInt("songChannelId");

        e.b.d_2<JSONObject> famousPictures = ApiClient.getCommonService().fetchFamousPictureList();
        e.b.d_2<JSONObject> videoRecommend = ApiClient.getCommonService().fetchSYVideoRecommend();
        e.b.d_2<JSONObject> columns = ApiClient.getCommonService().fetchColumnListByChannelId(fragment.channelId, 1, 10);
        e.b.d_2<JSONObject> famousPeople = ApiClient.getCommonService().fetchSHistoryFamousPeopleList(1, 1);
        // parseModules gets the four responses in the same order as the sources passed below.
        e.b.l.d_2<JSONObject, JSONObject, JSONObject, JSONObject, List> zipper =
                (pictures, videos, columnList, people) -> fragment.parseModules(pictures, videos, columnList, people);
        // Zip the four requests into one module list
        e.b.m.b.b_2.a(famousPictures, "source1 is null");
        e.b.m.b.b_2.a(videoRecommend, "source2 is null");
        e.b.m.b.b_2.a(columns, "source3 is null");
        e.b.m.b.b_2.a(famousPeople, "source4 is null");
        // The combined result and any error go to SongYunRefreshCallback, with delivery bound to
        // the fragment lifecycle.
        e.b.d_2.a(e.b.m.b.a_2.a(zipper), false, e.b.b_2.a, famousPictures, videoRecommend, columns, famousPeople)
                .b(e.b.p.a_2.c)
                .a(e.b.j.a.a_2.a())
                .a(fragment.bindLifecycle())
                .a(new SongYunRefreshCallback(fragment));
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        fragment.showToast(e.getMessage());
        // Ends the pull-to-refresh here too, since a failure at this stage never reaches
        // SongYunRefreshCallback.
        fragment.refreshLayout.finishRefresh();
    }
}
