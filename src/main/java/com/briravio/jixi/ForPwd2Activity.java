/*
 * Runs the second step of a password reset: the user types a new password twice, and on submit the
 * two fields are checked and sent to the server. onClick validates in order, then requestNextStep
 * posts step "2" with both values. A reply with status 8 closes the login and verification screens
 * through their static instance fields before opening a new LoginActivity. Any other status shows
 * the server's message, and a failed request shows the error text.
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

import com.alibaba.fastjson.JSON;

import entity.StatusInfo;

import http.ApiClient;
import http.AppConfig;
import http.ResultListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import utils.L;
import utils.StringUtils;
import utils.ThemeImage;
import utils.Toasts;

public class ForPwd2Activity extends Activity implements View.OnClickListener{

    private EditText ed_pwd;
    private EditText ed_cpwd;
    /**
     * Set to this in onCreate before initView, and used for every toast and intent.
     */
    private Context mContext;
    private TextView tv_title;
    /**
     * The theme root directory; the folder name below it comes from the "jixiuser" preferences.
     */
    private final String PATH = Environment.getExternalStorageDirectory().getPath() + "/data/data/com.briravio.jixi/";
    private int t1,t2,t3,t4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_pwd2);
        mContext = this;
        initView();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("忘记密码");
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.bt_cpwd2).setOnClickListener(this);
        ed_pwd = (EditText) findViewById(R.id.ed_pwd_p2);
        ed_cpwd = (EditText) findViewById(R.id.ed_cpwd);
        RelativeLayout linearLayout = (RelativeLayout) findViewById(R.id.ll_titlebar);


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
                // Hex channel after a two-character prefix: "0x80" gives 128.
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
            case R.id.ll_back:
                finish();
                break;
            case R.id.bt_cpwd2:
                // Checks run in order and stop at the first one that fails: empty new password,
                // empty confirmation, then mismatch. For example, "abc" against "abd" is rejected
                // before any request is sent.
                if(StringUtils.isEmpty(ed_pwd.getText().toString())){
                    Toasts.showTips(mContext, R.mipmap.tips_error,"请输入新密码");
                }
                else if(StringUtils.isEmpty(ed_cpwd.getText().toString())){
                    Toasts.showTips(mContext,R.mipmap.tips_error,"请输入确认密码");
                }
                else if(!ed_pwd.getText().toString().equals(ed_cpwd.getText().toString())){
                    Toasts.showTips(mContext,R.mipmap.tips_error,"两次密码不一致,请重新输入!");
                }else{
                    requestNextStep();
                }
                break;
        }

    }


    private void requestNextStep(){
        Map<String,Object> map = new HashMap<>();
        // The request is marked as step 2, and both the password and its confirmation are sent.
        map.put("step","2");
        map.put("pwd",ed_pwd.getText().toString());
        map.put("pwdc",ed_cpwd.getText().toString());
        ApiClient.requestNetHandle(ForPwd2Activity.this, AppConfig.modify_findpwd, "提交中...", map, new ResultListener() {
            @Override
            public void onSuccess(String data) {
                if(data != null) {
                    L.d("TAG","第二步返回的信息:"+data);
                    StatusInfo statusInfo = JSON.parseObject(data,StatusInfo.class);
                    // Only status 8 takes the branch with the success icon; other codes show the
                    // returned message with the error icon.
                    if(statusInfo.getStatus() == 8){
                        Toasts.showTips(mContext,R.mipmap.tips_success,statusInfo.getMsg());
                        //关闭LoginActivity
                        LoginActivity.instance.finish();
                        //关闭验证页面
                        Activity_messagecheck.messageActivity.finish();
                        // The old login and verification screens are closed first, so the new
                        // LoginActivity opens above whatever lay beneath them, and finish then
                        // removes this screen too.
                        startActivity(new Intent(mContext,LoginActivity.class));
                        finish();
                    }else{
                        // Prefixing "" turns a null message into the text "null" instead of
                        // passing null.
                        Toasts.showTips(mContext,R.mipmap.tips_error,""+statusInfo.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // The error text from ApiClient is shown unchanged.
                Toasts.showTips(mContext,R.mipmap.tips_error,error);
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
        // A fresh default Configuration is applied to the shared Resources each time they are
        // fetched.
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
