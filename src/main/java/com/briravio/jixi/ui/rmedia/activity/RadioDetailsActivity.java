/*
 * Plays one radio programme's audio with a single MediaPlayer that is created the first time the
 * play button is tapped. initView fills the title, date line and cover from the NewsBean. The play
 * button then toggles between pause and play(). play() resumes an existing player, or builds one,
 * prepares it asynchronously and starts it once prepared. onStop pauses playback, onDestroy
 * releases the player, and setPlaying keeps the button's label and selected state in step.
 */
package com.briravio.jixi.ui.rmedia.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.home.bean.NewsBean;

import java.io.IOException;

/**
 * 广播详情: plays one radio programme. The NewsBean comes under "intent_param"; its newsVideo is the
 * audio address (RadioAdapter puts the item's audios there).
 */
public class RadioDetailsActivity extends BaseActivity {
    private NewsBean newsBean;
    private TextView tvPlay;
    /**
     * Null until the first successful setDataSource, and null again after a failed one or after
     * onDestroy.
     */
    private MediaPlayer mediaPlayer;

    public static void actionStar(Context context, NewsBean newsBean) {
        Intent intent = new Intent(context, RadioDetailsActivity.class);
        intent.putExtra("intent_param", newsBean);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_radio_details;
    }

    @Override
    protected void initView() {
        super.initView();
        newsBean = (NewsBean) getIntent().getSerializableExtra("intent_param");
        TopBar topBar = findViewById(R.id.top_bar);
        // A missing intent extra makes newsBean null, and this line throws.
        topBar.setTitle(newsBean.getNewsTitle()).setWhiteModel(true);
        ((TextView) findViewById(R.id.tv_title)).setText(newsBean.getNewsTitle());
        // newsDate is in seconds and is multiplied by 1000 to get milliseconds, so "60" becomes
        // 60000. Non-numeric text makes Long.parseLong throw.
        if (!StringUtils.isEmpty(newsBean.getNewsDate())) {
            ((TextView) findViewById(R.id.tv_date)).setText(DateUtils.MonthDate(Long.parseLong(newsBean.getNewsDate()) * 1000) + "        " + newsBean.getNewsSrc());
        }
        imageLoader.displayImage(newsBean.getNewsImg(), (ImageView) findViewById(R.id.iv_thumb));
        tvPlay = findViewById(R.id.tv_play);
    }

    @Override
    protected void initClick() {
        super.initClick();
        tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses only when audio is actually playing; every other state goes to play().
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    setPlaying(false);
                } else {
                    play();
                }
            }
        });
    }

    private void play() {
        // An empty address stops here with a toast, before any player is made.
        if (StringUtils.isEmpty(newsBean.getNewsVideo())) {
            ToastUtils.showToast("播放地址为空");
            return;
        }
        // Any existing player is resumed with start() instead of being prepared again.
        if (mediaPlayer != null) {
            mediaPlayer.start();
            setPlaying(true);
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(newsBean.getNewsVideo());
        } catch (IOException e) {
            // The failed player is released and cleared, so the next tap builds a new one.
            mediaPlayer.release();
            mediaPlayer = null;
            ToastUtils.showToast("播放失败");
            return;
        }
        // Playback and the 暂停 label wait until preparation finishes.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                setPlaying(true);
            }
        });
        // When the audio ends, the button goes back to 播放 and the player is kept.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setPlaying(false);
            }
        });
        // Prepares off the calling thread; onPrepared runs later and starts playback.
        mediaPlayer.prepareAsync();
    }

    private void setPlaying(boolean playing) {
        // The selected state and the label always change together, so the button's look follows
        // whether audio is playing.
        tvPlay.setSelected(playing);
        tvPlay.setText(playing ? "暂停" : "播放");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen pauses playback, and the user must tap again to resume.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setPlaying(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy(), and set to null so no later call touches a released
        // player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
