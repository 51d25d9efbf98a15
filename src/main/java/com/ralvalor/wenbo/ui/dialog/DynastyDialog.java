/*
 * Shows a three-column grid of dynasties, lets the user pick one and reports the choice to a
 * listener. onCreate sets the layout and a 300 dp height, binds the views and seeds the list with
 * one entry of id 0. It then fetches more entries from the API on an IO thread and appends them on
 * the main thread. Callers must set dynastyId and selectedId before the dialog is created, since
 * onCreate reads both. Tapping any item, or a failed fetch, dismisses the dialog.
 */
package com.ralvalor.wenbo.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.DynastyViewBinder;
import com.ralvalor.wenbo.bean.DynastyBean;

import app.api.service.ApiClient;
import app.decoration.GridSpacingDecoration;
import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.core.common.dialog.BaseDialog;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.util.AppGlobals;

public class DynastyDialog extends BaseDialog {

    @BindView(R.id.rcv_dynasty)
    public RecyclerView mRecyclerView;

    /**
     * Sent as the argument of the fetch request, which reads it once in onCreate.
     */
    public int dynastyId;
    /**
     * Id of the entry to mark as selected after the fetch; -1 marks none. With the default value
     * of 0, the loop stops at the seeded entry at index 0 and marks that one.
     */
    public int selectedId;

    public MultiTypeAdapter adapter;
    /**
     * This list backs the adapter, and the click callback indexes into it, so list positions and
     * adapter positions must stay the same.
     */
    public List<DynastyBean> dynasties = new ArrayList<>();

    public DynastyDialog(@NonNull Context context) {
        super(context);
        io.reactivex.subjects.BehaviorSubject.create();
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick({R.id.iv_close})
    public void onCloseClick() {
        dismiss();
    }

    public OnDynastySelectedListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dynasty_layout);

        dialogHeight = AppGlobals.dp2px(300.0F);

        ButterKnife.bind(this);
        adapter = new MultiTypeAdapter();
        // The click callback maps the tapped position to its entry, reports it if a listener is
        // set, then dismisses in either case.
        adapter.register(DynastyBean.class, new DynastyViewBinder(position -> {
            if (listener != null) {
                listener.onSelected(dynasties.get(position));
            }
            dismiss();
        }));
        // The entry with id 0 is added before the fetch, so the grid shows it while the request
        // runs; fetched entries are appended after it.
        DynastyBean dynastyBean = new DynastyBean();
        dynastyBean.setId(0);
        dynastyBean.setName("全部");
        dynasties.add(dynastyBean);
        mRecyclerView.setAdapter(adapter);
        adapter.setItems(dynasties);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(getContext(), 20, 3));

        // The request runs on an IO thread, and the results come back on the main thread because
        // the callbacks touch the adapter and show a toast.
        ApiClient.getCommonService().fetchDynastyList(dynastyId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        List<DynastyBean> list = GsonHelper.fromJsonArray(data.optJSONArray("list"), DynastyBean.class);
                        dynasties.addAll(list);
                        // Only the first entry whose id equals selectedId is marked, and the loop
                        // stops there.
                        if(selectedId!=-1){
                            for (int i = 0; i <dynasties.size() ; i++) {
                                if(selectedId==dynasties.get(i).getId()){
                                    dynasties.get(i).setSelected(true);
                                    break;
                                }
                            }
                        }
                        // The adapter is given the same list object again, and
                        // notifyDataSetChanged redraws the whole grid, including the appended
                        // entries.
                        adapter.setItems(dynasties);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On error, the message is shown and the dialog closes, so a failed fetch
                        // leaves no half-filled picker open.
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        dismiss();
                    }
                });
    }


    public interface OnDynastySelectedListener {
        void onSelected(DynastyBean dynasty);
    }
}
