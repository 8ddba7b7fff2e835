/*
 * Shows one gift's detail and lets the user go on to redeem it. The gift id arrives as the "cid"
 * intent extra. onCreate styles the header from the optional theme, then requests the detail,
 * whose reply fills the name, note, price, stock and picture and records the picture name. The
 * redeem button passes cid and that picture name to BuyGiftyActivity. An App Indexing client built
 * in onCreate is connected in onStart and disconnected in onStop, each time with a matching view
 * action.
 */
package com.briravio.jixi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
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
 * 商品详情界面
 */
public class GiftViewActivity extends AppCompatActivity implements View.OnClickListener{

    private TextView tv_giftname,tv_note,tv_price,tv_stock,tv_dh;
    private TextView tv_title;
    private ImageView iv;
    /**
     * Picture name from the latest detail reply; it is null until one arrives and is passed on
     * unchanged to the redeem screen.
     */
    private String litpic;
    /**
     * Gift id from the intent; it is 0 when the extra is missing, and that 0 is still sent as the
     * request id.
     */
    private int cid;
    private final String PATH = Environment.getExternalStorageDirectory().getPath() + "/data/data/com.briravio.jixi/";
    private int t1,t2,t3,t4;
    /**
     * App Indexing API client.
     */
    private GoogleApiClient client;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_view);
        initview();
        initData();
        requestShop();
        // Built here so that onStart, which runs after onCreate, can connect it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    private void initData() {
        // Wires the redeem button, separately from the back button set in initview.
        tv_dh.setOnClickListener(this);
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initview() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Read before requestShop runs in onCreate, so the request carries this id.
        cid = getIntent().getIntExtra("cid",0);
        findViewById(R.id.gift_back).setOnClickListener(this);
        iv = (ImageView) findViewById(R.id.gift_iv_lictip);//图片
        tv_dh = (TextView) findViewById(R.id.gift_tv_dh);//兑换
        tv_giftname = (TextView) findViewById(R.id.gift_tv_name);//名称
        tv_note = (TextView) findViewById(R.id.gift_tv_note);//简介
        tv_price = (TextView) findViewById(R.id.gift_tv_price);//兑换积分
        tv_stock = (TextView) findViewById(R.id.gift_tv_stock);//商品库存

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_titlebar);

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
                String[] rgb_value = ThemeImage.convertStrToArray(kNavigationBarTitleColor);
                t1 = Integer.parseInt(rgb_value[3]);
                // Drops two prefix characters, then reads base 16: "0x33" gives 51.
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.gift_back:
                finish();
                    break;
            case R.id.gift_tv_dh:
                // Both values go as extras; litpic lets the next screen show the same picture.
                startActivity(new Intent(GiftViewActivity.this,BuyGiftyActivity.class).putExtra("cid",cid).putExtra("litpic",litpic));
                break;
        }
    }

    private void requestShop(){
        Map<String,Object> mapvalue = new HashMap<>();
        // The gift id is the only request parameter.
        mapvalue.put("id",cid);
        ApiClient.requestNetHandle(GiftViewActivity.this, AppConfig.request_giftview, "", mapvalue, new ResultListener() {
            @Override
            public void onSuccess(String data) {
                if(data != null) {
                    L.d("TAG","商品详情:"+DecodeUtils.decodeUnicode(data));
                        String decodedata = DecodeUtils.decodeUnicode(data);
                    try {
                        // Fields are set in order, and getString and getInt throw JSONException on
                        // a missing or wrongly typed key. A reply without "stock" therefore still
                        // fills the name, note and price, while the stock and picture keep their
                        // layout content.
                        JSONObject jsonObject = new JSONObject(decodedata);
                        tv_giftname.setText("商品名称：" + jsonObject.getString("giftname"));
                        tv_note.setText(jsonObject.getString("note"));
                        tv_price.setText("兑换积分:" + jsonObject.getInt("price"));
                        tv_stock.setText("商品库存:" + jsonObject.getInt("stock"));
                        litpic = jsonObject.getString("litpic");
                        // The image URL is AppConfig.photomainUrl followed by the picture name,
                        // loaded with the shared display options.
                        ImageLoader.getInstance().displayImage(AppConfig.photomainUrl + jsonObject.getString("litpic"), iv, AppUtils.image_display_options);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // Failure only informs the user; no field is cleared and no retry follows.
                Toasts.showTips(GiftViewActivity.this, 0, "请检查网路");

                L.d("TAG", "信息错误:" + error);
            }
        });
    }

    /**
     * 重写系统字体大小不影响显示
     * 重写resources
     *
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client is connected before the view action starts, so the action is tied to a
        // connected client.
        client.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "GiftView Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.briravio.jixi/http/host/path")
        );
        // Paired with the end call in onStop, which builds an identical action.
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();

        // The title and both URIs match those in onStart, so end refers to the same action that
        // start began.
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "GiftView Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.briravio.jixi/http/host/path")
        );
        // The view is ended while the client is still connected; disconnecting comes last.
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }
}
