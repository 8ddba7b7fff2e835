/*
 * Builds IntegralHomeActivity from the Intent a home column would send, with the title in
 * intent_param, and waits for the grid to load. It then follows each tap by reading the next
 * started Intent from the tapped activity's shadow. The detail screen is built from the grid's
 * Intent, and its exchange button is tapped twice. The first tap, with user_info cleared, must
 * start LoginActivity; the second, after a login, must start the order screen.
 */
package com.briravio.jixi.ui.IntegralMall;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.IntegralMall.activity.CovertRecordActivity;
import com.briravio.jixi.ui.IntegralMall.activity.GoodsDetailActivity;
import com.briravio.jixi.ui.IntegralMall.activity.IntegralHomeActivity;
import com.briravio.jixi.ui.IntegralMall.activity.SumitOrderActivity;
import com.briravio.jixi.ui.login.LoginActivity;
import com.briravio.common.utils.SpUtils;
import com.briravio.jixi.ui.community.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The points-mall home as a home column opens it: the goods grid from the backend; a goods tap opens its detail, whose exchange button needs a login; the exchange records open from the top bar. */
@RunWith(RobolectricTestRunner.class)
public class IntegralHomeActivityTest {

    @Test
    public void showsGoodsAndOpensDetail() throws Exception {
        AppTestSupport.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegralHomeActivity.class).putExtra("intent_param", "积分商城");
        Activity activity = Robolectric.buildActivity(IntegralHomeActivity.class, intent).setup().get();
        // The three-second idle gives the goods request time to fill the grid before its texts are
        // read.
        AppTestSupport.idle(Duration.ofSeconds(3));
        String shown = Screens.texts(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains("积分商城") && shown.contains("示例保温杯") && shown.contains("兑换记录"));

        RecyclerView grid = activity.findViewById(R.id.rv_data);
        // The grid's second child is tapped; its detail shows the sample cup's stock of 20 and its
        // price.
        grid.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity goods = Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup().get();
        // No idle comes before these texts are read, so the detail screen must fill them from what
        // the grid put in the Intent.
        shown = Screens.texts(goods.getWindow().getDecorView());
        assertTrue(shown, shown.contains("示例保温杯") && shown.contains("库存：20") && shown.contains("¥39元"));
        // Clearing user_info after the detail is built logs the user out for the first exchange
        // tap.
        SpUtils.put("user_info", null);
        goods.findViewById(R.id.tv_covert_now).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
        Screens.login("13800000001");
        goods.findViewById(R.id.tv_covert_now).performClick();
        assertEquals(SumitOrderActivity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
        // The records entry is found by its text on the home screen, which stays alive while the
        // detail is tested.
        Screens.find(activity.getWindow().getDecorView(), "兑换记录").performClick();
        assertEquals(CovertRecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
