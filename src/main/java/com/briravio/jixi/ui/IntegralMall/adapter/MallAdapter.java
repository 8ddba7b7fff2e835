/*
 * Binds each MallGoodsBean to an item_goods_show_layout cell that shows the first picture, the
 * title and the required credits. A single GlideImageLoader, created in the constructor, loads the
 * pictures for all cells.
 */
package com.briravio.jixi.ui.IntegralMall.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.IntegralMall.bean.MallGoodsBean;

import java.util.List;

public class MallAdapter extends BaseQuickAdapter<MallGoodsBean, BaseViewHolder> {
    private Context context;
    GlideImageLoader imageLoader;

    public MallAdapter(Context context, @Nullable List<MallGoodsBean> data) {
        super(R.layout.item_goods_show_layout, data);
        this.context = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, MallGoodsBean item) {
        ImageView ivGoods = helper.getView(R.id.iv_goods_img);
        // A null or empty picture list falls back to img_default. Setting it explicitly also
        // replaces any image a recycled cell still holds from an earlier item.
        if (item.getPictures() != null && !item.getPictures().isEmpty()) {
            imageLoader.displayImage(item.getPictures().get(0), ivGoods);
        } else {
            ivGoods.setImageResource(R.mipmap.img_default);
        }

        helper.setText(R.id.tv_goods_name, item.getTitle());
        helper.setText(R.id.tv_needs_points, item.getCredits());

    }
}
