/*
 * Shows a gift-redemption form for the gift passed in by intent (its "cid" and picture path
 * "litpic"), validates the buyer's name, phone, address and quantity, and posts them to
 * AppConfig.request_buygift. A reply with status 6 shows the server message as a success tip and
 * closes the screen; any other status shows it as an error and keeps the form. If the theme folder
 * named by the "name" entry in the "jixiuser" preferences exists under PATH, the title bar takes
 * its text colour from that folder's ThemeConfig.plist and its background from an image in the
 * same folder. initview must run before initData, because initData uses the views and the litpic
 * value that initview sets.
 */
package com.briravio.jixi;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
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
import utils.StringUtils;
import utils.ThemeImage;
import utils.Toasts;

public class BuyGiftyActivity extends AppCompatActivity implements View.OnClickListener{
    private int cid;
    private String msg;
    private int status;
    private TextView tv;
    private EditText et_name,et_phone,et_address,et_num;
    private String litpic;
    private ImageView iv_back;
    private ImageView iv;

    /**
     * Base directory for theme folders; each theme is a subfolder named by the stored "name"
     * preference.
     */
    private final String PATH = Environment.getExternalStorageDirectory().getPath() + "/data/data/com.briravio.jixi/";
    private int alpha;
    /**
     * red, green and blue hold the title colour channels; they stay 0 unless the plist is parsed,
     * so an unreadable theme turns the title black.
     */
    private int red;
    private int green;
    private int blue;
    private LinearLayout ll_title;
    private TextView tv_title;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_gifty);
        initview();
        initData();
    }

    private void initData() {
        tv.setOnClickListener(this);
        ImageLoader.getInstance().displayImage(AppConfig.photomainUrl + litpic, iv, AppUtils.image_display_options);
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initview() {
        // Picture path that initData appends to AppConfig.photomainUrl.
        litpic = getIntent().getStringExtra("litpic");
        // Gift id sent as "cid"; it is 0 when the intent carries no such extra.
        cid = getIntent().getIntExtra("cid", 0);
        iv_back = (ImageView) findViewById(R.id.buy_back);
        iv_back.setOnClickListener(this);
        iv = (ImageView) findViewById(R.id.buy_iv_lictip);
        tv = (TextView) findViewById(R.id.buy_tv_dh);
        et_name = (EditText) findViewById(R.id.buy_et_name);
        et_phone = (EditText) findViewById(R.id.buy_et_phone);
        et_address = (EditText) findViewById(R.id.buy_et_address);
        et_num = (EditText) findViewById(R.id.buy_et_num);

        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_title = (LinearLayout) findViewById(R.id.ll_titlebar);
        SharedPreferences sp=getSharedPreferences("jixiuser",MODE_PRIVATE);
        if (ThemeImage.WhetherFile(sp.getString("name",""),PATH)){
            try {
                Map<String,Object> map=ThemeImage.getPlist(PATH + sp.getString("name","")+"/ThemeConfig.plist");
                // The colour entry splits into at least four parts: the first three are hex with a
                // two-character prefix, the fourth is a decimal alpha. For example, a part "0xFF"
                // becomes "FF" after substring(2), which parses to 255.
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
            // The title bar background is the header image from the same theme folder.
            Drawable drawable= new BitmapDrawable(PATH + sp.getString("name","")+"/header_bg_ios7@2x.png");
            ll_title.setBackground(drawable);

        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.buy_back:
                finish();
                break;
            case R.id.buy_tv_dh:
                // Checks run in order, and the first one that fails shows its error tip and
                // returns. Only one tip appears per tap, and no request is sent until every field
                // passes.
                if(StringUtils.isEmpty(et_name.getText().toString())){
                    Toasts.showTips(BuyGiftyActivity.this, R.mipmap.tips_error,"请输入收货姓名");
                    return;
                }
                if(!StringUtils.isMobileNum(et_phone.getText().toString())){
                    Toasts.showTips(BuyGiftyActivity.this, R.mipmap.tips_error,"请正确输入收货电话");
                    return;
                }
                if(StringUtils.isEmpty(et_address.getText().toString())){
                    Toasts.showTips(BuyGiftyActivity.this, R.mipmap.tips_error,"收货地址不能为空");
                    return;
                }
                // Quantity must be non-empty and pass StringUtils.isNumber; it is still sent as
                // the raw text.
                if(StringUtils.isEmpty(et_num.getText().toString()) || !StringUtils.isNumber(et_num.getText().toString())){
                    Toasts.showTips(BuyGiftyActivity.this, R.mipmap.tips_error,"请正确输入你要兑换的数量");
                    return;
                }
                requestBuy();
                break;
        }
    }
    private void requestBuy() {
        // cid goes in as an int and the other fields as the text typed, under the keys the
        // endpoint reads.
        Map<String,Object> map = new HashMap<>();
        map.put("cid", cid);
        map.put("num", et_num.getText().toString());
        map.put("name", et_name.getText().toString());
        map.put("mobile", et_phone.getText().toString());
        map.put("addr", et_address.getText().toString());
        ApiClient.requestNetHandle(this, AppConfig.request_buygift,null,map,new ResultListener() {
            @Override
            public void onSuccess(String result) {
                // A null result produces no tip and leaves the form open.
                if(result != null){
                    L.d("TAG","兑换详情:"+DecodeUtils.decodeUnicode(result));
                    // The reply is parsed after DecodeUtils.decodeUnicode, the same text that was
                    // logged above.
                    String json= DecodeUtils.decodeUnicode(result);
                    try {
                        JSONObject jsonObject=new JSONObject(json);
                        // getInt and getString throw JSONException when "status" or "msg" is
                        // missing, which sends control to the catch below.
                        status = jsonObject.getInt("status");
                        msg = jsonObject.getString("msg");
                        // Only status 6 counts as success. Any other code keeps the screen open so
                        // the user can edit the form and retry.
                        if(status == 6){
                            Toasts.showTips(BuyGiftyActivity.this, R.mipmap.tips_success,msg);
                            finish();
                        }else{
                            Toasts.showTips(BuyGiftyActivity.this, R.mipmap.tips_error,msg);
                        }
                    } catch (JSONException e) {
                        // A malformed response gets the same tip as a failed request, and the
                        // form stays open.
                        e.printStackTrace();
                        Toasts.showTips(BuyGiftyActivity.this, 0,"请检查网路");
                    }
                }
            }

            @Override
            public void onFailure(String s) {
                // On a network failure the user sees a generic tip with icon 0, the cause is only
                // logged, and the form stays filled in.
                Toasts.showTips(BuyGiftyActivity.this, 0,"请检查网路");
                L.d("TAG","信息错误:"+s);
            }
        });
    }
    /**
     * 此方法可以防止 字体和系统设置里的字体大小相关联
     */
    @Override
    public Resources getResources() {
        // This runs on every getResources call, so each resource lookup first resets the
        // configuration to defaults before returning.
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

}
