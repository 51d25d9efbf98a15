/*
 * Builds a RecyclerView around an anonymous LayoutBindingAdapter that makes plain TextView holders
 * and binds each string into them, lays it out at a fixed size, then taps rows to see which
 * position and view the adapter reports to onItemClickListener.
 */
package app.recycler;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutBindingAdapterTest {
    @Test
    public void aTapOnAnItemGivesItsPosition() {
        Context context = RuntimeEnvironment.getApplication();
        // Only holder creation and binding are supplied; the click wiring under test comes from
        // LayoutBindingAdapter itself.
        LayoutBindingAdapter<String> adapter = new LayoutBindingAdapter<String>(context) {
            @Override
            public LayoutViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                return new LayoutViewHolder(new TextView(parent.getContext()));
            }

            @Override
            public void onBindItem(LayoutViewHolder holder, int position, String item) {
                ((TextView) holder.itemView).setText(item);
            }
        };
        // Set before setAdapter, so no change notification is needed.
        adapter.dataList = Arrays.asList("a", "b", "c");
        List<String> clicks = new ArrayList<>();
        adapter.onItemClickListener = (clicked, view, position) ->
                clicks.add(position + ":" + ((TextView) view).getText());

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Without a measure and layout the RecyclerView has no children and getChildAt would
        // return null.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);

        // Tapping row 2 before row 0 shows the reported position follows the tapped row, not the
        // order of taps.
        recyclerView.getChildAt(2).performClick();
        recyclerView.getChildAt(0).performClick();

        assertEquals(Arrays.asList("2:c", "0:a"), clicks);
        // getItem reads the list by index, so position 1 gives the second string.
        assertEquals("b", adapter.getItem(1));
    }
}
