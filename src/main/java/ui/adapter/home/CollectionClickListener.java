/*
 * Opens the detail screen for one collection item when its row is tapped, putting the bean's id in
 * the "id" extra.
 */
package ui.adapter.home;

import android.content.Intent;
import android.view.View;

import com.ralvalor.wenbo.adapter.viewbinder.CollectionViewBinder;
import com.ralvalor.wenbo.museum.bean.CollectionBean;
import com.ralvalor.wenbo.museum.ui.activity.NewCollectionDetailActivity;

public class CollectionClickListener implements View.OnClickListener {
    public final CollectionBean bean;
    public final CollectionViewBinder.CollectionViewHolder holder;

    public CollectionClickListener(CollectionViewBinder binder, CollectionBean bean, CollectionViewBinder.CollectionViewHolder holder){
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("id", bean.getId());
        // The context comes from the holder's item view, so the activity is started from whatever
        // context inflated this row.
        intent.setClass(holder.itemView.getContext(), NewCollectionDetailActivity.class);
        holder.itemView.getContext().startActivity(intent);
    }
}
