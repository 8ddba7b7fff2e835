/*
 * Shows the details of one redeemed gift, whose id arrives as the "id" intent extra. onCreate
 * calls initview first, which binds the views and reads the id, then requestMyGift, which fetches
 * the record and fills the views from the JSON reply, so the two calls must stay in that order.
 * initview also applies the same optional theme as other screens, reading a background image and
 * title color from a folder under PATH named by the saved "name" preference. getResources forces a
 * default configuration on every lookup.
 */
package com.briravio.jixi;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import http.ApiClient;
import http.AppConfig;
import http.ResultListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

import utils.AppUtils;
import utils.DecodeUtils;
import utils.L;
import utils.ThemeImage;
import utils.Toasts;

/**
 * 描述：我的礼品
 */

public class MyGiftActivity extends AppCompatActivity {

    private ImageView iv;
    private TextView tv_name,tv_note,tv_price,tv_num,tv_times,tv_isfh,tv_postname,tv_title;
    /**
     * id is the gift record requested from the server; it is 0 when the intent carries no "id"
     * extra.
     */
    private int id,red,green,blue,alpha;
    private final String PATH = Environment.getExternalStorageDirectory().getPath() + "/data/data/com.briravio.jixi/";
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gift);
        initview();
        requestMyGift();
    }

    private void requestMyGift() {
        Map<String, Object> map = new HashMap<String, Object>();
        // id is put into the request map as an Integer.
        map.put("id",id);
        ApiClient.requestNetHandle(this, AppConfig.request_mygiftView, "", map, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                if (result !=null){
                    L.d("TAG","兑换详情:" + DecodeUtils.decodeUnicode(result));
                    String decoded= DecodeUtils.decodeUnicode(result);
                    try {
                        JSONObject jsonObject = new JSONObject(decoded);
                        // Every field is read with getString, so a missing key throws
                        // JSONException and the views after it stay unfilled.
                        tv_name.setText("商品名称：" + jsonObject.getString("giftname"));
                        tv_note.setText(jsonObject.getString("note"));
                        tv_price.setText("兑换积分：" + jsonObject.getString("price"));
                        tv_num.setText("兑换数量：" + jsonObject.getString("num"));
                        tv_times.setText("兑换时间：" + jsonObject.getString("times"));
                        // The image address is the fixed photo base URL followed by the reply's
                        // "litpic" value.
                        ImageLoader.getInstance().displayImage(AppConfig.photomainUrl+jsonObject.getString("litpic"), iv, AppUtils.image_display_options);
                        // Shipping state: "0" shows no courier data, while "1" and "2" also show
                        // courier name and tracking number; any other value leaves both views
                        // unchanged.
                        switch (jsonObject.getString("isfh")){
                            case "0":
                                tv_isfh.setText("未发货");
                                tv_postname.setText("快递详情：暂无快递信息");
                                break;
                            case "1":
                                tv_isfh.setText("已发货");
                                tv_postname.setText("快递详情："+jsonObject.getString("postname")+"  快递单号"+jsonObject.getString("postno"));
                                break;
                            case "2":
                                tv_isfh.setText("已收货");
                                tv_postname.setText("快递详情："+jsonObject.getString("postname")+"  快递单号"+jsonObject.getString("postno"));
                                break;
                            default:
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // A network failure shows a toast with icon id 0 and logs the error text.
                Toasts.showTips(MyGiftActivity.this,0,"请检查网路");
                L.d("TAG","信息错误:" +error);
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initview() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        Intent intent = getIntent();
        // Must run before requestMyGift, which sends this id.
        id = intent.getIntExtra("id", 0);
        iv = (ImageView) findViewById(R.id.mygift_iv_lictip);
        tv_name = (TextView) findViewById(R.id.mygift_tv_name);
        tv_note = (TextView) findViewById(R.id.mygift_tv_note);
        tv_price = (TextView) findViewById(R.id.mygift_tv_price);
        tv_num = (TextView) findViewById(R.id.mygift_tv_num);
        tv_times = (TextView) findViewById(R.id.mygift_tv_times);
        tv_isfh = (TextView) findViewById(R.id.mygift_tv_isfh);
        tv_postname = (TextView) findViewById(R.id.mygift_tv_postname);
        findViewById(R.id.my_gift_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.ll_titlebar);
        final SharedPreferences sp = getSharedPreferences("jixiuser", MODE_PRIVATE);
        // The theme is applied only when ThemeImage.WhetherFile finds a folder for the saved name
        // under PATH.
        if (ThemeImage.WhetherFile(sp.getString("name", ""),PATH)) {
            linearLayout.setBackground(new BitmapDrawable(PATH + sp.getString("name", "") + "/header_bg_ios7@2x.png"));
            try {
                Map<String, Object> names = ThemeImage.getPlist(PATH + sp.getString("name", "") + "/ThemeConfig.plist");
                String[] titlecolor = ThemeImage.convertStrToArray((String) names.get("kNavigationBarTitleColor"));
                alpha = Integer.parseInt(titlecolor[3]);
                // Color parts 0 to 2 lose their first two characters and are read as hex, e.g.
                // "0xff" gives 255; part 3 is read as decimal.
                red = Integer.parseInt(titlecolor[0].substring(2, titlecolor[0].length()), 16);
                green = Integer.parseInt(titlecolor[1].substring(2, titlecolor[1].length()), 16);
                blue = Integer.parseInt(titlecolor[2].substring(2, titlecolor[2].length()), 16);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // Channels that were not parsed because of an exception keep their earlier value,
            // initially 0.
            tv_title.setTextColor(Color.rgb(red, green, blue));
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // A fresh Configuration reset to defaults replaces the current one on each call,
        // overriding user settings such as font scale.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
}
