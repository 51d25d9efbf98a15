/*
 * Receives the collection-type list, appends the parsed types to the fragment's shared types list,
 * and builds one vertical tab per type in list order. It then attaches a TabSelectListener, which
 * maps a tab position back into that same list, so tab positions match list indexes only because
 * both are filled here in the same order. Errors are printed and shown as a toast on the fragment.
 */
package app.collection.tabs;

import androidx.core.content.ContextCompat;

import app.json.CallbackObserver;
import app.json.GsonHelper;

import com.mobile.auth.R;
import com.ralvalor.wenbo.museum.bean.CollectionType;
import com.ralvalor.wenbo.museum.ui.fragment.CollectionFragment;

import org.json.JSONObject;

import q.rorbin.verticaltablayout.widget.ITabView;
import q.rorbin.verticaltablayout.widget.QTabView;

public class CollectionLoader extends CallbackObserver<JSONObject> {

    public final CollectionFragment collectionFragment;

    public CollectionLoader(CollectionFragment collectionFragment) {
        this.collectionFragment = collectionFragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        collectionFragment.types.addAll(GsonHelper.fromJsonArray(jsonObject.optJSONArray("list"), CollectionType.class));
        // One tab per collection type
        for (CollectionType type : collectionFragment.types) {
            QTabView tab = new QTabView(collectionFragment.getContext());
            ITabView.TabTitle.Builder titleBuilder = new ITabView.TabTitle.Builder();
            // Selected tab text uses the accent color and unselected text uses the title color.
            // Both colors are resolved again for each tab from the fragment's context.
            int selectedColor = ContextCompat.getColor(collectionFragment.getContext(), R.color.colorAccent);
            int normalColor = ContextCompat.getColor(collectionFragment.getContext(), com.ralvalor.wenbo.R.color.title_text_color);
            titleBuilder.setTextColor(selectedColor, normalColor);
            titleBuilder.setContent(type.getName());
            tab.setTitle(titleBuilder.build());
            collectionFragment.tlCategory.addTab(tab);
        }
        collectionFragment.tlCategory.addOnTabSelectedListener(new TabSelectListener(collectionFragment));
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        collectionFragment.showToast(e.getMessage());
    }
}
