/*
 * Lists videos for one category, taken from the key extra, in a paged ListView inside a
 * pull-to-refresh layout, and opens PlayVideoActivity for a tapped row. requestDianBoFList takes a
 * type: 0 for the first load from onCreate, 1 for pull-down refresh and 2 for pull-up load-more.
 * The type decides which page is sent, whether the list is cleared first and whether the refresh
 * layout is told it is done. pageid and total are shared between the refresh handler and the
 * response callbacks, and list is the adapter's backing list, changed only in onSuccess before
 * notifyDataSetChanged.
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
import com.briravio.jixi.adapter.DianBoList_adapter;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.entity.DianBoListInfo;
import com.briravio.jixi.http.AppConfig;
import com.briravio.jixi.http.AppContext;
import com.briravio.jixi.ui.community.activity.PlayVideoActivity;
import com.tsy.sdk.myokhttp.response.RawResponseHandler;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DianBoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private DianBoList_adapter adapter;
    private Context context;
    /**
     * The page last asked for; reset to 1 on refresh, raised before a load-more request and
     * lowered again if that request fails.
     */
    private int pageid=1;
    /**
     * Rows requested per page.
     */
    private int psize=30;
    private List<DianBoListInfo.TRslist> list;
    private String title,key;
    private TextView tv_title;
    /**
     * Overwritten from each response and compared with pageid to stop load-more.
     */
    private int total;
    private PtrClassicFrameLayout refresh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianbo);
        if (getIntent().getExtras() != null) {
            key=getIntent().getStringExtra("key");
            title=getIntent().getStringExtra("title");
        }
        context=this;
        // initView runs first so the adapter and list exist before any response can arrive, and
        // the title read above is already available.
        initView();
        initData();
        // Type 0 sends page 1 and appends to the empty list without clearing it.
        requestDianBoFList(0);
    }

    private void initData() {
        refresh = (PtrClassicFrameLayout) findViewById(R.id.refresh_dianbolist);
        refresh.setLastUpdateTimeRelateObject(this);
        refresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                //上拉加载
                if(pageid ==total){
                    refresh.refreshComplete();
                }else {
                    // Incremented before the request, because type 2 sends the current pageid.
                    pageid++;
                    requestDianBoFList(2);
                }


            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                /*刷新*/
                pageid=1;
                requestDianBoFList(1);

            }
        });
    }

    private void initView() {
        findViewById(R.id.ll_dianbolist_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title=findViewById(R.id.tv_title_dianbolist);
        // The title is null when the activity was started without extras.
        tv_title.setText(title);
        listView = (ListView) findViewById(R.id.lv_dianbolist);
        list=new ArrayList<>();
        adapter = new DianBoList_adapter(context,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row position indexes list directly and passes that item's title, video and thumb to
        // the player.
        startActivity(new Intent(context,PlayVideoActivity.class).putExtra(Constant.INTENT_PARAM1,list.get(i).getTitle()).putExtra("intent_param",list.get(i).getVideo()).putExtra("img",list.get(i).getThumb()));
    }

    private void requestDianBoFList(final int type){
        Map<String,String> map=new HashMap<>();
        // The non-short-circuit | on two booleans gives the same result as ||. For example, with
        // pageid 4, type 1 still sends pageid 1, while type 2 sends 4.
        if(type==0|type==1){//type=0 和type=1时都刷新
            map.put("pageid","1");
        }else{
            map.put("pageid",""+ pageid);
        }
        map.put("psize",""+ psize);
        map.put("id","video");
        map.put("cate",key);
        AppContext.getInstance().getMyOkHttp().post(context, AppConfig.Commen_Url,map, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                if(response!=null){
                    Log.d("请求到的点播子栏目的列表为----",response);
                    // Only a refresh clears the list; types 0 and 2 append to it.
                    if(type==1) {
                        list.clear();
                    }
                    DianBoListInfo infoList= JSON.parseObject(response,DianBoListInfo.class);
                    // A null or empty rslist leaves the list unchanged, but total is still updated
                    // from the same response.
                    if(infoList.getRslist()!=null&&infoList.getRslist().size()>0){
                        list.addAll(infoList.getRslist());
                    }
                    total=infoList.getTotal();
                    adapter.notifyDataSetChanged();

                }

                // Type 0 does not call refreshComplete on success, since no pull gesture started
                // it.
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
                    // Undoes the earlier increment so the next pull-up retries the same page; for
                    // example, pageid goes 2, then 3, the request fails and it goes back to 2.
                    pageid--;
                }
                // refreshComplete is called on failure for every type, including the initial load.
                refresh.refreshComplete();
            }
        });
    }
}
