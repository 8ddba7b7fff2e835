package com.briravio.wmlib.adapter;

import android.content.Context;

import com.briravio.wmlib.R;
import com.briravio.wmlib.bean.PointsRecordListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Rows of the volunteer points record: what, when, and the points with their sign (none for a row without points).
 */
public class WmPointsRecordAdapter extends BaseQuickAdapter<PointsRecordListBean, BaseViewHolder> {

    public WmPointsRecordAdapter(Context context, List<PointsRecordListBean> data) {
        super(R.layout.wm_item_points_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointsRecordListBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, item.getCreateTime());
        helper.setText(R.id.tv_score, item.getScore() == 0 ? "" : (item.getScore() > 0 ? "+" : "") + item.getScore());
    }
}
