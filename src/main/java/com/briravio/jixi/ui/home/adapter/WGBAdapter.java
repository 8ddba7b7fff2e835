/*
 * Lists audio news items and plays one item's audio at a time through a single MediaPlayer that
 * the adapter owns. currentPlayPosition records the playing row. convert uses it to show the
 * animated bar chart and the pause icon on that row, and the play button's listener starts or
 * stops playback and updates it. The playback callbacks clear or keep it and call
 * notifyDataSetChanged, so every row is redrawn to match. releaseVideo frees the player and clears
 * the playing state.
 */
package com.briravio.jixi.ui.home.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.StringUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.home.bean.NewslistBean;
import com.briravio.jixi.view.BarChartView;

import java.io.IOException;
import java.util.List;

public class WGBAdapter extends BaseQuickAdapter<NewslistBean, BaseViewHolder> {
    private Context context;
    GlideImageLoader imageLoader;
    /**
     * -1 means no row is playing; the value is a layout position compared against each holder's
     * position in convert.
     */
    private int currentPlayPosition = -1;//当前播放的position
    /**
     * Created once in the constructor and reused for every track, with reset called in startMp3.
     */
    private MediaPlayer mPlayer;

    public WGBAdapter(Context context, @Nullable List<NewslistBean> data) {
        super(R.layout.item_wgb_layout, data);
        this.context = context;
        imageLoader = new GlideImageLoader();

        this.mPlayer = new MediaPlayer();
    }

    public void releaseVideo() {
        if (mPlayer != null) {
            mPlayer.release();
            // Clearing the position and rebinding hides the bar chart and restores the play icon
            // on every row.
            currentPlayPosition = -1;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, NewslistBean item) {
        // The listener below captures this position, so a tap compares against the position the
        // row had when it was bound.
        int position = helper.getLayoutPosition();
        ImageView ivThumb = helper.getView(R.id.iv_thumb);
        BarChartView bcv = helper.getView(R.id.bcv_voice);
        if (currentPlayPosition == position) {
            bcv.start();
            bcv.setVisibility(View.VISIBLE);
        } else {
            bcv.stop();
            bcv.setVisibility(View.GONE);
        }
        ImageView ivShare = helper.getView(R.id.iv_to_share);
        ImageView ivPlay = helper.getView(R.id.iv_to_play);
        // A holder may come back from a row whose tap left it disabled.
        ivPlay.setEnabled(true);
        ivPlay.setImageResource(currentPlayPosition == position ? R.mipmap.icon_simple_pause : R.mipmap.icon_simple_play);
        imageLoader.displayImage(item.getThumb(), ivThumb);
        helper.setText(R.id.tv_gb_title, item.getTitle());
        helper.setText(R.id.tv_src, item.getSource());

        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled while the player switches state. It is re-enabled in onPrepared, in
                // pauseMp3, or when there is nothing to play.
                ivPlay.setEnabled(false);
                // A tap on the playing row stops it; a tap on any other row switches the shared
                // player to that row's audio.
                if (currentPlayPosition == position) {
                    currentPlayPosition = -1;
                    ivPlay.setImageResource(R.mipmap.icon_simple_play);
                    bcv.stop();
                    pauseMp3(ivPlay);
                } else {
                    if (!StringUtils.isEmpty(item.getGb_audio())) {
                        // The position is set before preparation ends; the pause icon and bar
                        // chart appear on the rebind that onPrepared triggers.
                        currentPlayPosition = position;
                        startMp3(item.getGb_audio(), ivPlay);
                    } else {
                        ivPlay.setEnabled(true);
                    }

                }

            }
        });

    }


    //播放音频
    private void startMp3(String videoUrl, final ImageView iv) {
        try {
            // reset returns the shared player to the idle state that setDataSource needs, whether
            // it was stopped, playing or newly created.
            mPlayer.reset();
            mPlayer.setDataSource(videoUrl);
            mPlayer.prepareAsync();//异步准备音频
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    iv.setEnabled(true);
                    mp.start();
                    notifyDataSetChanged();
                }
            });

            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Stopping and clearing the position lets the rebind show the play icon again
                    // on the finished row.
                    mp.stop();
                    currentPlayPosition = -1;
                    notifyDataSetChanged();
                }

            });
        } catch (IOException e) {
            e.printStackTrace();
            // If setDataSource fails, the button is re-enabled so the row can be tapped again.
            iv.setEnabled(true);
        }
    }

    private void pauseMp3(final ImageView iv) {
        // stop rather than pause, so the next tap goes through reset and prepare and plays from
        // the beginning.
        mPlayer.stop();
        iv.setEnabled(true);
    }
}
