/*
 * Lists server entries for the category given by the "key" extra, using "town" as the request id.
 * onCreate reads the extras, builds the views and pull handlers, then loads page 1. Pull-down sets
 * the counter back to 1 and swaps in fresh rows; pull-up bumps the counter and appends the
 * following page. The adapter draws from the same list object, so each change appears after
 * notifyDataSetChanged. A tapped row opens NewsDetailActivity with its category name, id, note and
 * thumbnail.
 */
package com.briravio.jixi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.briravio.jixi.R;
import com.briravio.jixi.adapter.FUWUDetialList_adapter;
import com.briravio.jixi.entity.FUWUDetialListInfo;
import com.briravio.jixi.http.AppConfig;
import com.briravio.jixi.http.AppContext;
import com.tsy.sdk.myokhttp.response.RawResponseHandler;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FUWULISTActivity2 extends BaseActivity implements AdapterView.OnItemClickListener {

    private Context context;
    private TextView tv_title;
    /**
     * Page number used by load-more. It is set to 1 on pull-down, incremented before a load-more
     * request and decremented when that request fails.
     */
    private int pageid = 1;
    private int psize = 30;
    private String key;
    /**
     * This is shared with the adapter created in initView. It is only changed in place, never
     * replaced.
     */
    private List<FUWUDetialListInfo.TRslist> list;
    private FUWUDetialList_adapter adapter;
    private PtrClassicFrameLayout refresh;
    private ListView listView;
    /**
     * Holds the last reply's total. When pageid equals it, pull-up finishes without fetching.
     */
    private int total;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuwulist2);
        // If there are no extras, key and title remain null, so the header is blank and "cate"
        // goes into the map as null.
        if (getIntent().getExtras() != null) {
            key = getIntent().getStringExtra("key");
            title = getIntent().getStringExtra("title");
        }
        context = FUWULISTActivity2.this;
        // The views, adapter and refresh layout are all set up before the first request, since its
        // callbacks touch each of them.
        initView();
        initData();
        requestFUWUDetialList2(0);
    }

    /**
     * 初始化方法
     */
    private void initData() {
        refresh = (PtrClassicFrameLayout)findViewById(R.id.refresh_fuwulist2);
        refresh.setLastUpdateTimeRelateObject(this);
        refresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // For example, with pageid 5 and total 5 the footer is simply released.
                if (pageid == total) {
                    refresh.refreshComplete();
                } else {
                    // The counter is raised first so the request asks for the new page; a failure
                    // lowers it again.
                    pageid++;
                    requestFUWUDetialList2(2);
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh restarts paging, so the next pull-up asks for page 2.
                pageid = 1;
                requestFUWUDetialList2(1);
            }
        });
    }

    private void initView() {
        findViewById(R.id.ll_fuwulist_back2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title = (TextView)findViewById(R.id.tv_title_fuwulist2);
        tv_title.setText(title);

        list = new ArrayList<>();
        listView = (ListView)findViewById(R.id.lv_fuwulist2);
        adapter = new FUWUDetialList_adapter(context, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * listView item点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row index maps straight into list because adapter and activity share it.
        context.startActivity(new Intent(context, NewsDetailActivity.class).putExtra("title", list.get(position).getCate_name()).putExtra("id", list.get(position).getId()).putExtra("note", list.get(position).getNote()).putExtra("img", list.get(position).getThumb()));
    }

    /**
     * 请求服务子栏目内的列表
     */
    private void requestFUWUDetialList2(int mode) {
        // mode 0 is the initial load, 1 is refresh and 2 is load-more. Only mode 2 sends the
        // stored pageid; the others request page 1.
        Map<String,String> map = new HashMap<>();
        // Both sides of the non-short-circuit | are always evaluated; the outcome equals ||.
        if (mode==0|mode==1){
            map.put("pageid","1");
        }else {
            map.put("pageid", pageid + "");
        }
        map.put("psize", psize + "");
        // The constant "town" chooses which data set the server returns for this screen.
        map.put("id", "town");
        map.put("cate", key);
        AppContext.getInstance().getMyOkHttp().post(context, AppConfig.Commen_Url, map, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                if (response!=null){
                    Log.d("请求到的服务子栏目内的列表为----",response);
                    // Clearing waits until a non-null reply exists, so a refresh keeps the old
                    // rows visible until new ones arrive.
                    if (mode==1){
                        list.clear();
                    }
                    FUWUDetialListInfo detialListInfo = JSON.parseObject(response, FUWUDetialListInfo.class);
                    // When rslist is null or empty nothing is appended, though total is still
                    // replaced.
                    if (detialListInfo.getRslist()!=null&&detialListInfo.getRslist().size()>0){
                        list.addAll(detialListInfo.getRslist());
                    }
                    total = detialListInfo.getTotal();
                    adapter.notifyDataSetChanged();
                }
                //释放掉刷新视图
                if (mode==1){
                    // The header or footer is freed for modes 1 and 2 whether or not the response
                    // was null. Mode 0 has no gesture to finish.
                    refresh.refreshComplete();
                }
                if (mode==2){
                    refresh.refreshComplete();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                Toast.makeText(context, error_msg, Toast.LENGTH_SHORT).show();
                // Undoing the increment makes the next pull-up request the page that just failed.
                if (mode==2){
                    pageid--;
                }
                // This runs for all modes, the initial load included.
                refresh.refreshComplete();
            }
        });
    }


}
