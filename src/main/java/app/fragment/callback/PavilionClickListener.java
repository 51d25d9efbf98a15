/*
 * Opens AllPavilionActivity for the tapped pavilion category, passing that category object from
 * the host callback's fragment as the "data" extra.
 */
package app.fragment.callback;

import android.content.Context;
import android.content.Intent;

import com.ralvalor.wenbo.museum.ui.activity.AllPavilionActivity;

import app.common.framework.base.ItemActionListener;

public class PavilionClickListener implements ItemActionListener {

    public final MuseumPavilionCallback host;

    public PavilionClickListener(MuseumPavilionCallback host) {
        this.host = host;
    }

    @Override
    public void onItemClick(int position) {
        Context context = host.fragment.getContext();
        // A null context means the fragment is no longer attached to an activity, so nothing is
        // started.
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        // position indexes fragment.pavilionCategories, the same list the MultiTypeAdapter
        // displays.
        intent.putExtra("data", host.fragment.pavilionCategories.get(position));
        intent.setClass(context, AllPavilionActivity.class);
        host.fragment.startActivity(intent);
    }
}
