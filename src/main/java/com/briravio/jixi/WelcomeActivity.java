/*
 * Splash screen that fades its layout in over 2.5 seconds and then opens MainActivity, while it
 * tries a silent login with the credentials in the "jixiUserInfo" preferences. A login status of 6
 * triggers a profile request, and the parsed UserInfo is saved through AppContext. Navigation
 * depends only on the animation ending, not on either request finishing.
 */
package com.briravio.jixi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.alibaba.fastjson.JSON;

import entity.RegisterStatusInfo;
import entity.UserInfo;

import http.ApiClient;
import http.AppConfig;
import http.AppContext;
import http.ResultListener;

import java.util.HashMap;
import java.util.Map;

import utils.L;

/*
* 启动界面
* */
public class WelcomeActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(this, R.layout.activity_welcome, null);
		setContentView(view);

		// The login request is sent before the animation starts, so it runs during the fade.
		requestLog();//请求登陆

		//渐变展示启动屏
		AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
		// Opacity goes from 0.1 to 1.0 over 2500 ms. The listener is attached after the animation
		// starts but before it can end.
		aa.setDuration(2500);
		view.startAnimation(aa);
		aa.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation arg0) {
				redirectTo();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}

		});

	}

	//页面跳转
	private void redirectTo() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		// finish() removes the splash screen from the back stack.
		finish();
	}
	//登陆
	private void requestLog() {
		L.d("TAG", "kaishi.....");
		SharedPreferences logInfo = getSharedPreferences("jixiUserInfo", MODE_PRIVATE);
		L.d("TAG", "jiesu.....");
		L.d("TAG", "sharedPreferences:" + logInfo);
		L.d("TAG", "name:" + logInfo.getString("userid", ""));
		L.d("TAG", "pwd:******");

		Map<String, Object> paramsMap = new HashMap<>();
		// Keys that are missing give empty strings, so a user who never logged in still sends a
		// request with empty userid and pwd.
		paramsMap.put("userid", logInfo.getString("userid", ""));//用户名
		paramsMap.put("pwd", logInfo.getString("pwd", ""));//密码

		ApiClient.requestNetHandle(this, AppConfig.request_login,"", paramsMap, new ResultListener() {
			@Override
			public void onSuccess(String responseString) {
				if (responseString != null) {
					RegisterStatusInfo registerStatusInfo = JSON.parseObject(responseString, RegisterStatusInfo.class);

					L.d("TAG", "登陆状态：" + registerStatusInfo.getStatus());
					// Only status 6 leads on to the profile request. Any other status is logged
					// and dropped.
					if (registerStatusInfo.getStatus() == 6) {
						L.d("TAG", "登陆成功:" + responseString);
						requestUserInfo();
					}
				}
			}

			@Override
			public void onFailure(String errorString) {
			}
		});
	}

	/**
	 * 请求用户数据
	 */
	private void requestUserInfo() {
		// Sends no parameters. The parsed profile replaces whatever user AppContext held.
		ApiClient.requestNetHandle(this, AppConfig.request_userinfo,"", null, new ResultListener() {
			@Override
			public void onSuccess(String responseString) {
				if (responseString != null) {
					L.d("TAG", "登录用户数据:" + responseString);
					UserInfo userInfo = JSON.parseObject(responseString, UserInfo.class);
					AppContext.getInstance().saveUserInfo(userInfo);// 保存用户信息
				}
			}

			@Override
			public void onFailure(String errorString) {
				L.d("TAG", "获取用户数据失败:" + errorString);
			}
		});
	}
	/*
	* 设置全局字体不随系统字体大小改变而变化
	* */
	@Override
	public Resources getResources() {
		// Same default-configuration override as UserInfoActivity, so the splash text also ignores
		// the system font size.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}
}
