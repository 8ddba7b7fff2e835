/*
 * Shows a grid of on-demand items loaded from the URL passed by intent, with an optional title and
 * a "flag" that decides what a tap opens. The response is parsed with fastjson into DianBoInfo,
 * its items are appended to the list that backs DianBoAdapter, and the adapter is then notified.
 * Tapping an item opens the news detail screen for flag 1 or 2, and video playback for any other
 * flag. The title bar is themed from the stored theme folder, as on the other screens.
 */
package com.briravio.jixi;

import adapter.DianBoAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import entity.DianBoInfo;

import http.ApiClient;
import http.AppConfig;
import http.ResultListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import utils.L;
import utils.ThemeImage;

public class CenterInfoActivity extends Activity {

    private Context mContext;
    private GridView gv_dianbo;
    private DianBoAdapter adapter;
    /**
     * Without intent extras, title and url stay null and flag stays 0, so no title is set, nothing
     * is fetched and taps would open video playback.
     */
    private String title=null;
    private String url=null;
    private int flag=0;
    /**
     * The adapter holds this same list instance; it is only changed in place, so
     * notifyDataSetChanged is enough to refresh the grid.
     */
    List<DianBoInfo.ListBean> infos;
    private final String PATH = Environment.getExternalStorageDirectory().getPath() + "/data/data/com.briravio.jixi/";
    private int alpha;
    private int red;
    private int green;
    private int blue;
    private TextView tv_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_info);
        mContext=this;
        if (getIntent().getExtras()!=null){
            title=getIntent().getStringExtra("title");
            url=getIntent().getStringExtra("url");
            flag=getIntent().getIntExtra("flag",0);
        }
        // initView must find the grid before initData attaches the adapter, and both must run
        // before the request, because its callback writes to infos and the adapter.
        initView();
        initData();
        // With no url the grid stays empty.
        if (url!=null){
            requestDianBoInfo();
        }
    }

    private void initView() {
        tv_title= (TextView) findViewById(R.id.tv_title);
        if (title!=null){
            tv_title.setText(title);
        }
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gv_dianbo= (GridView) findViewById(R.id.gv_dianbo);
        RelativeLayout ll_title = (RelativeLayout) findViewById(R.id.ll_titlebar);
        SharedPreferences sp=getSharedPreferences("jixiuser",MODE_PRIVATE);
        if (ThemeImage.WhetherFile(sp.getString("name",""),PATH)) {

            // The background is set before the plist is read, so a plist failure still leaves the
            // themed image in place.
            Drawable drawable= new BitmapDrawable(PATH + sp.getString("name","")+"/header_bg_ios7@2x.png");
            ll_title.setBackground(drawable);
            try {
                Map<String,Object> map=ThemeImage.getPlist(PATH + sp.getString("name","")+"/ThemeConfig.plist");
                String[] s = ThemeImage.convertStrToArray((String) map.get("kNavigationBarTitleColor"));
                alpha = Integer.parseInt(s[3]);
                red = Integer.parseInt(s[0].substring(2,s[0].length()),16);
                green = Integer.parseInt(s[1].substring(2,s[1].length()),16);
                blue = Integer.parseInt(s[2].substring(2,s[2].length()),16);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            tv_title.setTextColor(Color.rgb(red,green,blue));

        }
    }

    private void initData() {
        infos=new ArrayList<>();
        adapter=new DianBoAdapter(mContext,infos);
        gv_dianbo.setAdapter(adapter);
        gv_dianbo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // Taps on an empty list are ignored; otherwise position indexes infos directly.
                if (infos.size()>0){
                    L.d("TAG","点播界面:"+infos.get(position).getShip());
                    // Flag 1 or 2 opens news detail by item id. Every other value, including the
                    // default 0, plays the item's video.
                    if (flag==1|flag==2){
                        startActivity(new Intent(mContext,NewsDetialActivity.class).putExtra("newsId",infos.get(position).getId()));
                    }else {
                        // The video URL is AppConfig.mainUrl followed by the item's ship path, and
                        // the id is passed along as "newsId".
                        startActivity(new Intent(mContext,PlayVideoActivity.class)
                                .putExtra("url", AppConfig.mainUrl+infos.get(position).getShip())
                                .putExtra("newsId",infos.get(position).getId()));
                    }
                }
            }
        });
    }

    private void requestDianBoInfo() {
        //请求点播界面的数据
        ApiClient.requestNetHandle(mContext, url, "", null, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                if (result!=null){
                    L.d("TAG","成功获取点播的数据:"+result);
                    DianBoInfo dianBoInfo = JSON.parseObject(result, DianBoInfo.class);
                    // A null body, a null list or an empty list leaves infos unchanged. Items are
                    // appended rather than replaced.
                    if (dianBoInfo!=null&&
                            dianBoInfo.getList()!=null&&
                            dianBoInfo.getList().size()>0){
                        infos.addAll(dianBoInfo.getList());
                    }
                }
                // The grid refreshes even when the result was null.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String result) {
                // A failed request is only logged; the grid keeps whatever it already showed.
                L.d("TAG","失败获取点播的数据:"+result);
            }


        });
    }
    /**
     * 此方法可以防止 字体和系统设置里的字体大小相关联
     */
    @Override
    public Resources getResources() {
        // Every lookup resets the configuration to defaults before returning the resources.
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }
}
