package app.museum.loader;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.wenbo.R;

public class TabFontListener implements TabLayout.d_2 {
    public TabFontListener(CategoryLoader categoryLoader) {
    }

    @Override
    public void a(TabLayout.g_2 tab) {

    }

    @Override
    public void b(TabLayout.g_2 tab) {
        if (tab.e != null) {
            TextView tv= tab.e.findViewById(R.id.tv_item);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            View dividingLine= tab.e.findViewById(R.id.dividing_line);
            dividingLine.setVisibility(View.GONE);
        }

    }

    @Override
    public void c(TabLayout.g_2 tab) {
        if (tab.e != null) {
            TextView tv= tab.e.findViewById(R.id.tv_item);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            View dividingLine= tab.e.findViewById(R.id.dividing_line);
            dividingLine.setVisibility(View.VISIBLE);
        }
    }
}
