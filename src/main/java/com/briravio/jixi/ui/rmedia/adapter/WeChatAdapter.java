/*
 * Renders each WeChatBean as a card with its time and a nested RecyclerView of articles. Each bind
 * converts the bean into WeChatContentEntity rows. The inner list then gets a fresh
 * WeChatContentAdapter and linear layout, with a divider added once.
 */
package com.briravio.jixi.ui.rmedia.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.helper.RecycleViewDivider;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DateUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.rmedia.bean.WeChatBean;
import com.briravio.jixi.ui.rmedia.bean.WeChatContentEntity;

import java.util.Date;
import java.util.List;

public class WeChatAdapter extends BaseQuickAdapter<WeChatBean, BaseViewHolder> {

    GlideImageLoader imageLoader;
    Context context;

    public WeChatAdapter(Context context, @Nullable List<WeChatBean> data) {
        super(R.layout.layout_we_chat_item, data);
        this.context = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, WeChatBean item) {
        // Dateline is seconds held in a string and is scaled to milliseconds before formatting.
        // The multiply by 1000 happens in long because parseLong returns long. A non-numeric value
        // throws NumberFormatException.
        String time = DateUtils.dateToStr(new Date(Long.parseLong(item.getDateline())*1000));
        helper.setText(R.id.tv_time,time);

        RecyclerView rvData = helper.getView(R.id.rv_data);
        List<WeChatContentEntity> weChatContentEntities = WeChatContentEntity.beanToList(item);
        rvData.setLayoutManager(new LinearLayoutManager(context));
        // The reused RecyclerView keeps its decoration, so only the first bind adds one.
        if (rvData.getItemDecorationCount() == 0) {
            rvData.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 2, ContextCompat.getColor(context,R.color.divider_color)));
        }
        // Nested scrolling is turned off so the inner list does not scroll on its own inside the
        // outer one.
        rvData.setNestedScrollingEnabled(false);
        rvData.setAdapter(new WeChatContentAdapter(weChatContentEntities));

    }
}
