/*
 * Shows the current member's points screen: a header with the stored score, then a paged list of
 * point records loaded from the server. initView wires the adapter to dataList, adds the header
 * and fires the first request. requestData sends page, size and memberId using paging state
 * inherited from ListActivity. Each response either replaces the list, on refresh, or appends to
 * it, and then takes the current page and total page count from the server.
 */
package com.briravio.wmlib.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.ListActivity;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;
import com.briravio.wmlib.adapter.WmPointsRecordAdapter;
import com.briravio.wmlib.bean.MemberInfo;
import com.briravio.wmlib.bean.PointsRecordListBean;
import com.briravio.wmlib.util.NetQuestUtil;
import com.briravio.wmlib.util.PartyUserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的积分
 **/
public class WmPointsDetailActivity extends ListActivity {
    private WmPointsRecordAdapter wmPointsRecordAdapter;
    /**
     * Shared with the adapter, so it is only ever modified in place, followed by
     * notifyDataSetChanged.
     */
    private List<PointsRecordListBean> dataList = new ArrayList<>();
    private Map<String, Object> paramMap = new HashMap<>();

    @Override
    public void initView() {
        super.initView();
        // The base top bar is hidden because the header view carries its own bar with the title.
        mTopBar.setVisibility(View.GONE);
        wmPointsRecordAdapter = new WmPointsRecordAdapter(mContext, dataList);
        mRvData.setLayoutManager(new LinearLayoutManager(mContext));
        mRvData.setAdapter(wmPointsRecordAdapter);
        // memberInfo must be set before addHeadView and requestData, since both read from it.
        memberInfo = PartyUserUtil.getMember();
        addHeadView();

        mLoading.showLoading();
        requestData();
    }

    private TopBar topBar;
    private MemberInfo memberInfo;
    private TextView tvMyPoints;
    private void addHeadView(){
        View headView = LayoutInflater.from(mContext).inflate(R.layout.wm_head_points_detail, null);
        topBar = headView.findViewById(R.id.top_bar);
        tvMyPoints = headView.findViewById(R.id.tv_my_points);
        topBar.setLeftImage(R.mipmap.ic_arrow_white).setBgDrawable(R.drawable.wm_bg_trans_title).hideSpace()
                .setTitle("我的积分");
        // The score comes from the locally stored member and is not refreshed by the record
        // requests.
        tvMyPoints.setText(memberInfo.getScore()+"");

        // The header belongs to the adapter, so it scrolls together with the records.
        wmPointsRecordAdapter.addHeaderView(headView);
    }

    @Override
    protected void requestData() {
        super.requestData();
        // The map is reused across requests; clearing it leaves only the three current keys.
        paramMap.clear();
        paramMap.put("page", page);
        paramMap.put("size", pageSize);
        paramMap.put("memberId", memberInfo.getId());

        NetQuestUtil.questGet("http://api-gateway.example/v2/api/app/ap_member/member/query/member/score",
                true, paramMap, new NetQuestUtil.QuestResponse() {
                    @Override
                    public void responseSuccess(JSONObject jsonObject) {
                        mLoading.showContent();
                        // A refresh clears the old rows before adding the new page, while a
                        // load-more appends page 2 after page 1.
                        if(isRefresh)dataList.clear();
                        onRefreshAndLoadComplete();

                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        // page and totalPage are overwritten with the server's values rather than
                        // advanced locally.
                        page = dataJson.getIntValue("currentPage");
                        totalPage = dataJson.getIntValue("totalPage");
                        List<PointsRecordListBean> list = JSON.parseArray(
                                dataJson.getString("items"), PointsRecordListBean.class);
                        // A null or empty "items" leaves the list unchanged, but the adapter is
                        // still notified.
                        if(list!=null && !list.isEmpty()){
                            dataList.addAll(list);
                        }
                        wmPointsRecordAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void responseFail(String errorMsg) {
                        // On failure the existing rows stay, and only the refresh and loading
                        // states are ended.
                        onRefreshAndLoadComplete();
                        mLoading.showContent();
                    }
                });
    }
}
