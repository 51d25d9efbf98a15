/* Stand-in for VerticalTabLayout's QTabView (not served): a tab showing its title, coloured by its state. */
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows only its title's text; the library's QTabView also carries an icon and a badge.
 */
public class QTabView extends TabView {
    private final TextView titleView;
    private TabTitle title = new TabTitle.Builder().build();
    private boolean checked;

    public QTabView(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 24, 0, 24);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refresh();
    }

    public QTabView setTitle(TabTitle title) {
        this.title = title;
        refresh();
        return this;
    }

    public TabTitle getTitle() {
        return title;
    }

    private void refresh() {
        titleView.setText(title.content);
        titleView.setTextColor(checked ? title.colorSelected : title.colorNormal);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        refresh();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
