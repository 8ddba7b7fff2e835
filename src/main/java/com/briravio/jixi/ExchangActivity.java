/*
 * Shows the user's redeemed gifts in a pull-to-refresh grid, ten per page, and opens a gift's
 * detail when one is tapped. onCreate finds the views, applies an optional theme from external
 * storage, binds an adapter over mylist, then asks for page 1. Each reply is Unicode-decoded and
 * parsed with fastjson into a MygiftList, and its items go into mylist, the one list the adapter
 * shows; totalpage comes from the same reply. Pulling down reloads page 1 and replaces the list,
 * while pulling up asks for page+1 and appends, with page and totalpage shared between the
 * listener and the three request methods.
 */
package com.briravio.jixi;

import adapter.MygiftAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import entity.Mygift;
import entity.MygiftList;

import http.ApiClient;
import http.AppConfig;
import http.ResultListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import utils.DecodeUtils;
import utils.L;
import utils.ThemeImage;
import utils.Toasts;

import view.PullToRefreshLayout;
import view.PullableGridView;

/**
 * 已兑换商品页面
 */
public class ExchangActivity extends AppCompatActivity implements View.OnClickListener{



    private ImageView iv_back;
    private PullableGridView gridView;
    /**
     * Backing list created here and handed to MygiftAdapter; request callbacks change it in place
     * and then call notifyDataSetChanged, so it must not be replaced by a new list object.
     */
    private List<Mygift> mylist;
    /**
     * Holds the most recently parsed reply.
     */
    private MygiftList mygiftlist;
    private MygiftAdapter mygiftAdapter;
    private TextView tv_title;
    /**
     * Highest page requested so far, less a failed one; it starts at 1 to match the first request.
     */
    private int page = 1;
    /**
     * Page count from the latest non-empty reply; it stays 0 until one arrives.
     */
    private int totalpage;
    private PullToRefreshLayout refreshLayoutview;
    private LinearLayout linearLayout;
    /**
     * Filled from the theme plist; t2, t3 and t4 become the red, green and blue of the title text.
     */
    private int t1,t2,t3,t4;
    /**
     * Theme folders sit under this directory, one per theme name saved in the "jixiuser"
     * preferences.
     */
    private final String PATH = Environment.getExternalStorageDirectory().getPath() + "/data/data/com.briravio.jixi/";


    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchang);
        // initview must run first, because initData binds the adapter to gridView, which initview
        // looks up; requestMyGift then fills the list that the adapter reads.
        initview();
        initData();
        requestMyGift();
    }

    private void initData() {
        mylist = new ArrayList<>();
        mygiftAdapter = new MygiftAdapter(mylist,this);
        gridView.setAdapter(mygiftAdapter);
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initview() {
        iv_back = (ImageView) findViewById(R.id.exchang_iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        linearLayout = (LinearLayout) findViewById(R.id.ll_titlebar);
        gridView = (PullableGridView) findViewById(R.id.exchang_pull_gridview);
        gridView.setOnItemClickListener(onItemClickListener);

        // The theme name under "name" picks a folder below PATH, and the header is styled only
        // when ThemeImage.WhetherFile reports that folder present.
        SharedPreferences preferences = getSharedPreferences("jixiuser",MODE_PRIVATE);
        if(ThemeImage.WhetherFile(preferences.getString("name",""),PATH)) {

            linearLayout.setBackground(new BitmapDrawable(PATH + preferences.getString("name", "")
                    + "/header_bg_ios7@2x.png"));
            //解析plist
            try {
                @SuppressWarnings("unchecked")
                Map<String, String> name_value = ThemeImage.getPlist(PATH + preferences.getString("name", "")
                        + "/ThemeConfig.plist");
                String kNavigationBarTitleColor = name_value.get("kNavigationBarTitleColor");
                // convertStrToArray splits the colour string: items 0 to 2 are hex channels with a
                // two-character prefix, and item 3 is read as decimal.
                String[] rgb_value = ThemeImage.convertStrToArray(kNavigationBarTitleColor);
                t1 = Integer.parseInt(rgb_value[3]);
                // Drops the first two characters and reads the rest as base 16, so "0xFF" gives
                // 255.
                t2 = Integer.parseInt(rgb_value[0].substring(2, rgb_value[0].length()), 16);
                t3 = Integer.parseInt(rgb_value[1].substring(2, rgb_value[1].length()), 16);
                t4 = Integer.parseInt(rgb_value[2].substring(2, rgb_value[2].length()), 16);

            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // Parser, I/O and value errors are caught. After one, t2 to t4 keep their earlier values
            // (0 on first run), so the title is drawn black.
            tv_title.setTextColor(Color.rgb(t2, t3, t4));
        }
        refreshLayoutview = (PullToRefreshLayout) findViewById(R.id.exchang_pull_layout);
        refreshLayoutview.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A refresh restarts paging at page 1, so the next load-more asks for page 2.
                page = 1;
                requestMyGift(pullToRefreshLayout);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Example: with totalpage 3 and page 3, no request is sent and the footer is
                // closed with 0; with page 2, page moves to 3 and that page is loaded. Before any
                // reply totalpage is 0, so page 1 goes on to 2.
                if (totalpage == page){
                    Toast.makeText(ExchangActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
                    pullToRefreshLayout.loadmoreFinish(0);
                }else {
                    page++;
                    requestMyGift(pullToRefreshLayout, page);
                }
            }
        });
    }
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes mylist, the same list the adapter draws, so the tapped cell's gid
            // is sent as the "id" extra.
            startActivity(new Intent(ExchangActivity.this,MyGiftActivity.class).putExtra("id",mylist.get(position).getGid()));
        }
    };
