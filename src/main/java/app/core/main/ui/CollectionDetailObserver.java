/*
 * Handles the collection detail request's result on the given activity: the JSON reply is mapped
 * to a bean, stored on the activity, and spread over the name view, an image list adapter and the
 * web helper.
 */
package app.core.main.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.ralvalor.wenbo.adapter.viewbinder.ImageViewBinder;
import com.ralvalor.wenbo.bean.TECollectionBean;
import com.ralvalor.wenbo.ui.TECollectionDetailActivity;

import org.json.JSONObject;

import java.util.ArrayList;

import app.json.CallbackObserver;
import app.json.GsonHelper;

/**
 * Fills the topic-exhibition collection screen from its detail reply: the name, the images (a tap
 * opens the viewer on that image) and the HTML summary. A failed request is shown on the screen.
 */
public class CollectionDetailObserver extends CallbackObserver<JSONObject> {
    public final TECollectionDetailActivity activity;

    public CollectionDetailObserver(TECollectionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        TECollectionBean bean = GsonHelper.fromJson(data, TECollectionBean.class);
        activity.setCollectionBean(bean);
        activity.getCollectionNameView().setText(bean.getCollectionName());
        // A null image list becomes empty, and this copy is the one list that both the adapter and
        // the preview lambda see, so a tapped position indexes the same images.
        ArrayList<String> images = bean.getImages() == null ? new ArrayList<>() : new ArrayList<>(bean.getImages());
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(String.class, new ImageViewBinder(
                position -> TECollectionDetailActivity.Companion.showImagePreview(images, activity, position)));
        adapter.setItems(images);
        activity.setAdapter(adapter);
        // The adapter is stored on the activity and then set on its recycler view, with a
        // vertical, non-reversed linear layout.
        activity.getImageRecyclerView().setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        activity.getImageRecyclerView().setAdapter(adapter);
        activity.getWebHelper().setContent(bean.getSummaryHtml(), bean.getSummaryImages(), "");
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // The message is passed as it is, so it may be null.
        TECollectionDetailActivity.Companion.showError(activity, e.getMessage());
    }
}
