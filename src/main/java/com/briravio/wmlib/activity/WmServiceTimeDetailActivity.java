/*
 * Lists the member's service records in the list inherited from ListActivity and puts the total
 * hours in the title. initView wires the adapter to dataList, shows the loading state and starts
 * the first request. requestData fetches every record with the member's token in one call. On
 * success the list is replaced rather than appended, and the loading view switches to content or
 * empty; on failure it shows the error state.
 */
package com.briravio.wmlib.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.ListActivity;
import com.briravio.wmlib.R;
import com.briravio.wmlib.adapter.WmPointsRecordAdapter;
import com.briravio.wmlib.bean.PointsRecordListBean;
import com.briravio.wmlib.util.NetQuestUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务时长: the volunteer member's service records, hours each, with the total in the title.
 */
public class WmServiceTimeDetailActivity extends ListActivity {
    private WmPointsRecordAdapter mAdapter;
    /**
     * The adapter holds this same list, so it is changed in place and the adapter is notified;
     * reassigning it would leave the adapter showing the old list.
     */
    private List<PointsRecordListBean> dataList = new ArrayList<>();

    @Override
    public void initView() {
        super.initView();
        mTopBar.setTitle("服务时长").setLeftImage(R.mipmap.cm_ic_arrow_back).hideSpace()
                .setBgDrawable(R.drawable.wm_bg_title).setTitleTxtColor(R.color.black);
        mAdapter = new WmPointsRecordAdapter(mContext, dataList);
        mRvData.setAdapter(mAdapter);
        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void requestData() {
        super.requestData();
        NetQuestUtil.questGet("http://gateway.example/v2/api/app/ap_member/member/query/member/service",
                true, null, new NetQuestUtil.QuestResponse() {
                    @Override
                    public void responseSuccess(JSONObject jsonObject) {
                        onRefreshAndLoadComplete();
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        // totalPage is fixed at 1 because the whole list arrives in one answer.
                        totalPage = 1;
                        dataList.clear();
                        dataList.addAll(JSON.parseArray(dataJson.getString("items"), PointsRecordListBean.class));
                        // A total of 12 gives the title "服务时长 12小时"; a missing total reads as 0
                        // through getIntValue.
                        mTopBar.setTitle("服务时长 " + dataJson.getIntValue("total") + "小时");
                        if (dataList.isEmpty()) {
                            mLoading.showEmpty();
                        } else {
                            mLoading.showContent();
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void responseFail(String errorMsg) {
                        onRefreshAndLoadComplete();
                        mLoading.showError();
                    }
                });
    }
}
