/*
 * Tests the tourism screens against the test server, reusing ListScreensTest's open, root and
 * HOST. The before method also grants the location and phone-call permissions that the distance
 * figure and the call button rely on. Most tests open a list with its URL under intent_param and
 * its title under INTENT_PARAM1, scroll it to read the rows, tap a row and open the started Intent
 * as the next screen. The last test binds two items through one view holder, to check that the
 * second item replaces what the first one showed.
 */
package com.briravio.jixi.ui.home.activity;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.ui.home.adapter.ScenicItemAdapter;
import com.briravio.jixi.ui.home.adapter.YXPicturesItemAdapter;
import com.briravio.jixi.ui.home.bean.ScenicListBean;
import com.briravio.jixi.ui.home.bean.YXPicturesBean;
import com.briravio.jixi.ui.community.activity.ShowBigImgActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static com.briravio.jixi.ui.home.HomeViews.find;
import static com.briravio.jixi.ui.home.HomeViews.row;
import static com.briravio.jixi.ui.home.HomeViews.scrollTexts;
import static com.briravio.jixi.ui.home.HomeViews.tap;
import static com.briravio.jixi.ui.home.activity.ListScreensTest.HOST;
import static com.briravio.jixi.ui.home.activity.ListScreensTest.open;
import static com.briravio.jixi.ui.home.activity.ListScreensTest.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tourism section: its categories, the scenic spots with their details, the hotels and the
 * pictures, and a picture set shown full screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TourismTest {

    @Before
    public void start() {
        AppTestSupport.startServer();
        cn.jzvd.JzvdMgr.setFirstFloor(null);
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so the screens take their permitted path without a runtime permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE);
    }

    @Test
    public void categoriesOpenTheirScreens() throws InterruptedException {
        YXTourismActivity activity = open(YXTourismActivity.class, new Intent());
        // Each pair holds a category title and the class of the screen it should start; the title
        // doubles as the assertion message.
        String[][] categories = {
                {"景点介绍", ScenicIntroductionActivity.class.getName()},
                {"景点图片", YXPicturesActivity.class.getName()},
                {"景区路线", ScenicRouteActivity.class.getName()},
                {"景区直播", ScenicLiveBroadcastActivity.class.getName()},
                {"特产", YXSpecialtyActivity.class.getName()},
                {"周边食宿", ScenicHotelActivity.class.getName()},
        };
        // Scrolling binds every category cell, so tap can find each of the titles.
        scrollTexts((RecyclerView) activity.findViewById(R.id.rv_data));
        for (String[] category : categories) {
            tap(root(activity), category[0]);
            assertEquals(category[0], category[1], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void scenicSpotWithDistanceAndItsDetails() throws InterruptedException {
        ScenicIntroductionActivity list = open(ScenicIntroductionActivity.class,
                new Intent().putExtra("intent_param", HOST + "apps/index.php?id=scenic&cate=jdjs").putExtra(Constant.INTENT_PARAM1, "景点介绍"));
        List<String> rows = scrollTexts((RecyclerView) list.findViewById(R.id.rv_data));
        assertTrue(rows.toString(), rows.contains("官方价格：60"));
        // the spot lies about 1 km from the device
        assertTrue(rows.toString(), rows.stream().anyMatch(t -> t.matches("示例县山路1号  \\|  距我[0-4]\\.\\d+km")));
        row(root(list), "示例山景区").performClick();
        ScenicDetailActivity detail = open(ScenicDetailActivity.class, shadowOf(list).getNextStartedActivity());
        View page = root(detail);
        find(page, "景区地址：示例县山路1号");
        // 1/2张 shows the current picture and the total count; moving the pager to item 1 must
        // change it to 2/2张.
        find(page, "1/2张");
        find(page, "一日游路线");
        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(1);
        find(page, "2/2张");

        detail.findViewById(R.id.iv_phone).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // In this confirm dialog, negativeButton is the one that places the call; the ACTION_CALL
        // Intent follows its click.
        confirm.findViewById(R.id.negativeButton).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number comes from the spot's data, and the call can start because CALL_PHONE was
        // granted in start.
        assertEquals("tel:0000-1234567", call.getDataString());
    }

    @Test
    public void hotelShowsFromPriceAndPlaysItsVideo() throws InterruptedException {
        ScenicHotelActivity list = open(ScenicHotelActivity.class,
                new Intent().putExtra("intent_param", HOST + "apps/index.php?id=scenic&cate=zbss").putExtra(Constant.INTENT_PARAM1, "周边食宿"));
        List<String> rows = scrollTexts((RecyclerView) list.findViewById(R.id.rv_data));
        // Type, price and the 起 suffix are separate texts in each hotel row.
        assertTrue(rows.toString(), rows.containsAll(List.of("示例农家客栈", "经济型", "120", "起")));
        row(root(list), "示例农家客栈").performClick();
        HotelDetailActivity detail = open(HotelDetailActivity.class, shadowOf(list).getNextStartedActivity());
        find(root(detail), "示例农家客栈");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.video_player).getVisibility());
    }

    @Test
    public void picturesShowTheirDateAndOpenThePictureSet() throws InterruptedException {
        YXPicturesActivity list = open(YXPicturesActivity.class,
                new Intent().putExtra("intent_param", HOST + "apps/index.php?id=scenic&cate=jdtp").putExtra(Constant.INTENT_PARAM1, "景点图片"));
        List<String> rows = scrollTexts((RecyclerView) list.findViewById(R.id.rv_data));
        assertTrue(rows.toString(), rows.containsAll(List.of("景点图片：山间云海", "景点视频：湖上泛舟")));
        // A year of 1970 would come from a zero timestamp; no row may show it.
        assertTrue(rows.toString(), rows.stream().noneMatch(t -> t.contains("1970")));
        row(root(list), "景点图片：山间云海").performClick();
        ImgNewsDetailActivity pictures = open(ImgNewsDetailActivity.class, shadowOf(list).getNextStartedActivity());
        // The counter reads - current/total - and is shown with each picture's caption.
        find(root(pictures), "- 1/2 -");
        find(root(pictures), "云海");
        ((ViewPager) pictures.findViewById(R.id.viewpager_imgs)).setCurrentItem(1);
        find(root(pictures), "- 2/2 -");
        find(root(pictures), "日出");
        // a tap on the picture slides the bars away, a second one brings them back
        View bottom = pictures.findViewById(R.id.ll_bottom);
        ViewPager pager = pictures.findViewById(R.id.viewpager_imgs);
        // The click goes to the pager's first child view; 500 ms lets the slide animation finish
        // before translationY is read.
        pager.getChildAt(0).performClick();
        AppTestSupport.idle(Duration.ofMillis(500));
        assertTrue(bottom.getTranslationY() > 0);
        pager.getChildAt(0).performClick();
        AppTestSupport.idle(Duration.ofMillis(500));
        assertEquals(0f, bottom.getTranslationY(), 0.01f);
    }

    @Test
    public void reusedRowsShowTheirOwnItem() throws InterruptedException {
        YXPicturesActivity pictures = open(YXPicturesActivity.class,
                new Intent().putExtra("intent_param", HOST + "apps/index.php?id=scenic&cate=jdtp").putExtra(Constant.INTENT_PARAM1, "景点图片"));
        RecyclerView parent = pictures.findViewById(R.id.rv_data);
        // The row data is parsed from single-quoted JSON into the bean types that the adapters
        // take.
        String video = "{'title':'%s','source':'示例文旅号','dateline':'1700310000','thumb':'%s','video':'" + HOST + "media/pic-244.mp4'}";
        YXPicturesItemAdapter videos = new YXPicturesItemAdapter(pictures, List.of(
                com.alibaba.fastjson.JSON.parseObject(String.format(video, "景点视频：湖上泛舟", HOST + "img/pic-244.png"), YXPicturesBean.ContentBean.RslistBean.class),
                com.alibaba.fastjson.JSON.parseObject(String.format(video, "景点视频：林间小路", ""), YXPicturesBean.ContentBean.RslistBean.class)));
        // ITEM_VIDEO forces the video row layout; items 0 and 1 are then bound into this same
        // holder in turn.
        RecyclerView.ViewHolder videoRow = videos.onCreateViewHolder(parent, YXPicturesItemAdapter.ITEM_VIDEO);
        videos.onBindViewHolder(videoRow, 0);
        // a video without a cover still shows its own title
        videos.onBindViewHolder(videoRow, 1);
        // The second item has an empty cover, yet its own title must replace the first item's
        // title.
        find(videoRow.itemView, "景点视频：林间小路");

        String spot = "{'title':'%s','scenicji':'%s','officialprice':'60','longitudet':'39.90,116.40'}";
        ScenicItemAdapter spots = new ScenicItemAdapter(pictures, List.of(
                com.alibaba.fastjson.JSON.parseObject(String.format(spot, "示例山景区", "5A"), ScenicListBean.ContentBean.RslistBean.class),
                com.alibaba.fastjson.JSON.parseObject(String.format(spot, "示例小景点", ""), ScenicListBean.ContentBean.RslistBean.class)));
        // getItemViewType(0) picks the row layout; the second item, whose level is empty, is bound
        // into the holder that just showed 5A.
        com.chad.library.adapter.base.BaseViewHolder spotRow = spots.onCreateViewHolder(parent, spots.getItemViewType(0));
        spots.onBindViewHolder(spotRow, 0);
        // a spot without a level shows no level icon
        spots.onBindViewHolder(spotRow, 1);
        // The level icon left by the first item must be cleared, leaving no drawable.
        assertNull(((android.widget.ImageView) spotRow.itemView.findViewById(R.id.iv_scenic_level)).getDrawable());
    }
}
