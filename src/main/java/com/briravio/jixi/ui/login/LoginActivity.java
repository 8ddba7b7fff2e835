/*
 * Logs in through two chained requests under one loading dialog: login returns a user_id, and
 * getUserInfo fetches the profile with that id. The dialog is shown before the first call and
 * dismissed only when the second finishes or either one fails. The other two buttons open
 * RegisterActivity or FindPwdActivity without any checks.
 */
package com.briravio.jixi.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.LoginMsgEvent;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.mine.bean.User;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Login with phone and password. On success it keeps "user_phone"/"password" for the silent login
 * at start, fetches the user by getUserInfo into "user_info", tells the listeners and closes.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_password)
    EditText mEtPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar.setTitle("登录");
    }

    @OnClick({R.id.btn_login, R.id.tv_register, R.id.tv_find_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                String mobile = mEtPhone.getText().toString().trim();
                String password = mEtPassword.getText().toString().trim();
                // Only emptiness is checked; the phone format is not validated before the request.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showToast(R.string.please_input_phone);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast("请输入密码");
                    return;
                }
                requestLogin(mobile, password);
                break;
            case R.id.tv_register:
                ActivityUtils.startActivity(mContext, RegisterActivity.class);
                break;
            case R.id.tv_find_pwd:
                ActivityUtils.startActivity(mContext, FindPwdActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * mobile and password are final so the callback can store them after the response.
     */
    private void requestLogin(final String mobile, final String password) {
        showLoadingDialog();
        Call<JSONObject> login = RetrofitApi.getService(NewMediaApi.class).login(mobile, password);
        login.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                // They are stored before getUserInfo runs, so they stay saved even if that second
                // request fails.
                SpUtils.put("user_phone", mobile);
                SpUtils.put("password", password);
                // The dialog stays up here; the callbacks of getUserInfo dismiss it.
                getUserInfo(object.getString("user_id"));
            }

            @Override
            protected void onFail(String errorMsg) {
                dismissLoadingDialog();
                super.onFail(errorMsg);
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(String userId) {
        Call<JSONObject> userInfo = RetrofitApi.getService(NewMediaApi.class).getUserInfo(userId);
        userInfo.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                // content is read as a JSON string and parsed into User, then saved under
                // user_info before any listener is told.
                User user = JSON.parseObject(object.getString("content"), User.class);
                SpUtils.put("user_info", user);
                // postValue lets the flags be set from any thread; observers receive them on the
                // main thread.
                LiveDataBus.get().with("show_user_info", Boolean.class).postValue(true);
                LiveDataBus.get().with("user_logined", Boolean.class).postValue(true);
                // EventBus subscribers are told separately from LiveDataBus observers, so both
                // kinds hear of the login.
                EventBus.getDefault().post(new LoginMsgEvent(LoginMsgEvent.RM_WAY, 0));
                ToastUtils.showToast("登录成功");
                // finish runs after all notices are posted, so the screen closes only after a full
                // login.
                finish();
            }

            @Override
            protected void onFail(String errorMsg) {
                // A failed profile request leaves the phone and password saved, with no user_info
                // written by this call.
                dismissLoadingDialog();
                super.onFail(errorMsg);
            }
        });
    }
}
