/*
 * Applies the museum detail response to MuseumDetailActivity. The "museum" object fills the
 * header, and any online exhibitions become one grouped digital entry in the activity's exhibition
 * list. The activity is then asked to load collections. Errors only show a message.
 */
package app.museum.loader;

import android.annotation.SuppressLint;
import android.view.View;

import com.ralvalor.wenbo.bean.ExhibitionBean;
import com.ralvalor.wenbo.bean.MuseumExhibitionBean;
import com.ralvalor.wenbo.bean.PavilionBean;
import com.ralvalor.wenbo.museum.ui.activity.MuseumDetailActivity;

import app.json.CallbackObserver;
import app.json.GsonHelper;

import java.util.List;

import org.json.JSONObject;

public class MuseumDetailLoader extends CallbackObserver<JSONObject> {

    public final MuseumDetailActivity activity;

    public MuseumDetailLoader(MuseumDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onSuccess(JSONObject jsonObject) {
        activity.pavilionBean = GsonHelper.fromJson(jsonObject.optJSONObject("museum"), PavilionBean.class);
        activity.tvTitle.setText(activity.pavilionBean.getPavilionName());
        activity.civCover.setImageURI(activity.pavilionBean.getCover());
        activity.tvMuseumName.setText(activity.pavilionBean.getPavilionName());
        //数字展览
        MuseumExhibitionBean digital = new MuseumExhibitionBean();
        digital.setDigital(true);
        // When online exhibitions exist, they are wrapped in one MuseumExhibitionBean marked
        // digital and tagged with the museum id, then appended to exhibitionList. An empty array
        // adds nothing.
        List<ExhibitionBean> digitalExhibitionList = GsonHelper.fromJsonArray(jsonObject.optJSONArray("exhibition_online_list"), ExhibitionBean.class);
        if (digitalExhibitionList.size() > 0) {
            digital.setId(activity.pavilionBean.getId());
            digital.setList(digitalExhibitionList);
            activity.exhibitionList.add(digital);
        }
        activity.exhibitionAdapter.setItems(activity.exhibitionList);
        // The list is appended to, not cleared, so earlier entries stay. When it is empty, the
        // recycler view is hidden instead of refreshed.
        if (activity.exhibitionList.size() == 0) {
            activity.mRecyclerView.setVisibility(View.GONE);
        } else {
            activity.exhibitionAdapter.notifyDataSetChanged();
        }

        activity.loadCollections(true);
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        MuseumDetailActivity.showMessage(activity, throwable.getMessage());
    }
}
