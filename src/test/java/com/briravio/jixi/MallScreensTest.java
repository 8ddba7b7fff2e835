/*
 * Checks the points mall of the oldest screens against the backend server started in setUp. The
 * mall list shows the logged-in member's points and the gifts, and a tapped gift starts the detail
 * screen with its cid. The detail screen passes cid and litpic on to the exchange form. The form
 * checks its fields locally before sending anything, and the server decides whether the member has
 * enough points. A successful exchange then shows up in the member's exchanged-gift list and in
 * its detail screen.
 */
package com.briravio.jixi;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.briravio.jixi.OldestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The points mall of the oldest screens: list, gift detail, exchange, the member's exchanged gifts. */
@RunWith(RobolectricTestRunner.class)
public class MallScreensTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @Test
    public void mallListsTheGiftsAndOpensOne() throws Exception {
        // The mall's points header depends on a logged-in member, so the test logs in a new
        // account before building the activity.
        login(newAccount(), "123456");
        JifenActivity mall = Robolectric.buildActivity(JifenActivity.class).setup().get();
        idle();
        assertEquals("积分：20", text(mall, R.id.jifen_dangqian));
        GridView grid = (GridView) mall.findViewById(R.id.pull_gridvaiew);
        assertEquals(3, grid.getAdapter().getCount());
        // The click is on position 1, the second of the three gifts, and the intent it starts is
        // expected to carry cid 402.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(402, next(mall).getIntExtra("cid", 0));
    }

    @Test
    public void giftDetailOpensTheExchangeForm() throws Exception {
        GiftViewActivity gift = Robolectric.buildActivity(GiftViewActivity.class,
                new Intent().putExtra("cid", 402)).setup().get();
        idle();
        assertEquals("兑换积分:30", text(gift, R.id.gift_tv_price));
        assertTrue(text(gift, R.id.gift_tv_name).startsWith("商品名称："));
        // The exchange button passes the cid and the picture path it got from the server on to the
        // form's intent, so the form needs no second lookup.
        gift.findViewById(R.id.gift_tv_dh).performClick();
        Intent buy = next(gift);
        assertEquals(402, buy.getIntExtra("cid", 0));
        assertEquals("img/goods-402a.png", buy.getStringExtra("litpic"));
    }

    @Test
    public void exchangeChecksTheFormAndThePoints() throws Exception {
        login(newAccount(), "123456");
        BuyGiftyActivity buy = Robolectric.buildActivity(BuyGiftyActivity.class,
                new Intent().putExtra("cid", 402).putExtra("litpic", "img/goods-402a.png")).setup().get();
        type(buy, R.id.buy_et_name, "张三");
        type(buy, R.id.buy_et_phone, "12345");
        // The phone number "12345" fails the local check, so the toast appears at once, without
        // any idle and without a request.
        buy.findViewById(R.id.buy_tv_dh).performClick();
        assertEquals("请正确输入收货电话", ShadowToast.getTextOfLatestToast());
        type(buy, R.id.buy_et_phone, "13900000000");
        type(buy, R.id.buy_et_address, "示例路2号");
        type(buy, R.id.buy_et_num, "1");
        buy.findViewById(R.id.buy_tv_dh).performClick();
        idle();
        assertFalse(buy.isFinishing());
        // With the form complete, the plain new account is refused by the server. The error tip is
        // shown and the form stays open for a retry.
        assertEquals(R.mipmap.tips_error, tipIcon());

        // A new login with newAccount(20) changes the member behind the same open form. The same
        // click then succeeds and finishes the activity.
        login(newAccount(20), "123456");
        buy.findViewById(R.id.buy_tv_dh).performClick();
        idle();
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(buy.isFinishing());
    }

    @Test
    public void exchangedGiftsListAndDetail() throws Exception {
        login(newAccount(20), "123456");
        BuyGiftyActivity buy = Robolectric.buildActivity(BuyGiftyActivity.class,
                new Intent().putExtra("cid", 402)).setup().get();
        type(buy, R.id.buy_et_name, "张三");
        type(buy, R.id.buy_et_phone, "13900000000");
        type(buy, R.id.buy_et_address, "示例路2号");
        type(buy, R.id.buy_et_num, "1");
        buy.findViewById(R.id.buy_tv_dh).performClick();
        // This exchange is the record that the list below is expected to hold, and the only one it
        // holds: a count of 1.
        idle();

        ExchangActivity list = Robolectric.buildActivity(ExchangActivity.class).setup().get();
        idle();
        GridView grid = (GridView) list.findViewById(R.id.exchang_pull_gridview);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Robolectric only records the activity that the list starts, so the test builds the
        // detail screen from that recorded intent.
        MyGiftActivity detail = Robolectric.buildActivity(MyGiftActivity.class, next(list)).setup().get();
        idle();
        assertEquals("兑换数量：1", text(detail, R.id.mygift_tv_num));
        assertEquals("已发货", text(detail, R.id.mygift_tv_isfh));
        assertTrue(text(detail, R.id.mygift_tv_postname).contains("快递单号"));
    }
}
