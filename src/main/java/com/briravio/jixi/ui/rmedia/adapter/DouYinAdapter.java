/*
 * Binds each short-video entry to a douyin_play_item row showing title and source text. Each row
 * also gets a MyJzvd player set up in normal window mode with a looping data source. Taps on the
 * like, comment and share icons go through the BaseQuickAdapter child-click listener, which the
 * hosting screen handles.
 */
package com.briravio.jixi.ui.rmedia.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.widget.MyJzvd;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.rmedia.bean.DouYinBean;

import java.util.List;

/**
 *
 *  抖音列表适配器
 */

public class DouYinAdapter extends BaseQuickAdapter<DouYinBean, BaseViewHolder> {

    GlideImageLoader imageLoader = new GlideImageLoader();

    public DouYinAdapter(Context context, @Nullable List<DouYinBean> data) {
        super(R.layout.douyin_play_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DouYinBean item) {
       final MyJzvd jzvdStd = helper.getView(R.id.video_player);
        helper.setText(R.id.tv_video_title,item.getTitle())
        .setText(R.id.tv_user_name,item.getSource());
        //需要设置循环播放
        JZDataSource jzDataSource = new JZDataSource(item.getVideo(),item.getTitle());
        jzDataSource.looping = true;
        jzvdStd.setUp(jzDataSource, Jzvd.SCREEN_WINDOW_NORMAL);

        // Registering these ids is what makes their taps reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.iv_xin_zan,R.id.iv_comment,R.id.iv_share);
    }
}
