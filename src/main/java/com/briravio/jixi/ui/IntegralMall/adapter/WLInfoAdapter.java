/*
 * Draws a shipment-tracking timeline with one row per TracesBean, showing the accept time, the
 * station text, a dot and connector lines. The first row is highlighted with red text and a red
 * dot, and later rows use gray text and a black dot. The last row hides its time line and divider
 * so the line stops at the final entry. That check uses the list kept from the constructor, so it
 * must be the same list the adapter displays.
 */
package com.briravio.jixi.ui.IntegralMall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.IntegralMall.bean.OrderBean;

import java.util.List;

/**
 * 物流信息
 */
public class WLInfoAdapter extends BaseQuickAdapter<OrderBean.UrlexpressBean.TracesBean, BaseViewHolder> {
    private Context context;
    GlideImageLoader imageLoader;
    private List<OrderBean.UrlexpressBean.TracesBean> list;

    public WLInfoAdapter(Context context, @Nullable List<OrderBean.UrlexpressBean.TracesBean> data) {
        super(R.layout.item_trace, data);
        this.context = context;
        this.list = data;
        imageLoader = new GlideImageLoader();

    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean.UrlexpressBean.TracesBean item) {
        // The holder's layout position decides both the first-row highlight (0) and the last-row
        // check (list.size() - 1).
        final int position = helper.getLayoutPosition();

        final TextView acceptTimeTv = (TextView) helper.getView(R.id.accept_time_tv);
        final TextView acceptStationTv = (TextView) helper.getView(R.id.accept_station_tv);
        final ImageView dotIv = (ImageView) helper.getView(R.id.dot_iv);
        final View dividerLineView = helper.getView(R.id.divider_line_view);
        final View timeLineView = helper.getView(R.id.time_line_view);
        if (position == 0) {
            acceptStationTv.setTextColor(Color.parseColor("#cc0033"));
            dotIv.setImageResource(R.mipmap.dot_red);
        } else {
            // mContext is the context inherited from BaseQuickAdapter, not the local context
            // field.
            acceptStationTv.setTextColor(mContext.getResources().getColor(R.color.gray_66));
            dotIv.setImageResource(R.mipmap.dot_black);
        }

        acceptTimeTv.setText(item.getAcceptTime());
        acceptStationTv.setText(item.getAcceptStation());
        if (position == list.size() - 1) {
            // INVISIBLE rather than GONE keeps the views' space, so the last row keeps the same
            // layout as the others.
            timeLineView.setVisibility(View.INVISIBLE);
            dividerLineView.setVisibility(View.INVISIBLE);
        } else {
            timeLineView.setVisibility(View.VISIBLE);
            dividerLineView.setVisibility(View.VISIBLE);
        }
    }
}