/**
 * First load, called from onCreate: asks for page 1 with ten items and appends them to the still
 * empty list; there is no refresh layout to close.
 */
private void requestMyGift(){
    Map<String,Object> map = new HashMap<>();
    map.put("page",1);
    map.put("num",10);
    ApiClient.requestNetHandle(ExchangActivity.this, AppConfig.request_mygift, "", map, new ResultListener() {
        @Override
        public void onSuccess(String data) {
            if(data != null){
                L.d("TAG","已兑换商品："+ DecodeUtils.decodeUnicode(data));
                String decodedata = DecodeUtils.decodeUnicode(data);
                mygiftlist = JSON.parseObject(decodedata, MygiftList.class);
                // An empty or missing list leaves mylist and totalpage as they were.
                if(mygiftlist != null &&  mygiftlist.getList()!=null && mygiftlist.getList().size()>0) {
                    mylist.addAll(mygiftlist.getList());
                    // getTotalpage returns text, which is read as a decimal int.
                    totalpage = Integer.parseInt(mygiftlist.getTotalpage());
                    mygiftAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFailure(String error) {
            Toasts.showTips(ExchangActivity.this, 0, "请检查网路");
            L.d("TAG", "信息错误:" + error);
        }
    });
}
    /**
     * Load-more appends page p. The footer is closed with 0 only when a reply body arrives, and
     * with 1 on failure, which also gives the page back so the next load-more asks for p again.
     */
    private void requestMyGift(final PullToRefreshLayout pullToRefreshLayout, int p ){
        Map<String,Object> map = new HashMap<>();
        map.put("page",p);
        map.put("num",10);
        ApiClient.requestNetHandle(ExchangActivity.this, AppConfig.request_mygift, "", map, new ResultListener() {
            @Override
            public void onSuccess(String data) {
                if(data != null){
                    L.d("TAG","已兑换商品："+ DecodeUtils.decodeUnicode(data));
                    String decodedata = DecodeUtils.decodeUnicode(data);
                    mygiftlist = JSON.parseObject(decodedata, MygiftList.class);
                    if(mygiftlist != null &&  mygiftlist.getList()!=null && mygiftlist.getList().size()>0) {
                        mylist.addAll(mygiftlist.getList());
                        totalpage = Integer.parseInt(mygiftlist.getTotalpage());
                        mygiftAdapter.notifyDataSetChanged();
                    }
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }

            @Override
            public void onFailure(String error) {
                Toasts.showTips(ExchangActivity.this, 0, "请检查网路");
                page--;
                pullToRefreshLayout.loadmoreFinish(1);
                L.d("TAG", "信息错误:" + error);
            }
        });
    }
    /**
     * Pull-down refresh: reloads page 1 and, when the reply has items, clears mylist before adding
     * them, so earlier pages drop away.
     */
    private void requestMyGift(final PullToRefreshLayout pullToRefreshLayout){
        Map<String,Object> map = new HashMap<>();
        map.put("page",1);
        map.put("num",10);
        ApiClient.requestNetHandle(ExchangActivity.this, AppConfig.request_mygift, "", map, new ResultListener() {
            @Override
            public void onSuccess(String data) {
                if(data != null){
                    L.d("TAG","已兑换商品："+ DecodeUtils.decodeUnicode(data));
                    String decodedata = DecodeUtils.decodeUnicode(data);
                    mygiftlist = JSON.parseObject(decodedata, MygiftList.class);
                    if(mygiftlist != null &&  mygiftlist.getList()!=null && mygiftlist.getList().size()>0) {
                        // Cleared only inside this branch, so an empty reply keeps the old items
                        // on screen.
                        mylist.clear();
                        mylist.addAll(mygiftlist.getList());
                        totalpage = Integer.parseInt(mygiftlist.getTotalpage());
                        mygiftAdapter.notifyDataSetChanged();
                    }
                    // Closes the header with 0 whenever a body arrives; the failure path below
                    // closes it with 1.
                    pullToRefreshLayout.refreshFinish(0);
                }
            }

            @Override
            public void onFailure(String error) {
                Toasts.showTips(ExchangActivity.this, 0, "请检查网路");
                pullToRefreshLayout.refreshFinish(1);
                L.d("TAG", "信息错误:" + error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the back arrow is registered with this listener.
            case R.id.exchang_iv_back:
                finish();
                break;
        }
    }

    /**
     * 重写系统字体大小不影响显示
     * 重写resources
     *
     */
    @Override
    public Resources getResources() {
        // setToDefaults resets the font scale, and updateConfiguration applies that to the shared
        // Resources on every call, so text sizes ignore the system font setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
