/*
 * Runs a password-change screen: the confirm button checks the three inputs locally and only then
 * calls requestPwd, which posts the old, new and confirmed passwords and reads a JSON status from
 * the reply. On success the new password is written to the "jixiUserInfo" preferences and the
 * screen closes. initView also applies an optional theme from a folder under PATH named by the
 * "name" entry in the "jixiuser" preferences, setting the title-bar background and title color.
 * getResources is overridden so every resource lookup uses a default configuration.
 */
package com.briravio.jixi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import http.ApiClient;
import http.AppConfig;
import http.AppContext;
import http.ResultListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

import utils.DecodeUtils;
import utils.L;
import utils.StringUtils;
import utils.ThemeImage;
import utils.Toasts;

/**
 * 描述：修改密码
 */

public class ModifyPwdActivity extends Activity{

    private Context mContext;
    private EditText ed_1,ed_2,ed_3;
    private TextView tv_title;
    private int red,green,blue,alpha;
    /**
     * Root under external storage that holds theme folders; a theme's files are read from PATH
     * plus the saved theme name plus a file name.
     */
    private final String PATH = Environment.getExternalStorageDirectory().getPath() + "/data/data/com.briravio.jixi/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.top_activity_modify_pwd);
        // When no user is logged in, the login screen is started and this activity finishes;
        // execution still continues into initView below.
        if (!AppContext.getInstance().checkUser()){
            startActivity(new Intent(this,LoginActivity.class));
            finish();
        }
        mContext =this;
        initView();
        
    }

    private void initView() {
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ed_1 = (EditText)findViewById(R.id.ed_pwd_f);
        ed_2 = (EditText)findViewById(R.id.ed_pwd_nf);
        ed_3 = (EditText)findViewById(R.id.ed_pwd_ncf);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText("修改密码");
        findViewById(R.id.tv_confim_f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Checks run in order and only the first failure is shown: empty old password, then
               // a new password outside 6 to 12 characters inclusive (5 is rejected, 12 accepted),
               // then a mismatched confirmation.
               if (StringUtils.isEmpty(ed_1.getText().toString())){
                   Toasts.showTips(mContext,R.mipmap.tips_error,"请输入原始密码");
               }else if (ed_2.getText().length() < 6 || ed_2.getText().length() > 12 ){
                   Toasts.showTips(mContext,R.mipmap.tips_error,"请输入6—12位新密码");
               }else if (!ed_2.getText().toString().equals(ed_3.getText().toString())){
                   Toasts.showTips(mContext,R.mipmap.tips_error,"两次输入的密码不一致");
               }else {
                   requestPwd();
               }
            }
        });

        RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.ll_titlebar);
        final SharedPreferences sp = getSharedPreferences("jixiuser", MODE_PRIVATE);
        // The theme is applied only when ThemeImage.WhetherFile reports a folder for the saved
        // name; with no saved name the lookup uses an empty string.
        if (ThemeImage.WhetherFile(sp.getString("name", ""),PATH)) {
            relativeLayout.setBackground(new BitmapDrawable(PATH + sp.getString("name", "") + "/header_bg_ios7@2x.png"));
            try {
                Map<String, Object> names = ThemeImage.getPlist(PATH + sp.getString("name", "") + "/ThemeConfig.plist");
                // The plist's title color entry is split into parts: indexes 0 to 2 are red, green
                // and blue, and index 3 is parsed as a decimal alpha.
                String[] titlecolor = ThemeImage.convertStrToArray((String) names.get("kNavigationBarTitleColor"));
                alpha = Integer.parseInt(titlecolor[3]);
                // Each color part has its first two characters dropped and the rest read as hex,
                // so "0x80" becomes "80" and then 128.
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
            // The color fields start at 0, and a parse failure stops at the failing part, so any
            // channel not reached stays 0 (black if none were read).
            tv_title.setTextColor(Color.rgb(red, green, blue));
        }
    }

    /**
     * Sends the form with the fixed action value "pass" under "dopost" plus the old, new and
     * confirmation passwords, showing a progress message while the request runs.
     */
    private void requestPwd(){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("dopost","pass");
        map.put("opwd",ed_1.getText().toString());
        map.put("pwd",ed_2.getText().toString());
        map.put("pwdc",ed_3.getText().toString());
        ApiClient.requestNetHandle(mContext, AppConfig.modify_userinfo, "提交中", map, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                if (result !=null){
                    L.d("TAG","修改密码：" + DecodeUtils.decodeUnicode(result));
                    // The reply's Unicode escapes are decoded before JSON parsing; the same
                    // decoding is also done once for the log line above.
                    String decoded = DecodeUtils.decodeUnicode(result);
                    try {
                        JSONObject jsonObject = new JSONObject(decoded);
                        int status = jsonObject.getInt("status");
                        String msg = jsonObject.getString("msg");
                        // Status 11 is the only success branch; any other status shows the
                        // server's msg as an error and keeps the screen open.
                        if (status == 11){
                            Toasts.showTips(mContext,R.mipmap.tips_success,msg);
                            SharedPreferences userInfo = getSharedPreferences("jixiUserInfo", MODE_PRIVATE);
                            SharedPreferences.Editor usereditor = userInfo.edit();
                            // The new password is read again from the field, so it is the text
                            // present when the reply arrives.
                            usereditor.putString("pwd", ed_2.getText().toString());
                            usereditor.commit();
                            finish();
                        }else {
                            Toasts.showTips(mContext,R.mipmap.tips_error,msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * Resets the configuration to defaults and applies it on every call, so system settings such
     * as font scale are ignored for this screen's resources.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
}
