/*
 * Fills the museum fragment's horizontal pavilion row. Categories from the "list" response come
 * first, followed by one local entry per name in the all_pavilion array, with its icon at the same
 * index of pavilion_drawable. A MultiTypeAdapter renders them and clicks go to
 * PavilionClickListener. A scroll indicator is shown when the items are wider than the row, and
 * PavilionScrollListener moves it.
 */
package app.fragment.callback;

import app.util.AppGlobals;

import android.content.res.TypedArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.PavilionCategoryBean;
import com.ralvalor.wenbo.ui.fragment.MuseumFragment;

import app.decoration.LinearSpacingDecoration;
import app.json.CallbackObserver;
import app.json.GsonHelper;
import ui.adapter.home.PavilionCategoryDelegate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class MuseumPavilionCallback extends CallbackObserver<JSONObject> {

    public final MuseumFragment fragment;

    public MuseumPavilionCallback(MuseumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

        // This list replaces the fragment's previous categories and is also the one
        // PavilionClickListener reads to resolve tapped positions.
        fragment.pavilionCategories = (ArrayList<PavilionCategoryBean>) GsonHelper.fromJsonArray(jsonObject.optJSONArray("list"), PavilionCategoryBean.class);

        TypedArray typedArray = fragment.getResources().obtainTypedArray(R.array.pavilion_drawable);
        List<String> pavilions = Arrays.asList(fragment.getResources().getStringArray(R.array.all_pavilion));
        // Local entries get type i + 1, so the first name has type 1. Each icon comes from the
        // drawable array at the same index, or 0 when that slot has no resource.
        for (int i = 0; i < pavilions.size(); i++) {
            PavilionCategoryBean bean = new PavilionCategoryBean();
            bean.setName(pavilions.get(i));
            bean.setType(i + 1);
            bean.setIconResId(typedArray.getResourceId(i, 0));
            fragment.pavilionCategories.add(bean);
        }
        // The TypedArray is recycled once every icon id has been read, as Android requires for
        // obtained typed arrays.
        typedArray.recycle();

        com.drakeet.multitype.MultiTypeAdapter adapter = new com.drakeet.multitype.MultiTypeAdapter();
        adapter.setItems(fragment.pavilionCategories);
        adapter.register(PavilionCategoryBean.class, new PavilionCategoryDelegate(new PavilionClickListener(this)));
        fragment.rcvPavilion.setLayoutManager(new LinearLayoutManager(fragment.getContext(), RecyclerView.HORIZONTAL, false));
        // The count check adds the spacing decoration only on the first load, so repeated
        // successes don't stack extra spacing.
        if (fragment.rcvPavilion.getItemDecorationCount() == 0) {
            fragment.rcvPavilion.addItemDecoration(new LinearSpacingDecoration(fragment.getContext(), 0, 5, false));
        }
        fragment.rcvPavilion.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Estimates the content width as 74dp per item plus 26dp. With 5 items that is 396dp, so a
        // narrower row shows the indicator's frame.
        if (fragment.rcvPavilion.getWidth() < AppGlobals.dp2px(74 * fragment.pavilionCategories.size() + 26)) {
            ((FrameLayout) fragment.pointer.getParent()).setVisibility(View.VISIBLE);
        }
        fragment.rcvPavilion.addOnScrollListener(new PavilionScrollListener(this));
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        fragment.showToast(e.getMessage());
    }
}
