/*
 * Binds each account row: the title text, the icon loaded by one shared GlideImageLoader, and a
 * follow button whose label and selected state come from judegeproject. Button taps go to the
 * adapter's item child click listener, which MatrixFragment uses to follow or unfollow.
 */
package com.briravio.jixi.ui.matrix.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.matrix.bean.MatrixBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 融媒矩阵号: icon, name and the follow button (selected and "已关注" when judegeproject is "1").
 */
public class MatrixAdapter extends BaseQuickAdapter<MatrixBean, BaseViewHolder> {

    private GlideImageLoader imageLoader;

    public MatrixAdapter(Context context, @Nullable List<MatrixBean> data) {
        super(R.layout.layout_matrix_item, data);
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, MatrixBean item) {
        helper.setText(R.id.tv_title, item.getPro_title());
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        imageLoader.displayImage(item.getPro_ico(), ivIcon);
        // Only the exact string "1" counts as followed; null or "0" shows the 关注 label,
        // unselected.
        boolean focusOn = "1".equals(item.getJudegeproject());
        helper.setText(R.id.tv_focus, focusOn ? "已关注" : "关注");
        helper.getView(R.id.tv_focus).setSelected(focusOn);
        helper.addOnClickListener(R.id.tv_focus);
    }
}
