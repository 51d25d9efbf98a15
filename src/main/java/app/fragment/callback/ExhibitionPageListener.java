/*
 * Updates the museum fragment's exhibition title and date range whenever the exhibition pager
 * settles on a new page; the scroll callbacks do nothing.
 */
package app.fragment.callback;

import androidx.viewpager.widget.ViewPager;

import com.ralvalor.wenbo.bean.ExhibitionBean;
import com.ralvalor.wenbo.ui.fragment.MuseumFragment.ExhibitionPagerListener;

import java.util.Locale;

public class ExhibitionPageListener implements ViewPager.OnPageChangeListener {

    public final ExhibitionPagerListener holder;

    public ExhibitionPageListener(ExhibitionPagerListener holder) {
        this.holder = holder;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position indexes the fragment's exhibitions list, so that list must line up with the
        // pager's pages.
        ExhibitionBean bean = holder.fragment.exhibitions.get(position);
        holder.fragment.tvExhibitionSubject.setText(bean.getExhibitionName());
        // Cuts the start and end strings at fixed character positions, so both must begin in
        // yyyy-MM-dd layout: characters 0–4 are the year, 5–7 the month and 8–10 the day. The
        // output has the form year年month月day日-year年month月day日.
        holder.fragment.tvTime.setText(String.format(Locale.getDefault(),
                "%s年%s月%s日-%s年%s月%s日",
                bean.getStartTime().substring(0, 4),
                bean.getStartTime().substring(5, 7),
                bean.getStartTime().substring(8, 10),
                bean.getEndTime().substring(0, 4),
                bean.getEndTime().substring(5, 7),
                bean.getEndTime().substring(8, 10)
        ));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
