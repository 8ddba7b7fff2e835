/*
 * Shows local specialty products as a horizontally scrolling card strip. The cards come from one
 * fixed URL, so the screen is not paged and takes no intent extras. initView sets up the strip,
 * attaches CardScaleHelper, opens a loading dialog and starts the request. Each successful
 * response replaces the whole list, and both success and failure close the dialog.
 */
package com.briravio.jixi.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.home.adapter.CardScaleHelper;
import com.briravio.jixi.ui.home.adapter.SpecialtyCardAdapter;
import com.briravio.jixi.ui.home.bean.SpecialtyListBean;
import com.briravio.jixi.view.SpeedRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SpecialtyGalleryActivity extends BaseActivity {

    /**
     * Both views are assigned by SpecialtyGalleryActivity_ViewBinding from the top_bar and srv
     * ids.
     */
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.srv)
    SpeedRecyclerView mRvData;

    private String loadUrl;
    private List<SpecialtyListBean.ContentBean> dataList = new ArrayList<>();
    private SpecialtyCardAdapter mAdapter;
    /**
     * Attached to mRvData in initView once the layout manager and adapter are set.
     */
    private CardScaleHelper mCardScaleHelper;

    public static void actionStar(Context context) {
        Intent intent = new Intent(context, SpecialtyGalleryActivity.class);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        // The bound ids top_bar and srv must exist in this layout.
        return R.layout.activity_yxspecialty;
    }

    @Override
    public void initView() {
        super.initView();
        // The source URL is fixed here instead of coming from the intent, which is why actionStar
        // passes nothing.
        loadUrl = "http://www.media-portal.example/app/index.php?id=yixiantechan";
        topBar.setTitle("黟县特产").setWhiteModel(true).hideSpace();

        // A horizontal layout manager makes the cards scroll sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvData.setLayoutManager(linearLayoutManager);
        mAdapter = new SpecialtyCardAdapter(dataList);
        mRvData.setAdapter(mAdapter);
        mCardScaleHelper = new CardScaleHelper();
        mCardScaleHelper.attachToRecyclerView(mRvData);

        // This screen uses a loading dialog rather than a loading view, and the response or the
        // failure dismisses it.
        showLoadingDialog();
        getDataList();
    }

    /**
     * Each success clears dataList and refills it from getContent. A null content leaves the list
     * empty, and no empty or error view is shown in that case.
     */
    public void getDataList() {
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getSpecialtyList(loadUrl);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                SpecialtyListBean specialtyListBean = JSON.parseObject(JSON.toJSONString(object), SpecialtyListBean.class);
                dataList.clear();
                if (specialtyListBean.getContent() != null) {
                    dataList.addAll(specialtyListBean.getContent());
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }
}
