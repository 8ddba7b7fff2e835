/*
 * Shows a service directory built from four server lists, each becoming one titled section in a
 * single list view. The first request, for apptsxz, starts a chain: its success sends message 1 to
 * mHandler, which requests xzdw. Success there sends 2 to request appmljx, whose success sends 3
 * to request appbmfw, which ends the chain. Sections therefore arrive in that fixed order, each
 * appended with its heading. Pull-to-refresh restarts the chain from the first list.
 */
package com.briravio.jixi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.briravio.jixi.R;
import com.briravio.jixi.adapter.FUWU_adapter;
import com.briravio.jixi.entity.FUWUListInfo;
import com.briravio.jixi.http.AppConfig;
import com.briravio.jixi.http.AppContext;
import com.tsy.sdk.myokhttp.response.RawResponseHandler;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增政务
 */
public class Fragment03 extends Fragment {
    private Context mContext;
    private ListView listView;
    private List<FUWUListInfo> list;
    /**
     * One inner list per section, handed to the adapter together with titles.
     */
    private List<List<FUWUListInfo>> infos;
    private List<String> titles;
    private FUWU_adapter adapter;
    private PtrClassicFrameLayout refresh;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_03,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        initData();
        initView();
        requestData("apptsxz",0);

    }

    private void initData() {
        // The refresh layout is set up before initView creates the lists. This works because a
        // refresh can start only from a user pull, which happens after both calls.
        refresh = (PtrClassicFrameLayout) getActivity().findViewById(R.id.refresh_fuwu);
        refresh.setLastUpdateTimeRelateObject(this);
        refresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestData("apptsxz",1);
            }
        });
    }

    private void initView() {
        listView = (ListView) getActivity().findViewById(R.id.lv_fuwu);
        list = new ArrayList<>();
        infos = new ArrayList<>();
        titles = new ArrayList<>();
        adapter = new FUWU_adapter(mContext,infos,titles);
        listView.setAdapter(adapter);
    }

    /**
     * 请求网络
     * @param cid 请求的数据类型
     * @param mode 0为首次加载，1为下拉刷新
     */
    private void requestData(final String cid, final int mode) {
        // cid picks which section's data the server returns; the matching branch below sets the
        // heading and the next step of the chain.
        Map<String, String> map = new HashMap();
        map.put("c", "data");
        map.put("data", cid);
        AppContext.getInstance().getMyOkHttp().post(mContext, AppConfig.Commen_Url, map, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                if (response != null) {
                    // Only mode 1 clears the sections, and only the refresh's apptsxz request uses
                    // mode 1. A refresh therefore empties the sections once before the chain adds
                    // all four again.
                    if (mode==1){
                        infos.clear();
                    }
                    if (cid.equals("apptsxz")) {
                        Log.d("获取的服务列表2---",response);
                        List<FUWUListInfo> info2 = JSON.parseArray(response, FUWUListInfo.class);
                        // The parsed list is added without a null or empty check, so every
                        // successful response creates a section.
                        infos.add(info2);
                        titles.add("特色乡镇");
                        // The next request goes out as a message to mHandler instead of a direct
                        // call, so it starts from a new message on that Handler's looper after
                        // this callback returns.
                        mHandler.sendEmptyMessage(1);
                        adapter.notifyDataSetChanged();
                    }
                    if (cid.equals("xzdw")) {
                        Log.d("获取的服务列表3---",response);
                        List<FUWUListInfo> info3 = JSON.parseArray(response, FUWUListInfo.class);
                        infos.add(info3);
                        titles.add("县直单位");
                        mHandler.sendEmptyMessage(2);
                        adapter.notifyDataSetChanged();
                    }
                    if (cid.equals("appmljx")) {
                        Log.d("获取的服务列表1---",response);
                        List<FUWUListInfo> info1 = JSON.parseArray(response, FUWUListInfo.class);
                        infos.add(info1);
                        titles.add("魅力绩溪");
                        mHandler.sendEmptyMessage(3);
                        adapter.notifyDataSetChanged();
                    }
                    // appbmfw sends no message, which is where the chain stops.
                    if (cid.equals("appbmfw")) {
                        Log.d("获取的服务列表4---",response);
                        List<FUWUListInfo> info4 = JSON.parseArray(response, FUWUListInfo.class);
                        infos.add(info4);
                        titles.add("便民服务");
                        adapter.notifyDataSetChanged();
                    }
                    adapter.notifyDataSetChanged();
                    // In refresh mode the header closes as soon as the first section arrives,
                    // while the other three sections keep loading.
                    if (mode==1){
                        refresh.refreshComplete();
                    }
                }

            }

            // A failure only logs; the chain stops there, because the next message is sent only on
            // success.
            @Override
            public void onFailure(int statusCode, String error_msg) {
                Log.d("TAG","中心菜单:"+error_msg);
            }
        });
    }

    // 依次请求后续各栏目的数据
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Codes 1 to 3 request the list that follows apptsxz, xzdw and appmljx respectively;
            // any other code is ignored.
            if (msg.what==1){
                requestData("xzdw",0);
            }else if (msg.what==2){
                requestData("appmljx",0);
            }else if (msg.what==3){
                requestData("appbmfw",0);
            }
        }
    };

}
