/*
 * Takes an account and password, logs in through ApiClient, and on success stores both in the
 * "jixiUserInfo" preferences. It then loads the user info, saves it through AppContext and closes.
 * Login starts either from the login button, once both fields are non-empty, or from a "regLogin"
 * broadcast carrying username and password. The broadcast fills the fields and logs in without
 * that check on the EditTexts. The receiver is registered in onCreate and unregistered in
 * onDestroy. When a theme folder exists, the title bar takes its background and title color from
 * it.
 */
package com.briravio.jixi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import entity.RegisterStatusInfo;
import entity.UserInfo;

import http.ApiClient;
import http.AppConfig;
import http.AppContext;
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

public class LoginActivity extends Activity implements View.OnClickListener {

    private TextView tv_title;
    private EditText ed_phone, ed_pwd;
    private Context mContext;
    /**
     * Set to the newest LoginActivity in each onCreate.
     */
    static Activity instance;
    private final String PATH = Environment.getExternalStorageDirectory().getPath() + "/data/data/com.briravio.jixi/";
    /**
     * Filled from the theme's title-color entry. Only t2, t3 and t4 feed Color.rgb.
     */
    private int t1, t2, t3, t4;
    /**
     * Hold the last credentials received by the broadcast receiver.
     */
    private String username, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.top_activity_login);
        mContext = this;
        instance = this;
        initView();
        // initView runs first so that ed_phone and ed_pwd exist before any broadcast can fill
        // them.
        registerBroadcastReceiver();
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("regLogin")) {
                // A broadcast without extras is ignored.
                if (intent.getExtras() == null) {
                    return;
                }
                username = intent.getExtras().getString("username");
                password = intent.getExtras().getString("password");

                // Both values must be non-empty. They are written into the EditTexts because
                // requestLogin reads its parameters from there, not from these fields.
                if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(password)) {
                    ed_phone.setText(username);
                    ed_pwd.setText(password);
                    requestLogin();
                }
            }
        }
    };

    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("regLogin");
        // 注册广播: only senders holding the app's signature permission (the app itself) reach it
        registerReceiver(mBroadcastReceiver, myIntentFilter, "com.briravio.jixi.permission.REG_LOGIN", null);
    }

    private void initView() {

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("会员登录");
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_register_l).setOnClickListener(this);
        findViewById(R.id.tv_forpwd_l).setOnClickListener(this);

        ed_phone = (EditText) findViewById(R.id.ed_phone_l);
        ed_pwd = (EditText) findViewById(R.id.ed_pwd_l);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.ll_titlebar);
        final SharedPreferences preferences = getSharedPreferences("jixiuser", Context.MODE_PRIVATE);
        // Same theme check as the header image. The plist in the same theme folder supplies the
        // title color.
        if (ThemeImage.WhetherFile(preferences.getString("name", ""), PATH)) {
            layout.setBackground(new BitmapDrawable(PATH + preferences.getString("name", "") + "/header_bg_ios7@2x.png"));
            try {
                // 取得标题颜色的字符串数组
                String[] stringArray = ThemeImage.convertStrToArray((String) ThemeImage.getPlist(PATH + preferences.getString("name", "") + "/ThemeConfig.plist").get("kNavigationBarTitleColor"));
                // The array needs at least four entries. Entries 0 to 2 have their first two
                // characters cut off and are read as hex, for example "0x80" becomes "80", which
                // is 128. Entry 3 is read as decimal.
                t1 = Integer.parseInt(stringArray[3]);
                t2 = Integer.parseInt(stringArray[0].substring(2, stringArray[0].length()), 16);
                t3 = Integer.parseInt(stringArray[1].substring(2, stringArray[1].length()), 16);
                t4 = Integer.parseInt(stringArray[2].substring(2, stringArray[2].length()), 16);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            tv_title.setTextColor(Color.rgb(t2, t3, t4));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_login:
                // The account is checked before the password, so only the first empty field is
                // reported.
                if (StringUtils.isEmpty(ed_phone.getText().toString())) {
                    Toasts.showTips(mContext, R.mipmap.tips_error, "请输入帐号");
                } else if (StringUtils.isEmpty(ed_pwd.getText().toString())) {
                    Toasts.showTips(mContext, R.mipmap.tips_error, "请输入密码");
                } else {
                    requestLogin();
                }
                break;

            case R.id.tv_register_l://注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forpwd_l://忘记密码
                startActivity(new Intent(this, Activity_messagecheck.class));
                break;
        }
    }

    /**
     * Sends the current contents of both EditTexts as "userid" and "pwd".
     */
    private void requestLogin() {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", ed_phone.getText().toString());
        map.put("pwd", ed_pwd.getText().toString());
        ApiClient.requestNetHandle(mContext, AppConfig.request_login, "登录中...", map,
                new ResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            RegisterStatusInfo status = JSON.parseObject(result, RegisterStatusInfo.class);
                            // Only status 6 is treated as a successful login. Any other status
                            // just shows the returned message.
                            if (status.getStatus() == 6) {
                                Toasts.showTips(mContext, R.mipmap.tips_success, status.getMsg().toString());
                                SharedPreferences uPProperty = getSharedPreferences("jixiUserInfo", Context.MODE_PRIVATE);
                                SharedPreferences.Editor usereditor = uPProperty.edit();
                                usereditor.putString("userid", ed_phone.getText().toString());
                                usereditor.putString("pwd", ed_pwd.getText().toString());
                                // commit writes synchronously, so the credentials are stored
                                // before the user-info request starts.
                                usereditor.commit();
                                requestUserInfo();
                            } else {
                                Toasts.showTips(mContext, R.mipmap.tips_error, status.getMsg());
                            }

                            // Logs the raw response for both success and error statuses.
                            L.d("TAG", "登录返回数据:" + result);

                        }
                    }

                    @Override
                    public void onFailure(String strMsg) {

                    }
                });
    }

    /**
     * Parses the user info, hands it to AppContext.saveUserInfo, and then finishes this activity
     * through mContext. On failure it only logs.
     */
    private void requestUserInfo() {
        ApiClient.requestNetHandle(mContext, AppConfig.request_userinfo, "", null, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    L.d("TAG", "登录用户数据:" + result);
                    UserInfo userInfo = JSON.parseObject(result, UserInfo.class);
                    AppContext.getInstance().saveUserInfo(userInfo);
                    ((Activity) mContext).finish();
                }
            }

            @Override
            public void onFailure(String msg) {
                L.d("TAG", "获取用户数据失败:" + msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Same default-configuration override as in JifenActivity: fontScale and the other settings
     * are reset on each call.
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
