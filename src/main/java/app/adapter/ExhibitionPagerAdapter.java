/*
 * Supplies a ViewPager with one cover page per ExhibitionBean in exhibitions. A tap opens the
 * exhibition detail screen with the bean's exhibitionType and id as extras, then logs an analytics
 * event. The returned page view is its own key object: isViewFromObject matches it by identity and
 * destroyItem removes it.
 */
package app.adapter;

import androidx.viewpager.widget.PagerAdapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.ExhibitionBean;
import com.ralvalor.wenbo.museum.ui.activity.ExhibitionDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页展览界面的适配器
 */
public class ExhibitionPagerAdapter extends PagerAdapter {


    public List<ExhibitionBean> exhibitions = new ArrayList<>();

    @Override
    public int getCount() {
        return exhibitions.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.banner_item_exhibition, null);
        CustomImageView civ = view.findViewById(R.id.civ_cover);
        ExhibitionBean bean = exhibitions.get(position);
        civ.setImageURI( bean.getCover());
        civ.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(container.getContext(), ExhibitionDetailActivity.class);
            intent.putExtra("exhibitionType", bean.getExhibitionType());
            intent.putExtra("id", bean.getId());
            container.getContext().startActivity(intent);
            MobclickAgent.onEvent(container.getContext(), "home_exhibition_click");
        });

        container.addView(view);
        // Marks the cover as selected, so any selected-state drawable or styling in the layout
        // applies.
        civ.setSelected(true);
        // Tagging the page with its position lets code that holds only the page view read which
        // position it was built for.
        view.setTag(position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
