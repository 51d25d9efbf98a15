/*
 * Checks the points mall, a commodity's exchange and the resulting order under Robolectric, using
 * AccountTestSupport for the logged-in user and the shared TestServer. A test sets the user's
 * score by changing the server's stored user record through user, then builds a screen, so the
 * score it fetches is the one set. Each test logs in with its own mobile number, which gives it a
 * user of its own, so the orders it looks up by uid are only its own. commodity builds the intent
 * a detail screen expects, and the screen fetches the rest of the commodity itself.
 */
package com.ralvalor.wenbo.task.score.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.ScoreCommodity;
import com.ralvalor.wenbo.ui.activity.TaskCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ralvalor.wenbo.ui.activity.AccountTestSupport;
import com.ralvalor.wenbo.museum.ui.activity.MuseumScreensTest;
import com.ralvalor.wenbo.ui.activity.ShellSupport;
import stubserver.TestServer;
import stubserver.StoreRecords;

/** The points mall, an exchange and its order against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ScoreMallTest extends AccountTestSupport {
    /**
     * Returns the server's stored record for uid; get(0) throws if there is none, and the tests
     * rely on changes to it showing in the server's later replies.
     */
    static JsonObject user(long uid) {
        return StoreRecords.records("users", u -> u.get("id").getAsLong() == uid).get(0);
    }

    /**
     * Only the id is filled in; the detail screen loads the name and price itself, which is why
     * the tests wait for them.
     */
    static Intent commodity(int id) {
        ScoreCommodity commodity = new ScoreCommodity();
        commodity.id = id;
        return new Intent(RuntimeEnvironment.getApplication(), CommodityDetailActivity.class).putExtra("data", commodity);
    }

    @Test
    public void mallListsTheCommoditiesAndOpensOne() throws Exception {
        long uid = login("13900001403").id;
        // The score is set before the activity is built, so the fragment's first request returns
        // 77.
        user(uid).addProperty("score", 77);
        ScoreMallActivity activity = Robolectric.buildActivity(ScoreMallActivity.class).setup().get();
        ScoreMallFragment fragment = (ScoreMallFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // Two modules, the first marked as discount; each module row holds its own nested list in
        // R.id.recycler_view.
        TestServer.await(() -> fragment.commodityModules.size() == 2);
        assertEquals("77", fragment.tvScore.getText().toString());
        assertTrue(fragment.commodityModules.get(0).isDiscount());

        RecyclerView discount = MuseumScreensTest.row(fragment.mRecyclerView, 0).findViewById(R.id.recycler_view);
        // The exchange button of the discount list's first item starts the detail screen with
        // isDiscount true and that commodity, id 1.
        MuseumScreensTest.row(discount, 0).findViewById(R.id.tv_exchange).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isDiscount", false));
        assertEquals(1, ((ScoreCommodity) next.getParcelableExtra("data")).getId());

        RecyclerView normal = MuseumScreensTest.row(fragment.mRecyclerView, 1).findViewById(R.id.recycler_view);
        // The normal list's first item shows its price in points.
        assertEquals("100积分", ((TextView) MuseumScreensTest.row(normal, 0).findViewById(R.id.tv_score)).getText().toString());
    }

    @Test
    public void exchangeIsRefusedWhenTheScoreIsShortAndSpendsItOtherwise() throws Exception {
        long uid = login("13900001404").id;
        // The fresh user's score is below commodity 2's price, so after tv_buy_now the button
        // offers to earn points and leads to TaskCenterActivity instead of exchanging.
        CommodityDetailActivity poor = Robolectric.buildActivity(CommodityDetailActivity.class, commodity(2)).setup().get();
        TestServer.await(() -> poor.commodity.getName() != null);
        ShellSupport.tap(poor.findViewById(R.id.tv_buy_now));
        assertEquals("积分不足，去赚积分", poor.tvBuy.getText().toString());
        ShellSupport.tap(poor.tvBuy);
        assertEquals(TaskCenterActivity.class.getName(), shadowOf(poor).getNextStartedActivity().getComponent().getClassName());

        user(uid).addProperty("score", 150);
        // A new activity is built because the first one already read the old score; the wait on
        // curScore 150 shows the new score was fetched.
        CommodityDetailActivity rich = Robolectric.buildActivity(CommodityDetailActivity.class, commodity(2)).setup().get();
        TestServer.await(() -> rich.curScore == 150);
        ShellSupport.tap(rich.findViewById(R.id.tv_buy_now));
        assertEquals("立即兑换", rich.tvBuy.getText().toString());
        ShellSupport.tap(rich.tvBuy);
        TestServer.await(rich::isFinishing);
        Intent order = shadowOf(rich).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // Commodity 2 costs 100: 150 - 100 leaves 50 at the server.
        assertEquals(50, user(uid).get("score").getAsLong());
        // The user's only order; the detail screen must have been started with its id.
        JsonObject stored = StoreRecords.records("orders", o -> o.get("uid").getAsLong() == uid).get(0);
        assertEquals(stored.get("id").getAsInt(), order.getIntExtra("orderId", -1));
    }

    @Test
    public void ordersListAndOneOrderWithItsCardToCopy() throws Exception {
        long uid = login("13900001405").id;
        // A score equal to the price, 100, is enough to exchange.
        user(uid).addProperty("score", 100);
        CommodityDetailActivity buy = Robolectric.buildActivity(CommodityDetailActivity.class, commodity(2)).setup().get();
        TestServer.await(() -> buy.curScore == 100);
        ShellSupport.tap(buy.findViewById(R.id.tv_buy_now));
        ShellSupport.tap(buy.tvBuy);
        TestServer.await(buy::isFinishing);
        JsonObject stored = StoreRecords.records("orders", o -> o.get("uid").getAsLong() == uid).get(0);

        ExchangeListActivity list = Robolectric.buildActivity(ExchangeListActivity.class).setup().get();
        // The list holds exactly the one order just made, and its row opens that order by id.
        TestServer.await(() -> list.orderList.size() == 1);
        MuseumScreensTest.row(list.mRecyclerView, 0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(stored.get("id").getAsInt(), open.getIntExtra("orderId", -1));

        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        // The card is shown once cardBean arrives; both the text shown and the clip copied must
        // equal the card value stored with the order.
        TestServer.await(() -> detail.cardBean != null);
        String secret = stored.getAsJsonObject("card").get("value").getAsString();
        assertEquals(secret, detail.tvCardSecret.getText().toString());
        detail.tvCopySecret.performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(secret, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
