/*
 * Binds each live-stream row to item_live_broadcast_layout. It sets the title text, loads the
 * thumb into iv_cover, and shows a status label chosen from the bean's judgeslide flag.
 */
package com.briravio.jixi.ui.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.imageloader.ImageLoader;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.home.bean.ScenicLiveListBean;

import java.util.List;

public class LiveBroadcastItemAdapter extends BaseQuickAdapter<ScenicLiveListBean.ContentBean.RslistBean, BaseViewHolder> {
    private Context mContext;
    private ImageLoader imageLoader;

    public LiveBroadcastItemAdapter(Context context, List<ScenicLiveListBean.ContentBean.RslistBean> list) {
        super(R.layout.item_live_broadcast_layout, list);
        this.mContext = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, ScenicLiveListBean.ContentBean.RslistBean bean) {
        helper.setText(R.id.tv_live_title, bean.getTitle());
        ImageView ivImg = helper.getView(R.id.iv_cover);
            imageLoader.displayImage(bean.getThumb(), ivImg);
        String liveType="";
        // Only the exact string "1" shows the live label 直播中; every other value shows the paused
        // label 直播暂停.
        if (bean.getJudgeslide().equals("1")){
            liveType="直播中";
        }else {
            liveType="直播暂停";
        }
        // The label is set on every bind, so a recycled row never keeps another row's status.
        helper.setText(R.id.tv_broadcast_type, liveType);

    }
}
