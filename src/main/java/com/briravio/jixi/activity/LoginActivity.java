/*
 * Signs a user in by posting the typed mobile number and password. On an "ok" reply it stores both
 * in the "jixiUserInfo" preferences, then requests the profile with "usercp", saves it through
 * AppContext and closes the screen. The fields are filled from those preferences in initView and
 * again on every onResume. A "regLogin" broadcast carrying a username and password fills the
 * fields and starts the same login. The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.briravio.jixi.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.briravio.jixi.R;
import com.briravio.jixi.entity.JsonStatus;
import com.briravio.jixi.entity.UserInfo;
import com.briravio.jixi.http.AppConfig;
import com.briravio.jixi.http.AppContext;
import com.briravio.jixi.ui.login.FindPwdActivity;
import com.briravio.common.utils.StringUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_back;
    private Context mContext;
    private EditText ed_phone;
    private EditText ed_pwd;
    private TextView tv_login;
    private TextView tv_zhuce_login;
    /**
     * Set only from the broadcast. requestLogin reads the edit texts, not these fields.
     */
    private String username;
    private String password;
    private TextView tv_forgotpwd_login;

    /**
     * The broadcast is ignored unless both extras are non-empty; when they are, it copies them
     * into the fields and logs in.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("regLogin"))
                if (intent.getExtras()!=null){
                    username = intent.getExtras().getString("username");
                    password = intent.getExtras().getString("password");
                    if (!StringUtils.isEmpty(username)&&!StringUtils.isEmpty(password)){
                        ed_phone.setText(username);
                        ed_pwd.setText(password);
                        // requestLogin takes its values from the fields filled just above.
                        requestLogin();
                    }
                }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.older_activity_login);
        mContext = LoginActivity.this;
        initView();
        registerBroadcastReceiver();
    }
    /**
     * Registered for the whole lifetime of the activity, including while it is in the background,
     * and balanced by unregisterReceiver in onDestroy.
     */
    public void registerBroadcastReceiver(){
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("regLogin");
        // Only senders holding the app's signature permission (the app itself) reach it
        registerReceiver(mBroadcastReceiver, myIntentFilter, "com.briravio.jixi.permission.REG_LOGIN", null);
    }
    private void initView() {
        ed_phone = (EditText) findViewById(R.id.ed_phone_login);
        ed_pwd = (EditText) findViewById(R.id.ed_pwd_login);
        ll_back = (LinearLayout) findViewById(R.id.ll_login_back);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_zhuce_login = (TextView)findViewById(R.id.tv_register_login);
        tv_forgotpwd_login = (TextView)findViewById(R.id.tv_forgotpwd_login);
        tv_forgotpwd_login.setOnClickListener(this);
        tv_zhuce_login.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        // With no saved login, both fields get empty strings.
        SharedPreferences userpreferences = getSharedPreferences("jixiUserInfo", Context.MODE_PRIVATE);
        ed_phone.setText(userpreferences.getString("userid", ""));
        ed_pwd.setText(userpreferences.getString("pwd",""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_login_back:
                finish();
                break;
            case R.id.tv_login:
                requestLogin();
                break;
            case R.id.tv_register_login:
                startActivity(new Intent(mContext,Activity_zhuce_1.class));
                break;
            case R.id.tv_forgotpwd_login:
                startActivity(new Intent(mContext,FindPwdActivity.class));
                break;
        }
    }

    /**
     * The reply's content is shown as a toast whether or not the status is "ok".
     */
    private void requestLogin() {
        Map<String,String> map = new HashMap<>();
        map.put("c","login");
        map.put("mobile",ed_phone.getText().toString());
        map.put("pass",ed_pwd.getText().toString());
        AppContext.getInstance().getMyOkHttp().post(mContext, AppConfig.Commen_Url, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response != null) {
                    JsonStatus jsonStatus = JSON.parseObject(response.toString(), JsonStatus.class);
                    if (jsonStatus.getStatus().equals("ok")){
                        //登陆成功，保存账号并请求用户资料
                        Toast.makeText(mContext, jsonStatus.getContent(), Toast.LENGTH_SHORT).show();
                        // The saved values are read from the fields when the reply arrives, so
                        // they can differ from what was sent if the user edited them meanwhile.
                        SharedPreferences sharedPreferences = getSharedPreferences("jixiUserInfo", Context.MODE_PRIVATE);
                        SharedPreferences.Editor usereditor = sharedPreferences.edit();
                        usereditor.putString("userid", ed_phone.getText().toString());
                        usereditor.putString("pwd",ed_pwd.getText().toString());
                        // commit writes synchronously, so the credentials are stored before the
                        // profile request starts.
                        usereditor.commit();
                        //请求用户状态
                        requestUserInfo();
                    }else {
                        Toast.makeText(mContext, jsonStatus.getContent(), Toast.LENGTH_SHORT).show();
                    }
                    Log.d("TAG", "登录返回数据:" + response.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                Toast.makeText(mContext, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, and it replaces anything typed before the activity
        // was paused with the stored values.
        SharedPreferences userpreferences = getSharedPreferences("jixiUserInfo", Context.MODE_PRIVATE);
        ed_phone.setText(userpreferences.getString("userid", ""));
        ed_pwd.setText(userpreferences.getString("pwd",""));
    }

    /**
     * 请求当前登陆用户的资料
     */
    private void requestUserInfo() {
        Map<String,String> map = new HashMap<>();
        // Only the command is sent; no credentials go in this map.
        map.put("c","usercp");
        AppContext.getInstance().getMyOkHttp().post(mContext, AppConfig.Commen_Url, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response != null) {
                    Log.d("TAG", "登录用户数据:"+response);
                    // The whole reply is parsed as UserInfo with no status check.
                    UserInfo userInfo = JSON.parseObject(response.toString(), UserInfo.class);
                    // The screen closes only after the profile arrives. On failure it just logs,
                    // so the screen stays open although the credentials are already saved.
                    AppContext.getInstance().saveUserInfo(userInfo);
                    //关闭当前界面
                    ((Activity) mContext).finish();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                Log.d("TAG", "获取用户数据失败:" + error_msg);
            }
        });
    }


    /**
     * 注销消息广播器
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in onCreate.
        unregisterReceiver(mBroadcastReceiver);
    }
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config=new Configuration();
        // setToDefaults resets values such as fontScale to 1. Applying them to the shared
        // Resources on every call keeps text sizes independent of the system font setting.
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics());
        return res;
    }
}
