/*
 * Binds each points record (PointRecordBean) to a row that shows its note, its date and its value.
 * The date comes from a seconds timestamp, and the colour of the value comes from typecolour.
 */
package com.briravio.jixi.ui.IntegralMall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.utils.DateUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.IntegralMall.bean.PointRecordBean;

import java.util.List;

public class PointsRecordAdapter extends BaseQuickAdapter<PointRecordBean, BaseViewHolder> {
    private Context context;
    private List<PointRecordBean> list;

    public PointsRecordAdapter(Context context, @Nullable List<PointRecordBean> data) {
        super(R.layout.item_points_record_layout, data);
        this.context = context;
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, PointRecordBean item) {
        helper.setText(R.id.tv_event, item.getNote());
        // dateline is a string of seconds and is scaled by 1000L to milliseconds before
        // formatting. A non-numeric value throws NumberFormatException.
        helper.setText(R.id.tv_date, DateUtils.YearMonthDay(Long.parseLong(item.getDateline()) * 1000L));

        //1：蓝色，其他：红色
        String txtColor = "";
        if (item.getTypecolour() == 1) {
            txtColor = "#28A9D0";
        } else {
            txtColor = "#e50303";
        }
        TextView tvResult = helper.getView(R.id.tv_point_value);
        // The colour is set on every bind so a recycled row never keeps the colour of the record
        // it showed before.
        tvResult.setTextColor(Color.parseColor(txtColor));
        tvResult.setText(item.getVal());
    }
}
