/*
 * Drives the account screen: initView wires eight views to onClick, which opens another screen for
 * each tap, sending the avatar and password rows to LoginActivity instead when AppContext's
 * checkUser fails. Each onResume runs initData, which for a logged-in user shows the logout and
 * points views, starts requestUser, and fills the avatar, points and name from the UserInfo
 * AppContext already holds. With no user, initData resets those views to the logged-out look.
 * Logout goes through a confirm dialog, then logoutUserInfo posts to the server and, only on
 * status ok, clears the stored user and applies the same logged-out look.
 */
package com.briravio.jixi.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.briravio.common.base.WebviewActivity;
import com.briravio.jixi.CalendarActivity;
import com.briravio.jixi.R;
import com.briravio.jixi.dialog_ios.CustomBaseDialog;
import com.briravio.jixi.entity.JsonStatus;
import com.briravio.jixi.entity.UserInfo;
import com.briravio.jixi.http.AppConfig;
import com.briravio.jixi.http.AppContext;
import com.briravio.jixi.ui.mine.activity.AboutActivity;
import com.briravio.jixi.ui.mine.activity.SettingActivity;
import com.briravio.jixi.ui.mine.activity.UserInfoActivity;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.widget.CircleImageView;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Activity_hy extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_back_huiyuan,ll_about,ll_calendar,ll_weather,ll_resetpwd,ll_set;
    private TextView tv_tuichu,tv_name,tv_jifen;
    private CircleImageView civ_head_hy;
    /**
     * Set to this activity in onCreate and used as the context for intents, HTTP posts, Glide and
     * the dialog.
     */
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById only finds views once the
        // layout is inflated.
        setContentView(R.layout.older_activity_huiyuan);
        mContext=this;
        initView();
    }

    /**
     * Finds the views and makes this activity their click listener; the name and points text views
     * get no listener, so taps on them do nothing.
     */
    private void initView() {
        ll_back_huiyuan=findViewById(R.id.ll_back_huiyuan);
        ll_about=findViewById(R.id.ll_about);
        ll_calendar=findViewById(R.id.ll_calendar);
        ll_weather=findViewById(R.id.ll_weather);
        ll_resetpwd=findViewById(R.id.ll_reset_pwd);
        ll_set=findViewById(R.id.ll_set);
        civ_head_hy=findViewById(R.id.civ_head_hy);
        tv_name=findViewById(R.id.tv_name_hy);
        tv_tuichu=findViewById(R.id.tv_tuichu);
        tv_jifen=findViewById(R.id.tv_jifen);
        ll_back_huiyuan.setOnClickListener(this);
        ll_about.setOnClickListener(this);
        ll_calendar.setOnClickListener(this);
        ll_weather.setOnClickListener(this);
        ll_resetpwd.setOnClickListener(this);
        ll_set.setOnClickListener(this);
        civ_head_hy.setOnClickListener(this);
        tv_tuichu.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Ids not listed here fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.ll_back_huiyuan:
                finish();
                break;
            case R.id.civ_head_hy:
                // A logged-in user goes to the profile screen, anyone else to login; returning
                // from either runs onResume, which refreshes the views.
                if(AppContext.getInstance().checkUser()) {
                    startActivity(new Intent(mContext, UserInfoActivity.class));
                }else{
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.ll_about:
                startActivity(new Intent(mContext,AboutActivity.class));
                break;
            case R.id.ll_calendar:
                startActivity(new Intent(mContext,CalendarActivity.class));
                break;
            case R.id.ll_weather:
                // Opens the shared web view screen with a fixed page and title passed as the url
                // and title extras.
                startActivity(new Intent(mContext,WebviewActivity.class).putExtra("url","http://wx.weather.com.cn/mweather/101221405.shtml#1").putExtra("title","天气"));
                break;
            case R.id.ll_reset_pwd:
                if(AppContext.getInstance().checkUser()) {
                    startActivity(new Intent(mContext, ModifyPwdActivity.class));
                }else{
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.ll_set:
                startActivity(new Intent(mContext,SettingActivity.class));
                break;
            case R.id.tv_tuichu:
                //退出登入
                showLogOutDialog();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Posts c=usercp to the common endpoint and stores the parsed UserInfo in AppContext; it does
     * not touch any view, and a failure is ignored, so the previously stored info stays in place.
     */
    private void requestUser(){
        Map<String,String> map=new HashMap<>();
        map.put("c","usercp");
        AppContext.getInstance().getMyOkHttp().post(mContext, AppConfig.Commen_Url,map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if(response!=null) {
                    Log.d("TAG","个人信息"+response);
                    // The whole response body is mapped onto UserInfo by fastjson and replaces the
                    // stored user info.
                    UserInfo userInfo = JSON.parseObject(response.toString(), UserInfo.class);
                    AppContext.getInstance().saveUserInfo(userInfo);
                }

                }


            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * The views are filled from the UserInfo stored before requestUser's reply arrives; the
     * fetched profile is saved for the next initData pass.
     */
    private void initData() {
        if(AppContext.getInstance().checkUser()) {
            tv_tuichu.setVisibility(View.VISIBLE);
            tv_jifen.setVisibility(View.VISIBLE);
            requestUser();
            // A null or empty avatar leaves whatever image the view already shows. A value
            // containing http is loaded as is; any other value, such as a relative path, is
            // appended to AppConfig.mainphotoUrl.
            if(AppContext.getInstance().getUserInfo().getAvatar()!=null&&!StringUtils.isEmpty(AppContext.getInstance().getUserInfo().getAvatar())) {
                if (AppContext.getInstance().getUserInfo().getAvatar().contains("http")) {
                    // Glide is given the application context rather than the activity.
                    Glide.with(mContext.getApplicationContext()).load(AppContext.getInstance().getUserInfo().getAvatar()).into(civ_head_hy);
                } else {
                    Glide.with(mContext.getApplicationContext()).load(AppConfig.mainphotoUrl + AppContext.getInstance().getUserInfo().getAvatar()).into(civ_head_hy);
                }
            }
            // An empty points value leaves the earlier text in place, while the name below falls
            // back to a placeholder string.
            if(AppContext.getInstance().getUserInfo().getPoint()!=null&&!StringUtils.isEmpty(AppContext.getInstance().getUserInfo().getPoint())){
                tv_jifen.setText("积分:"+AppContext.getInstance().getUserInfo().getPoint());
            }

            if(AppContext.getInstance().getUserInfo().getAlias()!=null&&!StringUtils.isEmpty(AppContext.getInstance().getUserInfo().getAlias())){
                tv_name.setText(AppContext.getInstance().getUserInfo().getAlias());
            }else{
                tv_name.setText("暂无");
            }
        }else{
            // GONE removes the logout view from the layout, while INVISIBLE keeps the points
            // view's space so the layout does not shift.
            tv_tuichu.setVisibility(View.GONE);
            tv_name.setText("登录/注册");
            civ_head_hy.setImageResource(R.drawable.img_defult_head);
            tv_jifen.setVisibility(View.INVISIBLE);
        }
    }

    private void showLogOutDialog() {
        // Declared final so the two anonymous listeners below can dismiss it.
        final CustomBaseDialog dialog = new CustomBaseDialog(mContext);
        dialog.show();
        // The content and button texts are set only after show() has been called.
        dialog.tv_content.setText("确定要退出?");
        dialog.tv_cancel.setText("取消");
        dialog.tv_exit.setText("确定");
        dialog.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is dismissed before the logout request, so it closes whether or not the
        // request succeeds.
        dialog.tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                logoutUserInfo();//退出登陆
            }
        });
    }

    /**
     * Posts c=logout; only a status of ok clears the stored user and switches the views to the
     * logged-out look. Any other status or a failed request leaves the user logged in and the
     * screen unchanged.
     */
    private void logoutUserInfo(){
        Map<String,String> map=new HashMap<>();
        map.put("c","logout");
        AppContext.getInstance().getMyOkHttp().post(mContext, AppConfig.Commen_Url,map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if(response!=null){
                    Log.d("TAG","退出登录成功:"+response);
                    JsonStatus jsonStatus=JSON.parseObject(response.toString(),JsonStatus.class);
                    if(jsonStatus.getStatus().equals("ok")){
                        //退出登录
                        AppContext.getInstance().cleanUserInfo();
                        // Repeats the logged-out branch of initData so the screen updates at once,
                        // without waiting for the next onResume.
                        tv_tuichu.setVisibility(View.GONE);
                        tv_name.setText("登录/注册");
                        civ_head_hy.setImageResource(R.drawable.img_defult_head);
                        tv_jifen.setVisibility(View.INVISIBLE);

                    }

                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });

    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }
}
