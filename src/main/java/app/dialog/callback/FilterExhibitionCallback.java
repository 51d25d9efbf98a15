/*
 * Fills the exhibition filter dialog's pavilion list once the pavilion request succeeds. The
 * "list" array is parsed into beans, appended to the dialog's list, and run through the dialog's
 * markSelected step with its default indexes before the adapter gets it. A failure only prints the
 * stack trace and leaves the dialog unchanged.
 */
package app.dialog.callback;

import com.ralvalor.wenbo.bean.FilterItemBean;
import com.ralvalor.wenbo.ui.dialog.FilterExhibitionDialogFragment;

import app.json.CallbackObserver;
import app.json.GsonHelper;

import java.util.List;

import org.json.JSONObject;

public class FilterExhibitionCallback extends CallbackObserver<JSONObject> {

    public final FilterExhibitionDialogFragment dialogFragment;

    public FilterExhibitionCallback(FilterExhibitionDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

        List<FilterItemBean> list = GsonHelper.fromJsonArray(jsonObject.optJSONArray("list"), FilterItemBean.class);
        // Appends rather than replaces, so entries already in pavilionList stay ahead of the new
        // ones.
        dialogFragment.pavilionList.addAll(list);
        dialogFragment.markSelected(dialogFragment.pavilionList, dialogFragment.defaultPavilionIndexes);
        // The adapter gets the list only after markSelected has run over all of it, and the full
        // notify redraws every row.
        dialogFragment.pavilionAdapter.setItems(dialogFragment.pavilionList);
        dialogFragment.pavilionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
