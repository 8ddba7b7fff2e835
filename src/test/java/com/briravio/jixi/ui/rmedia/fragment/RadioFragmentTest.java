/*
 * Follows a programme from the radio list into RadioDetailsActivity and toggles playback there.
 * The first test reads the tapped item's NewsBean from the started intent and registers its audio
 * with Robolectric's media player. It then builds the details screen and checks the play button's
 * label and selected state across two clicks. The second test gives the details screen a programme
 * with no audio address and expects a toast while the button stays in its play state.
 */
package com.briravio.jixi.ui.rmedia.fragment;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.home.bean.NewsBean;
import com.briravio.jixi.ui.rmedia.MediaSteps;
import com.briravio.jixi.ui.rmedia.activity.RadioDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The radio list opens a programme in RadioDetailsActivity, which plays and pauses its audio. */
@RunWith(RobolectricTestRunner.class)
public class RadioFragmentTest {

    @Test
    public void opensAProgrammeAndPlaysIt() throws Exception {
        AppTestSupport.startServer();
        RadioFragment fragment = new RadioFragment();
        // The list is read straight after MediaSteps.host returns, with no idle here, so the two
        // rows must already be loaded when it returns.
        FragmentActivity host = MediaSteps.host(fragment);
        RecyclerView list = fragment.mRvData;
        assertEquals(2, list.getAdapter().getItemCount());
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent next = shadowOf(host).getNextStartedActivity();
        // The audio address travels in the bean's news-video field, and the next line requires it
        // to end in ".mp3".
        String audio = ((NewsBean) next.getSerializableExtra("intent_param")).getNewsVideo();
        assertTrue(audio.endsWith(".mp3"));
        // ShadowMediaPlayer needs media info registered for a data source before that source can
        // be set. This registers a 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(60000, 0));
        RadioDetailsActivity details = Robolectric.buildActivity(RadioDetailsActivity.class, next).setup().get();
        assertEquals(title.getText().toString(), ((TextView) details.findViewById(R.id.tv_title)).getText().toString());

        TextView play = details.findViewById(R.id.tv_play);
        play.performClick();
        AppTestSupport.idle(Duration.ofSeconds(1));
        // While playing, the button reads "暂停" and is selected. The second click below turns it
        // back to "播放" without any idle.
        assertEquals("暂停", play.getText().toString());
        assertTrue(play.isSelected());
        play.performClick();
        assertEquals("播放", play.getText().toString());
        assertFalse(play.isSelected());
    }

    @Test
    public void aProgrammeWithoutAudioSaysSo() {
        // Every field after the date is an empty string, so this programme carries no audio
        // address.
        NewsBean bean = new NewsBean("181", "广播：交通之声", "1700140000", "示例广播", "", "", "", "", "");
        Intent intent = new Intent().putExtra("intent_param", bean);
        RadioDetailsActivity details = Robolectric.buildActivity(RadioDetailsActivity.class, intent).setup().get();
        details.findViewById(R.id.tv_play).performClick();
        // The click with no audio shows this toast and never switches the button to its pause
        // state.
        assertEquals("播放地址为空", ShadowToast.getTextOfLatestToast());
        assertEquals("播放", ((TextView) details.findViewById(R.id.tv_play)).getText().toString());
    }
}
