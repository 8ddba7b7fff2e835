/*
 * Lists uploaded paike videos page by page, ten per page, from the common endpoint (c=usercp,
 * f=my_paike), with pull-down refresh and pull-up loading. The rows live in one list shared with
 * the adapter. Each reply is appended to it, or replaces its contents on refresh, before
 * notifyDataSetChanged. Tapping a row opens a one-item sheet that starts PlayVideoActivity with
 * that row's video and title. initView and initData must run before the first request, because the
 * replies touch the list, the adapter and the refresh layout.
 */
package com.briravio.jixi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.briravio.jixi.R;
import com.briravio.jixi.adapter.MyPaike_adapter;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.dialog_ios.ActionSheetDialog1;
import com.briravio.jixi.dialog_ios.OnOperItemClickL;
import com.briravio.jixi.entity.MyPaikeListInfo;
import com.briravio.jixi.http.AppConfig;
import com.briravio.jixi.http.AppContext;
import com.briravio.jixi.ui.community.activity.PlayVideoActivity;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * “我上传的拍客视频”
 */

public class MyPaikeActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private Context context;
    private MyPaike_adapter adapter;
    private ListView listview;
    private PtrClassicFrameLayout refresh;

    //分页参数
    private int pageid=1;
    /**
     * Page size sent with every request.
     */
    private  int psize=10;
    /**
     * Taken from each ok reply; load-more stops once pageid equals it.
     */
    private int total;

    /**
     * Shared with the adapter by reference, so it is changed in place and never replaced.
     */
    private List<MyPaikeListInfo.TContent.TRslist> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_paike);
        context=this;
        initView();
        initData();
        // Type 0 is the first load: it asks for page 1, appends to the empty list and has no pull
        // indicator to complete on success.
        requestMyPaike(0);
    }

    /**
     * 上下拉加载
     */
    private void initData() {
        refresh=(PtrClassicFrameLayout)findViewById(R.id.refresh_mypaike);
        refresh.setLastUpdateTimeRelateObject(this);

        //设置下拉刷新和上拉加载监听
        refresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // E.g. with total 3, pulls from pages 1 and 2 advance to 3, and a pull at page 3
                // only closes the indicator. The page number is advanced before the request and
                // rolled back if it fails.
                if(pageid==total){
                    refresh.refreshComplete();
                }else{
                    pageid++;
                    requestMyPaike(2);
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts paging; a type 1 request always sends page 1 anyway.
                pageid=1;
                requestMyPaike(1);
            }
        });
    }

    private void initView() {
        findViewById(R.id.ll_my_paike_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        listview=(ListView) findViewById(R.id.lv_mypaike);
        list=new ArrayList<>();
        adapter=new MyPaike_adapter(context,list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The tapped position is passed on as the index into list.
        PlayVideoDialog(position);
    }

    /**
     * 播放视频的对话框
     */
    private void PlayVideoDialog(final int index) {
        final String[] stringItems={"播放视频"};
        final ActionSheetDialog1 dialog=new ActionSheetDialog1(MyPaikeActivity.this,stringItems,null);
        dialog.widthScale(1f);//设置对话框的宽度,屏幕的 100%
        dialog.layoutAnimation(null)
                .isTitleShow(false)
                .dividerHeight(0.5f)
                .dividerColor(getResources().getColor(R.color.color_xian))
                .cornerRadius(0f)
                .itemTextColor(Color.parseColor("#333333"))
                .cancelText(Color.parseColor("#333333"))
                .itemPressColor(Color.parseColor("#cfcfcf"))
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // index is the row tapped when the sheet opened; the sheet has one item, so its
                // own position is ignored.
                startActivity(new Intent(context, PlayVideoActivity.class).
                        putExtra("intent_param",list.get(index).getVideo()).
                        putExtra(Constant.INTENT_PARAM1,list.get(index).getTitle()));
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取用户上传的拍客
     */
    private void requestMyPaike(final int type) {
        Map<String,String> map=new HashMap<>();
        // Types 0 and 1 always ask for page 1; type 2 sends the current pageid, already
        // incremented by the pull-up handler. The single | evaluates both sides but gives the same
        // result as ||.
        if(type==0|type==1){
            map.put("pageid","1");
        }else{
            map.put("pageid",""+pageid);
        }
        map.put("psize",""+psize);
        map.put("c","usercp");
        map.put("f","my_paike");
        AppContext.getInstance().getMyOkHttp().post(context, AppConfig.Commen_Url, map, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if(response!=null){
                    Log.d("我上传的拍客视频数据---",response.toString());

                    // Refresh clears the list only after a non-null reply arrives, so a failed
                    // refresh keeps the old rows.
                    if(type==1){
                        list.clear();
                    }

                    MyPaikeListInfo info=JSON.parseObject(response.toString(),MyPaikeListInfo.class);
                    if(info.getStatus().equals("ok")){
                        if(info.getContent().getRslist()!=null&&info.getContent().getRslist().size()>0){
                            list.addAll(info.getContent().getRslist());
                        }
                        // total and the adapter are updated only on status ok; any other reply
                        // leaves them as they were.
                        total=info.getContent().getTotal();
                        adapter.notifyDataSetChanged();
                    }

                }
                // Type 0 has no pull gesture to finish, so only types 1 and 2 complete the
                // indicator here.
                if(type==1){
                    refresh.refreshComplete();
                }
                if(type==2){
                    refresh.refreshComplete();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                Toast.makeText(context,error_msg,Toast.LENGTH_SHORT).show();
                if(type==2){
                    // Undoes the pull-up increment so that the same page is requested again next
                    // time.
                    pageid--;
                }
                // Completed for every type on failure, including the first load.
                refresh.refreshComplete();
            }
        });
    }
}
