/*
 * Walks the points-mall order flow under Robolectric. order builds an Intent carrying a fixed
 * MallGoodsBean at 50 points a unit with 20 in stock. open calls AppTestSupport.startServer,
 * builds the activity from the given Intent and waits, and Screens.login logs in a phone number.
 * The assertions search the text Screens.texts returns for a window. The tests follow an exchange
 * into the records, pick-up and points screens and check the guest, missing-address and
 * short-of-points refusals. They also check that an address outlives a stored-user reload and that
 * a failed load-more of the points list is retried on the next scroll.
 */
package com.briravio.jixi.ui.IntegralMall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.SpUtils;
import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.IntegralMall.activity.CovertRecordActivity;
import com.briravio.jixi.ui.IntegralMall.activity.EditAddressActivity;
import com.briravio.jixi.ui.IntegralMall.activity.PointsRecordActivity;
import com.briravio.jixi.ui.IntegralMall.activity.SumitOrderActivity;
import com.briravio.jixi.ui.IntegralMall.activity.WLActivity;
import com.briravio.jixi.ui.IntegralMall.bean.MallGoodsBean;
import com.briravio.jixi.ui.community.Screens;
import com.briravio.jixi.ui.login.LoginActivity;
import com.briravio.jixi.ui.mine.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exchanging goods for points (order confirmation, submit), then the exchange records and the pick-up detail; the order rules. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeOrderTest {

    private static Activity open(Class<? extends Activity> cls, Intent intent) throws InterruptedException {
        AppTestSupport.startServer();
        // setClass fills in the component, so Intents taken from getNextStartedActivity or built
        // empty both open the given class.
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        AppTestSupport.idle(Duration.ofSeconds(2));
        return activity;
    }

    private static Intent order() {
        MallGoodsBean goods = new MallGoodsBean();
        goods.setId("401");
        goods.setTitle("示例保温杯");
        // One unit costs 50 points, so three cost 150; the rules test depends on this price.
        goods.setCredits("50");
        goods.setCommoditynums("20");
        goods.setUnit("个");
        goods.setPictures(Arrays.asList("http://www.media-portal.example/img/goods-401a.png"));
        // The bean travels under intent_param, the extra the order screen reads the goods from.
        return new Intent().putExtra("intent_param", goods);
    }

    @Test
    public void exchangeThenRecordsAndPickup() throws Exception {
        Screens.login("13800000001");
        Activity submit = open(SumitOrderActivity.class, order());
        // The order screen must show the logged-in account's receiver among its texts.
        assertTrue(Screens.texts(submit.getWindow().getDecorView()).contains("读者甲"));
        submit.findViewById(R.id.tv_covert_now).performClick();
        AppTestSupport.idle(Duration.ofSeconds(2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With the add button untouched the quantity is one, so the success dialog names the
        // goods, one unit and its unit word.
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains("获得示例保温杯1个"));

        Activity records = open(CovertRecordActivity.class, new Intent().putExtra("intent_param", "兑换记录"));
        String shown = Screens.texts(records.getWindow().getDecorView());
        // The record total is the 50 points of one unit; the message argument prints the screen's
        // text if the check fails.
        assertTrue(shown, shown.contains("示例保温杯") && shown.contains("合计：50积分"));
        ((RecyclerView) records.findViewById(R.id.rv_data)).getChildAt(0).performClick();
        Intent pickup = shadowOf(records).getNextStartedActivity();
        assertEquals(WLActivity.class.getName(), pickup.getComponent().getClassName());
        Activity wl = open(WLActivity.class, pickup);
        shown = Screens.texts(wl.getWindow().getDecorView());
        // The pick-up screen must show the pick-up address and the waiting-for-pickup state.
        assertTrue(shown, shown.contains("取货地址：示例服务中心") && shown.contains("待取货"));

        Activity points = open(PointsRecordActivity.class, new Intent());
        shown = Screens.texts(points.getWindow().getDecorView());
        // The points history must list the exchange of one unit and also show 70 somewhere on the
        // screen.
        assertTrue(shown, shown.contains("兑换示例保温杯x1") && shown.contains("70"));
    }

    @Test
    public void orderRules() throws Exception {
        // Clearing user_info makes this a guest's screen, so the exchange tap must start
        // LoginActivity instead of submitting.
        SpUtils.put("user_info", null);
        AppTestSupport.startServer();
        Activity guest = open(SumitOrderActivity.class, order());
        guest.findViewById(R.id.tv_covert_now).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // This account has no receiver information, so the submit stops with the fill-in-receiver
        // toast.
        Screens.login("13800000002");
        Activity noAddress = open(SumitOrderActivity.class, order());
        noAddress.findViewById(R.id.tv_covert_now).performClick();
        assertEquals("请填写收件人信息", ShadowToast.getTextOfLatestToast());

        Screens.login("13800000001");
        Activity few = open(SumitOrderActivity.class, order());
        // Two taps on add raise the quantity from 1 to 3, i.e. 3 × 50 = 150 points, and the submit
        // is refused with the not-enough-points toast.
        for (int i = 0; i < 2; i++) {
            few.findViewById(R.id.iv_add).performClick();
        }
        few.findViewById(R.id.tv_covert_now).performClick();
        assertEquals("当前积分不够", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressTypedOnceOutlivesTheUserReload() throws Exception {
        AppTestSupport.startServer();
        // A fresh account is registered straight through the API, so no earlier address is stored
        // for it; execute runs the call synchronously.
        RetrofitApi.getService(NewMediaApi.class).register("13800000031", "123456", "123456", "读者丙", "").execute();
        Screens.login("13800000031");
        Activity submit = open(SumitOrderActivity.class, order());
        submit.findViewById(R.id.ll_add_address).performClick();
        // The add-address row starts EditAddressActivity, and the test opens that started Intent
        // directly.
        Activity edit = open(EditAddressActivity.class, shadowOf(submit).getNextStartedActivity());
        ((EditText) edit.findViewById(R.id.et_name)).setText("收件人丙");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13800000031");
        edit.findViewById(R.id.tv_save).performClick();
        // The idle lets the save request finish before the stored user is reloaded.
        AppTestSupport.idle(Duration.ofSeconds(1));
        // 积分明细 reloads the stored user from the server
        open(PointsRecordActivity.class, new Intent());
        // After that reload, a new order screen must still show the typed receiver name.
        String shown = Screens.texts(open(SumitOrderActivity.class, order()).getWindow().getDecorView());
        assertTrue(shown, shown.contains("收件人丙"));
    }

    /** The records list scrolled to its end, as a user's fling leaves it: the refresh layout then loads more. */
    private static void scrollToEnd(Activity points) throws Exception {
        RecyclerView list = points.findViewById(R.id.recyclerview);
        // scrollBy asks for 100000 pixels and stops at the list's end, whatever the row height.
        list.scrollBy(0, 100000);
        // what the next frame does after a scroll
        Method scrolled = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        // dispatchOnScrollChanged is not public in ViewTreeObserver, so it is reached by
        // reflection with setAccessible.
        scrolled.setAccessible(true);
        scrolled.invoke(list.getViewTreeObserver());
    }

    @Test
    public void failedLoadMoreOfPointsIsAskedAgain() throws Exception {
        AppTestSupport.startServer();
        RetrofitApi.getService(NewMediaApi.class).register("13800000032", "123456", "123456", "读者丁", "").execute();
        // Screens.login returns the User, whose id each reward request needs.
        User user = Screens.login("13800000032");
        // the registration reward and eleven viewing rewards: twelve records, two pages of ten
        for (String id : new String[]{"101", "102", "103", "104", "105", "106", "111", "112", "113", "121", "122"}) {
            Map<String, Object> view = new HashMap<>();
            view.put("c", "content");
            view.put("f", "addintegralCont");
            view.put("id", id);
            view.put("userid", user.getUser_id());
            // execute runs each request synchronously, so every reward is stored before the list
            // opens.
            RetrofitApi.getService(NewMediaApi.class).baseQuest(view).execute();
        }
        Activity points = open(PointsRecordActivity.class, new Intent());
        RecyclerView list = points.findViewById(R.id.recyclerview);
        // The first page holds ten of the twelve records.
        assertEquals(10, list.getAdapter().getItemCount());

        // the network drops while the second page loads: nothing answers at the proxy's address
        String port = System.getProperty("http.proxyPort");
        // A ServerSocket on port 0 gets a free port. Closing it when the try ends leaves nothing
        // listening there, so requests through the proxy fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            // The old http.proxyPort is saved above and put back in finally so later requests
            // reach the server again.
            AppTestSupport.proxyTo(closed.getLocalPort());
        }
        try {
            scrollToEnd(points);
            AppTestSupport.idle(Duration.ofSeconds(2));
            // The failed page shows the network-failure toast, and the list keeps its ten rows.
            assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        assertEquals(10, list.getAdapter().getItemCount());

        // The same scroll after the proxy port is restored must load page two: 10 + 2 = 12 rows.
        scrollToEnd(points);
        AppTestSupport.idle(Duration.ofSeconds(2));
        assertEquals(12, list.getAdapter().getItemCount());
    }
}
