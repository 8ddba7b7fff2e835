/*
 * A single Robolectric test of the discover fragment. It sets a region code property, grants
 * location permissions and hosts the fragment. It then checks the service group names and the
 * weather header texts. Next it clicks entries in the grid nested in the second row: entry 0 must
 * start WebviewActivity with its title, and entry 2 JXPlayActivity with cate=svc1 in its URL
 * extra. Finally it builds JXPlayActivity to check its news list.
 */
package com.briravio.jixi.ui.discover;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.base.WebviewActivity;
import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.ui.community.Screens;
import com.briravio.jixi.ui.discover.activity.JXPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The discover tab: the service directory from the backend under the weather header; entries open their screens, a list entry its news list. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    @Test
    public void showsServicesAndOpensEntries() throws Exception {
        // The property and the permissions are set before the fragment is hosted. The header is
        // expected to show a district, 明天, 25℃ and a wind direction.
        System.setProperty("amap.adcode", "100100");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        AppCompatActivity host = Screens.host(new DiscoverFragment());
        // These three seconds add to those in Screens.host before the texts are read.
        AppTestSupport.idle(Duration.ofSeconds(3));
        View root = host.findViewById(R.id.rv_data);
        String shown = Screens.texts(host.getWindow().getDecorView());
        assertTrue(shown, shown.contains("出行服务") && shown.contains("公交查询") && shown.contains("政务服务"));
        assertTrue(shown, shown.contains("北京市东城区") && shown.contains("明天") && shown.contains("25℃") && shown.contains("东南风"));

        // Row 1 of the outer rv_data holds its own rv_data grid, which findViewById on that row
        // returns.
        RecyclerView grid = ((RecyclerView) root).getChildAt(1).findViewById(R.id.rv_data);
        grid.getChildAt(0).performClick();
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("公交查询", web.getStringExtra("title"));
        // Entry 2 is a list entry: it opens JXPlayActivity instead of a web page, and its URL
        // extra carries the category.
        grid.getChildAt(2).performClick();
        Intent list = shadowOf(host).getNextStartedActivity();
        assertEquals(JXPlayActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(list.getStringExtra(Constant.INTENT_PARAM1).contains("cate=svc1"));

        // The list activity is built from the recorded intent and must show its title and a news
        // item.
        Activity entry = Robolectric.buildActivity(JXPlayActivity.class, list).setup().get();
        AppTestSupport.idle(Duration.ofSeconds(2));
        shown = Screens.texts(entry.getWindow().getDecorView());
        assertTrue(shown, shown.contains("出行资讯") && shown.contains("出行资讯：节假日公交调整"));
    }
}
