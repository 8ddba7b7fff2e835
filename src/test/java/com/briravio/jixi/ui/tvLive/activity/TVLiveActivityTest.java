/*
 * Exercises TVLiveActivity against the live-TV listing: two streams and three sub-channels. The
 * first stream plays in the activity's own player, the second opens WGBActivity, and the second
 * channel opens TVColumnActivity. In that column, a programme opens TvDetailsActivity with the
 * column's other programmes as related items, while the third channel's first programme opens as a
 * NewsDetailsActivity article. The second test presses back and tears the activity down, then
 * keeps the looper running so that work queued after destroy gets a chance to run.
 */
package com.briravio.jixi.ui.tvLive.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.ui.home.NewsDetailsActivity;
import com.briravio.jixi.ui.home.activity.WGBActivity;
import com.briravio.jixi.ui.rmedia.MediaSteps;
import com.briravio.jixi.ui.rmedia.activity.TvDetailsActivity;
import com.briravio.jixi.ui.rmedia.bean.RecommendVideoListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live TV: a live stream plays in place, a radio stream opens its list, a sub-channel opens its programme grid
 * and a programme plays with the column's other programmes as related videos (one without video opens as an
 * article).
 */
@RunWith(RobolectricTestRunner.class)
public class TVLiveActivityTest {

    @Test
    public void streamsChannelsAndColumns() throws Exception {
        AppTestSupport.startServer();
        // The listing path is passed in under "intent_param".
        TVLiveActivity live = Robolectric.buildActivity(TVLiveActivity.class,
                new Intent().putExtra("intent_param", "apps/index.php?id=tvlive")).setup().get();
        AppTestSupport.idle(Duration.ofSeconds(2));
        RecyclerView channels = live.findViewById(R.id.rv_data);
        RecyclerView streams = live.findViewById(R.id.recyclerView);
        assertEquals(2, streams.getAdapter().getItemCount());
        assertEquals(3, channels.getAdapter().getItemCount());

        streams.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppTestSupport.idle(Duration.ofSeconds(1));
        // Playing in place shows the video player and hides the fl_gb view.
        assertEquals(View.VISIBLE, live.findViewById(R.id.video_player).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.fl_gb).getVisibility());

        streams.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The radio stream leaves the activity instead of playing here, so the started intent is
        // checked.
        Intent radio = shadowOf(live).getNextStartedActivity();
        assertEquals(WGBActivity.class.getName(), radio.getComponent().getClassName());

        channels.findViewHolderForAdapterPosition(1).itemView.performClick();
        // MediaSteps.open takes the channel tap's started activity and returns the built column
        // screen.
        TVColumnActivity column = MediaSteps.open(live, TVColumnActivity.class);
        assertEquals(2, column.mRvData.getAdapter().getItemCount());
        String title = ((TextView) column.mRvData.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString();
        column.mRvData.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(column).getNextStartedActivity();
        assertEquals(TvDetailsActivity.class.getName(), next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<RecommendVideoListBean.ContentBean> related = (List<RecommendVideoListBean.ContentBean>) next.getSerializableExtra(Constant.INTENT_PARAM1);
        // The column holds two programmes, and the tapped one is left out, so 2 − 1 = 1 related
        // item travels under INTENT_PARAM1.
        assertEquals(1, related.size());
        TvDetailsActivity details = Robolectric.buildActivity(TvDetailsActivity.class, next).setup().get();
        assertEquals(title, ((TextView) details.findViewById(R.id.tv_news_title)).getText().toString());

        // A programme without video opens as an article.
        channels.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The column variable is reused for the third channel, and MediaSteps.open consumes this
        // second started intent.
        column = MediaSteps.open(live, TVColumnActivity.class);
        column.mRvData.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(NewsDetailsActivity.class.getName(), shadowOf(column).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingWithBackWhileThePointerSwings() throws Exception {
        AppTestSupport.startServer();
        ActivityController<TVLiveActivity> controller = Robolectric.buildActivity(TVLiveActivity.class,
                new Intent().putExtra("intent_param", "apps/index.php?id=tvlive")).setup();
        AppTestSupport.idle(Duration.ofSeconds(2));
        // onBackPressed is called before the lifecycle is torn down, matching the order a user's
        // back press produces.
        controller.get().onBackPressed();
        // onStop starts the pointer's swing back; its frames come after onDestroy
        controller.pause().stop().destroy();
        // This test has no assertion, so it passes as long as no exception is thrown while the
        // pointer's frames run after destroy.
        AppTestSupport.idle(Duration.ofMillis(500));
    }
}
