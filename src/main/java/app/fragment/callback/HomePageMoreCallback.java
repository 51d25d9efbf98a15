/*
 * Inserts more home-page items below the leading rows, then starts the daily museum load for the
 * fragment.
 */
package app.fragment.callback;

import com.ralvalor.wenbo.ui.fragment.HomePageFragment;

import app.json.CallbackObserver;

import java.util.List;

public class HomePageMoreCallback extends CallbackObserver<List<Object>> {
    public final HomePageFragment fragment;

    public HomePageMoreCallback(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Object> list) {

        if (list.size() > 0) {
            // The insert begins at index hasBanner + 1; with hasBanner 1 the first new item lands
            // at position 2. Reporting the exact range keeps the rows above it in place.
            fragment.items.addAll(fragment.hasBanner + 1, list);
            fragment.adapter.notifyItemRangeInserted(fragment.hasBanner + 1, list.size());
        }
        // Runs after every success, an empty list included, but not after an error.
        HomePageFragment.loadDailyMuseumFor(fragment, true);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
