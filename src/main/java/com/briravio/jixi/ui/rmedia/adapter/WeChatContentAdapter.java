/*
 * Displays the articles of one WeChatBean using two row types. The top layout shows title and
 * thumbnail, and the normal layout adds source and time. Every row of either type opens
 * WebviewActivity on tap, passing the article link, title and thumbnail as extras with shareType
 * 0.
 */
package com.briravio.jixi.ui.rmedia.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.rmedia.bean.WeChatContentEntity;

import java.util.List;

public class WeChatContentAdapter extends BaseMultiItemQuickAdapter<WeChatContentEntity, BaseViewHolder> {

    GlideImageLoader imageLoader = new GlideImageLoader();
    public WeChatContentAdapter(@Nullable List<WeChatContentEntity> data) {
        super(data);
        // 0: top item, 1: normal item
        addItemType(WeChatContentEntity.ITEM_TOP,R.layout.layout_we_chat_top_item);
        addItemType(WeChatContentEntity.ITEM_NORMAL,R.layout.layout_we_chat_normal_item);
        imageLoader = new GlideImageLoader();

    }


    @Override
    protected void convert(BaseViewHolder helper, final WeChatContentEntity item) {
        // Logs each bound item as JSON through fastjson, once per bind.
        LogUtils.d(JSON.toJSONString(item));
        // The top branch skips tv_from and tv_time, which are set only in the normal branch.
        if (item.getItemType() == WeChatContentEntity.ITEM_TOP){
            helper.setText(R.id.tv_title,item.getTitle());
            ImageView ivThumb = helper.getView(R.id.iv_thumb);
            imageLoader.displayImage(item.getThumbs(),ivThumb);
        }else {
            helper.setText(R.id.tv_title,item.getTitle());
            ImageView ivThumb = helper.getView(R.id.iv_thumb);
            imageLoader.displayImage(item.getThumbs(),ivThumb);
            helper.setText(R.id.tv_from,item.getSouce());
            helper.setText(R.id.tv_time,item.getTime());
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is the context BaseQuickAdapter keeps, since this adapter's constructor
                // takes none.
                ActivityUtils.startActivity(mContext,
                        new Intent(mContext, WebviewActivity.class)
                        .putExtra("url",item.getPstat())
                        .putExtra("title",item.getTitle())
                        .putExtra("img",item.getThumbs())
                        .putExtra("shareType",0));
            }
        });
    }
}
