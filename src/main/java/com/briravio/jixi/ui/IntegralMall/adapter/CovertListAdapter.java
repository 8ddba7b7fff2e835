/*
 * Binds each redeemed-points order (OrderBean) to one row of item_covert_record_layout: the title,
 * purchase date, total points, thumbnail, points per unit with quantity, and a status line with an
 * optional shipping code. The constructor creates one GlideImageLoader, and convert reuses it for
 * every row's thumbnail. Rows are recycled, so each status branch sets both the code view's
 * visibility and the status text.
 */
package com.briravio.jixi.ui.IntegralMall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.IntegralMall.bean.OrderBean;

import java.util.List;

public class CovertListAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    private Context context;
    GlideImageLoader imageLoader;

    public CovertListAdapter(Context context, @Nullable List<OrderBean> data) {
        super(R.layout.item_covert_record_layout, data);
        this.context = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(final BaseViewHolder helper, OrderBean item) {
        helper.setText(R.id.tv_goods_name, item.getTitle());
        // addtime is a string of seconds; it is parsed and multiplied by 1000L to give the
        // milliseconds DateUtils expects, so "1600000000" becomes 1600000000000. A non-numeric
        // value makes Long.parseLong throw NumberFormatException.
        helper.setText(R.id.tv_date, DateUtils.YearMonthDay(Long.parseLong(item.getAddtime()) * 1000L));
        helper.setText(R.id.tv_total_points, "合计：" + item.getPrice() + "积分");
        final ImageView ivThumb = helper.getView(R.id.iv_goods_img);
        imageLoader.displayImage(item.getThumb(), ivThumb);
        if (!StringUtils.isEmpty(item.getQty())){ // 需要积分=总共需要积分/兑换的数量
            // Points per unit come from dividing the order's total by the parsed quantity, so a
            // price of 300 with qty "3" shows "100积分" and "X3". A quantity that is not an integer
            // makes Integer.parseInt throw.
            helper.setText(R.id.tv_needs_points, String.valueOf(item.getPrice()/ Integer.parseInt(item.getQty())) + "积分");
            helper.setText(R.id.tv_num, "X" + item.getQty());
        }


        final TextView tvCode = helper.getView(R.id.tv_logistics);
        final TextView tvStatus = helper.getView(R.id.tv_status);

        // When is_virtual is "2", a present code shows "查看详情"; any other value shows "订单完成". Both
        // show "待发货" when the code is empty. An empty is_virtual shows no status and no code.
        if (!StringUtils.isEmpty(item.getIs_virtual())) {
            if (item.getIs_virtual().equals("2")) {
                if (!StringUtils.isEmpty(item.getCode())) {
                    tvCode.setVisibility(View.VISIBLE);
                    // The code line reads as the carrier title and the code joined by a colon, for
                    // example "顺丰:SF123".
                    tvCode.setText(item.getExpresstitle() + ":" + item.getCode());
                    tvStatus.setText("查看详情");
                } else {
                    tvCode.setVisibility(View.GONE);
                    tvStatus.setText("待发货");
                }
            } else {
                if (!StringUtils.isEmpty(item.getCode())) {
                    tvCode.setVisibility(View.VISIBLE);
                    tvCode.setText(item.getExpresstitle() + ":" + item.getCode());
                    tvStatus.setText("订单完成");
                } else {
                    tvCode.setVisibility(View.GONE);
                    tvStatus.setText("待发货");
                }
            }
        } else {
            tvCode.setVisibility(View.GONE);
            tvStatus.setText("");
        }
    }
}
