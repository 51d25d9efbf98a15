/*
 * Shows a right-hand filter panel where the user picks exhibition statuses, exhibition categories
 * and pavilions, and keeps the picks in three maps from list position to item id. onCreateView
 * builds the two fixed option grids unless hideFilters is set. For each list it wires a
 * FilterItemViewBinder whose callback adds or removes entries in the matching map. It also starts
 * a pavilion-list request whose response goes to FilterExhibitionCallback with this fragment as
 * its target. onStart then sizes and places the dialog window, and the confirm and reset buttons
 * wired in the view binding hand the maps to filterListener. hideFilters and the default index
 * arrays are read only in onCreateView, so they must be set before the dialog is shown.
 */
package com.ralvalor.wenbo.ui.dialog;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.FilterItemViewBinder;
import com.ralvalor.wenbo.bean.FilterItemBean;

import app.api.service.ApiClient;
import app.decoration.GridSpacingDecoration;
import app.decoration.LinearSpacingDecoration;
import app.dialog.callback.FilterExhibitionCallback;
import app.util.AppGlobals;

import com.drakeet.multitype.MultiTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterExhibitionDialogFragment extends DialogFragment {

    @BindView(R.id.tv_exhibition_status) public TextView tvExhibitionStatus;
    @BindView(R.id.rcv_exhibition_status) public RecyclerView mRcvExhibitionStatus;
    @BindView(R.id.tv_exhibition_category) public TextView tvExhibitionCategory;
    @BindView(R.id.rcv_exhibition_category) public RecyclerView mRcvExhibitionCategory;
    @BindView(R.id.rcv_exhibition) public RecyclerView mRcvPavilion;

    public MultiTypeAdapter pavilionAdapter;

    //展馆的数据集
    public List<FilterItemBean> pavilionList = new ArrayList<>();

    /**
     * Selections are keyed by adapter position, with the chosen item's id as the value. For
     * example, ticking the third status puts 2 → "-1" and unticking it removes key 2. The status
     * and category maps have the same shape.
     */
    public HashMap<Integer, String> selectedPavilions = new HashMap<>();
    public HashMap<Integer, String> selectedStatuses = new HashMap<>();
    public HashMap<Integer, String> selectedCategories = new HashMap<>();


    //默认选中项的下标
    public int[] defaultStatusIndexes = new int[]{};
    /**
     * Each value must be a valid position in its list, because markSelected indexes the list with
     * it. Empty arrays mean nothing starts ticked; status positions run 0 to 2 and category
     * positions 0 to 1.
     */
    public int[] defaultCategoryIndexes = new int[]{};
    public int[] defaultPavilionIndexes = new int[]{};

    //为true时不显示“展览状态”和“展览类别”
    public boolean hideFilters = false;

    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect when called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.FilterDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_fragment_filter_exhibition, container, true);
        // Binding must follow inflation so the @BindView fields point at this layout's views
        // before the code below uses them.
        ButterKnife.bind(this, rootView);
        // hideFilters only hides the status and category rows; their maps then stay empty but are
        // still passed on confirm.
        if (hideFilters) {
            tvExhibitionStatus.setVisibility(View.GONE);
            mRcvExhibitionStatus.setVisibility(View.GONE);
            tvExhibitionCategory.setVisibility(View.GONE);
            mRcvExhibitionCategory.setVisibility(View.GONE);
        } else {
            //展览状态
            MultiTypeAdapter adapter = new MultiTypeAdapter();
            // Three fixed status options whose ids are the strings "0", "1" and "-1"; these
            // strings are what end up in selectedStatuses.
            List<FilterItemBean> list = new ArrayList<>();
            FilterItemBean bean0 = new FilterItemBean();
            bean0.setId(String.valueOf(0));
            bean0.setFilterName("未开始");
            list.add(bean0);
            FilterItemBean bean1 = new FilterItemBean();
            bean1.setId(String.valueOf(1));
            bean1.setFilterName("展览中");
            list.add(bean1);
            FilterItemBean bean2 = new FilterItemBean();
            bean2.setId(String.valueOf(-1));
            bean2.setFilterName("已结束");
            list.add(bean2);
            // The callback's first argument indexes into list, so positions must match list order.
            // A tick puts the item id under its position, an untick removes it, and a repeated
            // tick overwrites the same key. Example: ticking positions 1 then 2 gives {1:"1",
            // 2:"-1"}, and unticking 1 leaves {2:"-1"}.
            adapter.register(FilterItemBean.class, new FilterItemViewBinder((adapterPos, isSelected) -> {
                if (isSelected) {
                    selectedStatuses.put(adapterPos, list.get(adapterPos).getId());
                } else {
                    selectedStatuses.remove(adapterPos);
                }
            }));
            // Flags are set before setItems so the first binding already draws the defaults. Only
            // the beans' flags change here; selectedStatuses is filled solely by the binder
            // callback.
            markSelected(list, defaultStatusIndexes);
            adapter.setItems(list);
            mRcvExhibitionStatus.setAdapter(adapter);
            // Three columns, with the spacing decoration given the same span count of 3 so its
            // gaps line up with the grid.
            mRcvExhibitionStatus.setLayoutManager(new GridLayoutManager(getContext(), 3));
            mRcvExhibitionStatus.addItemDecoration(new GridSpacingDecoration(getContext(), 12, 3));
            adapter.notifyDataSetChanged();

            //展览类别
            MultiTypeAdapter adapterCategory = new MultiTypeAdapter();
            // Two fixed category options whose string ids are what selectedCategories collects.
            List<FilterItemBean> listCategory = new ArrayList<>();
            FilterItemBean beanCategory1 = new FilterItemBean();
            beanCategory1.setId("LINZHAN");
            beanCategory1.setFilterName("临展");
            listCategory.add(beanCategory1);
            FilterItemBean beanCategory2 = new FilterItemBean();
            beanCategory2.setId("CHANGSHE");
            beanCategory2.setFilterName("常设");
            listCategory.add(beanCategory2);
            adapterCategory.register(FilterItemBean.class, new FilterItemViewBinder((adapterPos, isSelected) -> {
                if (isSelected) {
                    selectedCategories.put(adapterPos, listCategory.get(adapterPos).getId());
                } else {
                    selectedCategories.remove(adapterPos);
                }
            }));
            markSelected(listCategory, defaultCategoryIndexes);
            adapterCategory.setItems(listCategory);
            mRcvExhibitionCategory.setAdapter(adapterCategory);
            mRcvExhibitionCategory.setLayoutManager(new GridLayoutManager(getContext(), 3));
            mRcvExhibitionCategory.addItemDecoration(new GridSpacingDecoration(getContext(), 12, 3));
            adapterCategory.notifyDataSetChanged();
        }

        //展馆
        pavilionAdapter = new MultiTypeAdapter();
        pavilionAdapter.register(FilterItemBean.class, new FilterItemViewBinder((adapterPos, isSelected) -> {
            if (isSelected) {
                // pavilionList is read at tap time, so positions refer to its content at that
                // moment.
                selectedPavilions.put(adapterPos, pavilionList.get(adapterPos).getId());
            } else {
                selectedPavilions.remove(adapterPos);
            }
        }));
        pavilionAdapter.setItems(pavilionList);
        mRcvPavilion.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRcvPavilion.addItemDecoration(new LinearSpacingDecoration(getContext(), 14, 0, false));
        mRcvPavilion.setAdapter(pavilionAdapter);

        // Requests page 1 with a page_size of 100 in a single call; no further pages are requested
        // here.
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("page_size", 100);
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // the callback may touch views. The callback receives this fragment.
        ApiClient.getCommonService()
                .fetchPavilionList(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterExhibitionCallback(this));
        return rootView;
    }

    /**
     * Window setup lives in onStart because the dialog's window exists by then. The window is
     * drawn edge to edge under a transparent status bar, extends into the display cutout on API 28
     * and up, and is laid out as a full-height panel on the end side.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window == null) return;
        //设置沉浸式效果
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(Color.TRANSPARENT);
        //设置显示全面屏
        WindowManager.LayoutParams lp = window.getAttributes();
        if (Build.VERSION.SDK_INT >= 28) {
            // LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES exists only from API 28, hence the version
            // check.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.setAttributes(lp);
        View decorView = window.getDecorView();
        // Clearing the decor view's padding lets the content reach the window edges instead of
        // sitting inside the default decor padding.
        decorView.setPadding(0, 0, 0, 0);
        //靠右显示
        window.setGravity(Gravity.END);
        getContext().getResources().getDisplayMetrics();
        window.getAttributes();
        // A fixed 315dp width plus the full screen height from AppGlobals; with gravity END this
        // gives a panel along the right edge in left-to-right layouts.
        int width = AppGlobals.dp2px(315f);
        int height = AppGlobals.getScreenHeight();
        window.setLayout(width, height);
        // The back key and a touch outside the panel both close it.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * 创建的DialogFragment需要attach这个接口
     */
    public interface FilterConfirmListener {
        /**
         * Receives the fragment's own selection maps, not copies, keyed by list position with item
         * ids as values; after a reset they are empty.
         */
        void onConfirm(HashMap<Integer, String> exhibitionStatus, HashMap<Integer, String> exhibitionCategory,
                       HashMap<Integer, String> pavilionList);
    }

    /**
     * Set by the host before a confirm or reset tap; if it is null, those taps only dismiss the
     * dialog.
     */
    public FilterConfirmListener filterListener;

    /**
     * 将下标对应的项标记为选中
     */
    public final void markSelected(List<FilterItemBean> list, int[] checkedIndexes) {
        // An index outside the list throws IndexOutOfBoundsException. Duplicate indexes set the
        // same flag twice, and an empty array does nothing.
        for (int i = 0; i < checkedIndexes.length; i++) {
            list.get(checkedIndexes[i]).setSelected(true);
        }
    }
}
