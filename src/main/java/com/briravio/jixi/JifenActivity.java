/*
 * Shows the user's points and a paged grid of shop items, both loaded from the server through
 * ApiClient callbacks. onCreate sends a user who is not logged in to LoginActivity, then builds
 * the views and the empty list, and starts the points request and the first page request. The
 * three requestListShop overloads share listShop, page and totalpage. The plain one appends page 1
 * at startup, the one-argument form replaces the list on pull-down refresh, and the two-argument
 * form appends the next page on pull-up. Each one then calls notifyDataSetChanged on the grid
 * adapter.
 */
package com.briravio.jixi;

import adapter.PullGridViewAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.RequiresApi;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import entity.ListShop;
import entity.ListShopList;

import http.ApiClient;
import http.AppConfig;
import http.AppContext;
import http.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.DecodeUtils;
import utils.L;
import utils.ThemeImage;
import utils.Toasts;

import view.PullToRefreshLayout;
import view.PullableGridView;

public class JifenActivity extends Activity implements View.OnClickListener {

    private TextView tv_jf, tv_title;
    private PullableGridView gridView;
    private PullGridViewAdapter gridadapter;
    private List<ListShop> listShop;
    private ListShopList listShopList;
    private PullToRefreshLayout refreshLayoutview;
    /**
     * page is the last page asked for, counted from 1. totalpage is set only by a non-empty list
     * response, so it stays 0 until one arrives.
     */
    private int page = 1, totalpage;
    /**
     * Root of the theme folders on external storage. A subfolder named by the "name" value in the
     * "jixiuser" preferences holds the theme images.
     */
    private final String PATH = Environment.getExternalStorageDirectory().getPath() + "/data/data/com.briravio.jixi/";
    private ImageView iv;
    private int t1, t2, t3, t4;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen);
        // Without a logged-in user, the login screen is opened and this activity is asked to
        // finish.
        if (!(AppContext.getInstance().checkUser())) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
        // initview must run before initData, because initData uses the gridView that initview
        // looks up.
        initview();
        initData();
        requestUserjifen();
        requestListShop();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initview() {
        tv_jf = (TextView) findViewById(R.id.jifen_dangqian);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv = (ImageView) findViewById(R.id.iv_back);
        iv.setOnClickListener(this);
        gridView = (PullableGridView) findViewById(R.id.pull_gridvaiew);
        refreshLayoutview = (PullToRefreshLayout) findViewById(R.id.pull_layout);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_titlebar);
        final SharedPreferences preferences = getSharedPreferences("jixiuser", Context.MODE_PRIVATE);
        if (ThemeImage.WhetherFile(preferences.getString("name", ""), PATH)) {
            linearLayout.setBackground(new BitmapDrawable(PATH + preferences.getString("name", "") + "/header_bg_ios7@2x.png"));
        }
        refreshLayoutview.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Resetting to 1 makes later load-more requests count again from the first page.
                page = 1;
                requestListShop(pullToRefreshLayout);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Example: with totalpage 3 and page 3, load-more ends at once with code 0. With
                // page 2, page becomes 3 and that page is requested. Before any list response
                // totalpage is 0, so page 1 does not match and page 2 is requested.
                if (totalpage == page) {
                    Toast.makeText(JifenActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
                    pullToRefreshLayout.loadmoreFinish(0);
                } else {
                    // page is raised before the request, and the failure callback lowers it again.
                    page++;
                    requestListShop(pullToRefreshLayout, page);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void initData() {
        listShop = new ArrayList<>();
        // listShop is the list given to the adapter. The request callbacks change it and then call
        // notifyDataSetChanged.
        gridadapter = new PullGridViewAdapter(this, listShop);
        gridView.setAdapter(gridadapter);
        gridView.setOnItemClickListener(onItemClickListener);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The click position indexes listShop directly, and that item's cid is passed to
            // GiftViewActivity as the "cid" extra.
            startActivity(new Intent(JifenActivity.this, GiftViewActivity.class).putExtra("cid", listShop.get(i).getCid()));
        }
    };

    /**
     * Initial load of page 1 with 10 items. It appends without clearing, so it depends on listShop
     * still being empty from initData.
     */
    private void requestListShop() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        map.put("num", 10);
        ApiClient.requestNetHandle(this, AppConfig.request_shop, "", map, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    L.d("TAG", "积分商城:" + DecodeUtils.decodeUnicode(result));
                    // The response is unicode-decoded before fastjson parses it into a
                    // ListShopList.
                    String results = DecodeUtils.decodeUnicode(result);
                    listShopList = JSON.parseObject(results, ListShopList.class);
                    // An empty, missing or unparsed list leaves listShop, totalpage and the grid
                    // as they were.
                    if (listShopList != null && listShopList.getList() != null && listShopList.getList().size() > 0) {
                        listShop.addAll(listShopList.getList());
                        // totalpage arrives as a string. A non-numeric value makes
                        // Integer.parseInt throw NumberFormatException inside the callback.
                        totalpage = Integer.parseInt(listShopList.getTotalpage());
                        gridadapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {
                Toasts.showTips(JifenActivity.this, 0, "请检查网路");
                L.d("TAG", "信息错误:" + strMsg);
            }
        });
    }

    /**
     * Pull-down refresh: fetches page 1 again and replaces the list, then stops the refresh
     * indicator.
     */
    private void requestListShop(final PullToRefreshLayout pullToRefreshLayout) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        map.put("num", 10);
        ApiClient.requestNetHandle(this, AppConfig.request_shop, "", map, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    L.d("TAG", "积分商城:" + DecodeUtils.decodeUnicode(result));
                    String results = DecodeUtils.decodeUnicode(result);
                    listShopList = JSON.parseObject(results, ListShopList.class);
                    if (listShopList != null && listShopList.getList() != null && listShopList.getList().size() > 0) {
                        // The list is cleared only when the new page has items, so an empty
                        // refresh keeps the old items on screen.
                        listShop.clear();
                        listShop.addAll(listShopList.getList());
                        totalpage = Integer.parseInt(listShopList.getTotalpage());
                        gridadapter.notifyDataSetChanged();
                    }
                    pullToRefreshLayout.refreshFinish(0);
                }
            }

            @Override
            public void onFailure(String strMsg) {
                Toasts.showTips(JifenActivity.this, 0, "请检查网路");
                // Code 1 ends the refresh indicator in its failed state, where onSuccess passes 0.
                pullToRefreshLayout.refreshFinish(1);
                L.d("TAG", "信息错误:" + strMsg);
            }
        });
    }

    /**
     * The page parameter shadows the field, and its value is what is sent as "page".
     */
    private void requestListShop(final PullToRefreshLayout pullToRefreshLayout, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("num", 10);
        ApiClient.requestNetHandle(this, AppConfig.request_shop, "", map, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    L.d("TAG", "积分商城:" + DecodeUtils.decodeUnicode(result));
                    String results = DecodeUtils.decodeUnicode(result);
                    listShopList = JSON.parseObject(results, ListShopList.class);
                    if (listShopList != null && listShopList.getList() != null && listShopList.getList().size() > 0) {
                        listShop.addAll(listShopList.getList());
                        totalpage = Integer.parseInt(listShopList.getTotalpage());
                        gridadapter.notifyDataSetChanged();
                    }
                    // Load-more is reported done with code 0, whether or not items were added.
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }

            @Override
            public void onFailure(String strMsg) {
                Toasts.showTips(JifenActivity.this, 0, "请检查网路");
                // The field must be named through JifenActivity.this because the parameter shadows
                // it. Example: a failed load of page 3 sets page back to 2, so the next pull-up
                // asks for 3 again.
                JifenActivity.this.page--;
                pullToRefreshLayout.loadmoreFinish(1);
                L.d("TAG", "信息错误:" + strMsg);
            }
        });
    }


    /**
     * Loads the user info with no parameters and shows its "scores" value in tv_jf. A missing key
     * or bad JSON throws JSONException, which is caught, so the text is left unchanged.
     */
    private void requestUserjifen() {
        ApiClient.requestNetHandle(this, AppConfig.request_userinfo, "", null, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    L.d("TAG", "个人信息" + DecodeUtils.decodeUnicode(result));
                    String results = DecodeUtils.decodeUnicode(result);
                    try {
                        JSONObject object = new JSONObject(results);
                        tv_jf.setText("积分：" + object.getString("scores"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {

            }
        });
    }

    /**
     * Each call resets the configuration to defaults with setToDefaults and applies it. This keeps
     * values such as fontScale at 1 whatever the system setting is.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
