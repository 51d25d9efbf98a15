/*
 * Opens museum, exhibition and collection screens through explicit intents carrying an "id" extra,
 * waits on TestServer for their data, then drives clicks, dialogs and navigation and checks what
 * each screen shows or starts. The server is made ready once per class before any test runs. The
 * public static helpers are shared: open builds the intent, row forces a RecyclerView layout so
 * view holders exist, and click re-arms the debounced click switch, clicks, then drains the main
 * looper so work posted by the click runs.
 */
package com.ralvalor.wenbo.museum.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.activity.CollectionListActivity;
import com.ralvalor.wenbo.ui.activity.ExhibitionListActivity;
import com.ralvalor.wenbo.ui.activity.SecondPavilionActivity;
import com.ralvalor.wenbo.ui.activity.WebViewActivity;
import com.ralvalor.wenbo.ui.dialog.FilterDialogFragment;
import com.ralvalor.wenbo.ui.dialog.ShareDialog;
import com.ralvalor.wenbo.ui.dialog.SummaryDialogFragment;
import com.ralvalor.wenbo.ui.fragment.FilterFragment;



import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.fragment.callback.ImageViewerDialog;
import stubserver.TestServer;
import com.ralvalor.wenbo.ui.activity.AccountTestSupport;

/** Museum, exhibition and collection screens opened by their intents against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MuseumScreensTest {
    /**
     * The returned server is not kept; the call is made only so the server exists before the first
     * test.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /**
     * The component is set from the package name and the class name, so the intent names its
     * screen explicitly, and the content id goes under "id", the key each screen here reads.
     */
    public static Intent open(Class<?> screen, int id) {
        return new Intent().setClassName("com.ralvalor.wenbo", screen.getName()).putExtra("id", id);
    }

    /** Lays a list out so its rows exist, and returns one row. */
    public static View row(RecyclerView list, int position) {
        // Measures at an exact width of 1080 pixels and at most 8000 tall so that rows are bound;
        // without a layout, findViewHolderForAdapterPosition returns null and reading itemView
        // throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        // The layout uses the measured height, so a row that falls outside the first 8000 pixels
        // gets no holder.
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A click through ButterKnife's debounced listener. Its one static switch is re-armed by a post to
     * the main looper, which a test before this one may have left unrun, so it is armed first.
     */
    public static void click(View view) throws Exception {
        AccountTestSupport.armClicks();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void museumDetailShowsTheMuseumItsCollectionsSummaryFilterAndShare() throws Exception {
        // Museum 1 has two collections and one exhibition, and the asserts below rely on those
        // counts.
        MuseumDetailActivity activity = Robolectric.buildActivity(MuseumDetailActivity.class, open(MuseumDetailActivity.class, 1)).setup().get();
        TestServer.await(() -> activity.collectionList.size() == 2);
        assertEquals("故宫博物院", activity.tvMuseumName.getText().toString());
        assertEquals(View.VISIBLE, activity.ctlCollection.getVisibility());
        assertEquals(1, activity.exhibitionList.size());

        click(activity.findViewById(R.id.iv_introduce));
        // The dialog is found by the tag the activity gives it; its view already exists because
        // click idled the looper.
        SummaryDialogFragment summary = (SummaryDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("summeryFragment");
        // The summary goes through Html.fromHtml, so trim removes any whitespace the conversion
        // leaves around the text.
        assertEquals("明清两代皇家宫殿。", ((TextView) summary.getView().findViewById(R.id.tv_summary)).getText().toString().trim());
        summary.dismiss();

        // The category filter: 书画 (the first type) leaves the museum's one painting.
        click(activity.findViewById(R.id.tv_filter));
        FilterDialogFragment filter = (FilterDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("filter");
        // The first page of the filter dialog holds the type list; the test waits for its three
        // items before picking one.
        FilterFragment types = (FilterFragment) filter.fragments.get(0);
        TestServer.await(() -> types.items.size() == 3);
        // Picking row 0 and confirming makes the activity reload its collections with that type,
        // narrowing two to one.
        click(row(types.recyclerView, 0));
        click(filter.rootView.findViewById(R.id.tv_sure));
        TestServer.await(() -> activity.collectionList.size() == 1);
        assertEquals("千里江山图", activity.collectionList.get(0).getName());

        click(activity.ivShare);
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        // The museum screen hands the share dialog type 7 and content id 1, the museum's id.
        assertEquals(7, share.shareType);
        assertEquals(1, share.contentId);
    }

    /** The summary stays filled when the screen is made anew (a rotation) while it shows. */
    @Test
    public void theSummaryKeepsItsMuseumOverARecreate() throws Exception {
        // The controller is kept so that recreate can tear the activity down and build a new one,
        // as on rotation.
        ActivityController<MuseumDetailActivity> controller = Robolectric.buildActivity(MuseumDetailActivity.class, open(MuseumDetailActivity.class, 1)).setup();
        // Waiting for pavilionBean ensures the dialog opens with a filled museum, which its
        // onSaveInstanceState then writes out as JSON.
        TestServer.await(() -> controller.get().pavilionBean != null);
        click(controller.get().findViewById(R.id.iv_introduce));
        // After recreate the fragment manager restores the dialog, and its onCreate rebuilds the
        // museum from the saved JSON, so the name is filled rather than only the close button
        // showing.
        controller.recreate();
        // The lookup goes through controller.get() because recreate replaced the activity
        // instance.
        SummaryDialogFragment summary = (SummaryDialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("summeryFragment");
        assertEquals("故宫博物院", ((TextView) summary.getView().findViewById(R.id.tv_museum_name)).getText().toString());
    }

    @Test
    public void digitalExhibitionOpensItsPanoramaAndShares() throws Exception {
        // Exhibition 3 is a digital one, so the location row is hidden and the digital entry is
        // shown.
        ExhibitionDetailActivity activity = Robolectric.buildActivity(ExhibitionDetailActivity.class, open(ExhibitionDetailActivity.class, 3)).setup().get();
        TestServer.await(() -> activity.exhibition != null);
        assertEquals("宋韵——数字展厅", activity.tvExhibitionName.getText().toString());
        assertEquals(View.GONE, activity.tllLocation.getVisibility());
        assertEquals(View.VISIBLE, activity.ctlDigital.getVisibility());

        activity.ctlDigital.performClick();
        Intent panorama = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), panorama.getComponent().getClassName());
        // Only the ending of the URL is checked, which leaves its host part free.
        assertTrue(panorama.getStringExtra("url").endsWith("/static/web/e3.html"));

        click(activity.ivShare);
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        // The exhibition screen hands the share dialog type 6 and the exhibition's id 3.
        assertEquals(6, share.shareType);
        assertEquals(3, share.contentId);
    }

    @Test
    public void collectionPagesItsImagesOpensTheViewerSharesAndFromAPoemFinishesTheTask() throws Exception {
        NewCollectionDetailActivity activity = Robolectric.buildActivity(NewCollectionDetailActivity.class, open(NewCollectionDetailActivity.class, 1)).setup().get();
        // images is set once the collection has loaded, which marks the screen as ready.
        TestServer.await(() -> activity.images != null);
        assertEquals("千里江山图", activity.tvCollectionName.getText().toString());
        assertEquals("宋", activity.tvDynastyContent.getText().toString());
        // Two images: only the next arrow at first, only the previous one on the last image.
        assertEquals(View.GONE, activity.ivLeft.getVisibility());
        assertEquals(View.VISIBLE, activity.ivBannerRight.getVisibility());
        // The click advances the image pager; idling lets the page change reach currentPosition
        // and the two arrows.
        activity.ivBannerRight.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.currentPosition);
        assertEquals(View.VISIBLE, activity.ivLeft.getVisibility());
        assertEquals(View.GONE, activity.ivBannerRight.getVisibility());

        click(activity.findViewById(R.id.iv_check_big_image));
        // The big-image button adds an ImageViewerDialog fragment under the tag "ZQImageViewer".
        Fragment viewer = activity.getSupportFragmentManager().findFragmentByTag("ZQImageViewer");
        assertTrue(viewer instanceof ImageViewerDialog);

        click(activity.findViewById(R.id.ctl_share));
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        assertEquals(4, share.shareType);
        assertEquals(1, share.contentId);

        // The second half opens the same id 1 as a logged-in user coming from a poem
        // (isFromPoetryWenWu true); it shows a different name and an award toast carrying a score
        // view.
        AccountTestSupport.login("13900000901");
        Intent fromPoem = open(NewCollectionDetailActivity.class, 1).putExtra("isFromPoetryWenWu", true);
        NewCollectionDetailActivity relic = Robolectric.buildActivity(NewCollectionDetailActivity.class, fromPoem).setup().get();
        // One poll waits for both the images and the toast.
        TestServer.await(() -> relic.images != null && ShadowToast.getLatestToast() != null);
        assertEquals("宋代花灯", relic.tvCollectionName.getText().toString());
        Toast award = ShadowToast.getLatestToast();
        assertNotNull(award.getView().findViewById(R.id.tv_score));
        AccountTestSupport.logout();
    }

    @Test
    public void olderCollectionScreensShowADetailAndAMuseumsCollections() throws Exception {
        CollectionDetailActivity detail = Robolectric.buildActivity(CollectionDetailActivity.class, open(CollectionDetailActivity.class, 3)).setup().get();
        TestServer.await(() -> detail.collectionBean != null);
        // The older detail screen joins three fields into its title, separated by " | ".
        assertEquals("后母戊鼎 | 商 | 青铜", detail.tvCollectionName.getText().toString());
        assertEquals(1, detail.imageUrls.size());

        CollectionListActivity list = Robolectric.buildActivity(CollectionListActivity.class, open(CollectionListActivity.class, 3)).setup().get();
        TestServer.await(() -> list.collections.size() == 2);
        // Clicking a row starts the newer detail screen with that row's collection id.
        row(list.recyclerView, 0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(NewCollectionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(list.collections.get(0).getId(), next.getIntExtra("id", -1));
    }

    @Test
    public void aMuseumsDigitalExhibitionsAndTheSpecialPavilionLeadOn() throws Exception {
        // isDigital switches the list to digital exhibitions and changes its title; the one row
        // opens a web page rather than a detail screen.
        Intent intent = open(ExhibitionListActivity.class, 1).putExtra("isDigital", true);
        ExhibitionListActivity list = Robolectric.buildActivity(ExhibitionListActivity.class, intent).setup().get();
        TestServer.await(() -> list.exhibitions.size() == 1);
        assertEquals("数字展", list.titleView.getText().toString());
        assertEquals("故宫数字文物库", list.exhibitions.get(0).getExhibitionName());
        row(list.recyclerView, 0).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        Intent special = open(SecondPavilionActivity.class, 21).putExtra("title", "特色");
        SecondPavilionActivity pavilion = Robolectric.buildActivity(SecondPavilionActivity.class, special).setup().get();
        // The special pavilion screen passes its own id 21 on to the museum detail screen when the
        // museum icon is clicked.
        pavilion.findViewById(R.id.iv_museum).performClick();
        Intent museum = shadowOf(pavilion).getNextStartedActivity();
        assertEquals(MuseumDetailActivity.class.getName(), museum.getComponent().getClassName());
        assertEquals(21, museum.getIntExtra("id", -1));
    }
}
