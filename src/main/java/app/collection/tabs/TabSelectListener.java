/*
 * Turns a tab selection into a category switch: the tab position indexes the fragment's types
 * list, and that type's id becomes the current category before collections are reloaded.
 */
package app.collection.tabs;

import com.ralvalor.wenbo.museum.ui.fragment.CollectionFragment;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.widget.TabView;

public class TabSelectListener implements VerticalTabLayout.OnTabSelectedListener {

    public final CollectionFragment collectionFragment;

    public TabSelectListener(CollectionFragment collectionFragment) {
        this.collectionFragment = collectionFragment;
    }

    @Override
    public void onTabSelected(TabView tab, int position) {
        // Relies on tab positions matching types indexes, as built by CollectionLoader.
        collectionFragment.categoryId = collectionFragment.types.get(position).getId();
        collectionFragment.loadCollections(true);
    }

    @Override
    public void onTabReselected(TabView tab, int position) {

    }

}
