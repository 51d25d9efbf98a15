/*
 * Receives the pavilion-category list response for AllPavilionActivity and builds its tabbed pager
 * from it. onSuccess fills the activity's shared categoryTitles and fragments lists in step, one
 * fragment per title, with a leading all-categories page first. It then wraps both lists in a
 * PagerFragmentAdapter, binds the ViewPager to the TabLayout, gives each tab a custom view and
 * hands selection styling to TabFontListener. On error the message is shown and the activity is
 * closed.
 */
package app.museum.loader;


import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.PavilionCategoryBean;
import com.ralvalor.wenbo.museum.ui.activity.AllPavilionActivity;
import com.ralvalor.wenbo.ui.fragment.PavilionFragment;

import app.adapter.PagerFragmentAdapter;
import app.json.CallbackObserver;
import app.json.GsonHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class CategoryLoader extends CallbackObserver<JSONObject> {

    public final AllPavilionActivity activity;

    public CategoryLoader(AllPavilionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // The cast needs the list returned by fromJsonArray to be an ArrayList, or a
        // ClassCastException is thrown here.
        activity.pavilionCategories =
                (ArrayList<PavilionCategoryBean>) GsonHelper.fromJsonArray(jsonObject.optJSONArray("list"), PavilionCategoryBean.class);

        //全部tab
        activity.categoryTitles.add("全部");
        Bundle bundle = new Bundle();
        // A made-up category with id 0 and type 0 backs the leading tab, so its PavilionFragment
        // gets the same "data" argument shape as the real categories.
        PavilionCategoryBean pavilionCategoryBean = new PavilionCategoryBean();
        pavilionCategoryBean.setId(0);
        pavilionCategoryBean.setType(0);
        Fragment fragment = new PavilionFragment();
        bundle.putParcelable("data",pavilionCategoryBean);
        fragment.setArguments(bundle);
        activity.fragments.add(fragment);

        // Titles and fragments are appended in the same order, so index i of both lists describes
        // the same page, with the leading tab at 0.
        for (PavilionCategoryBean pavilionCategory : activity.pavilionCategories) {
            Fragment categoryFragment = new PavilionFragment();
            Bundle categoryArgs = new Bundle();
            categoryArgs.putParcelable("data",pavilionCategory);
            categoryFragment.setArguments(categoryArgs);
            activity.fragments.add(categoryFragment);
            activity.categoryTitles.add(pavilionCategory.getName());
        }
        PagerFragmentAdapter adapter;
        adapter = new PagerFragmentAdapter(activity.getSupportFragmentManager(), activity.fragments, activity.categoryTitles);
        adapter.notifyDataSetChanged();
        activity.vpContainer.setAdapter(adapter);

        // setupWithViewPager creates one tab per adapter page, so the tabs exist only after the
        // adapter is set.
        activity.tlCategory.setupWithViewPager(activity.vpContainer);

        //设置tab
        for(int i=0;i<activity.tlCategory.getTabCount();i++){
            TabLayout.Tab tab= activity.tlCategory.getTabAt(i);
            if(tab!=null) {
                // The custom view copies the tab's text and the TabLayout's text color list. Its
                // tv_item and dividing_line are the views that TabFontListener and the code below
                // restyle.
                View tabView = LayoutInflater.from(activity).inflate(R.layout.default_tab_layout_item, null);
                TextView tabText = tabView.findViewById(R.id.tv_item);
                tabText.setText(tab.getText());
                tabText.setTextColor(activity.tlCategory.getTabTextColors());
                tab.setCustomView(tabView);
            }
        }

        //添加页卡切换监听:联动tab的文字加粗
        activity.tlCategory.addOnTabSelectedListener(new TabFontListener(this));

        //tab第一个item加粗
        View view = activity.tlCategory.getTabAt(0).getCustomView();
        // TabFontListener reacts only to later selection changes, so the first tab, selected from
        // the start, is bolded and its divider shown here.
        if (view != null) {
            TextView tv = view.findViewById(R.id.tv_item);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            View dividingLine = view.findViewById(R.id.dividing_line);
            dividingLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // A failed load leaves the page without tabs, so the activity closes after showing the
        // message.
        throwable.printStackTrace();
        AllPavilionActivity.showMessage(activity, throwable.getMessage());
        activity.finish();
    }
}
