/*
 * Shows the logout button only if a user is stored under "user_info" when the screen is set up,
 * and on tap calls the server's logout with that user's id. Only after a successful answer does it
 * remove the three stored keys, notify the "show_user_info" LiveDataBus channel and the EventBus
 * subscribers, and close the screen. A failure leaves the stored session in place.
 */
package com.briravio.jixi.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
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
 * 常用设置: logout, shown only while a user is logged in. Logout ends the session on the server,
 * drops the stored user and the silent-login account, and tells the listeners.
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.tv_logout)
    TextView mTvLogout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar.setTitle("常用设置");
        // Visibility is decided once here, so a login made while this screen is open does not show
        // the button.
        mTvLogout.setVisibility(SpUtils.getBean("user_info", User.class) != null ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tv_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_logout:
                logout();
                break;
            default:
                break;
        }
    }

    private void logout() {
        User user = SpUtils.getBean("user_info", User.class);
        // The loading dialog is dismissed in both callbacks, so it closes whether the call
        // succeeds or fails.
        showLoadingDialog();
        Call<JSONObject> logout = RetrofitApi.getService(NewMediaApi.class).logout(user != null ? user.getUser_id() : "");
        logout.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                // The keys are removed before the listeners are told, so anything that reads
                // SpUtils on either signal already finds no user.
                SpUtils.remove("user_info");
                SpUtils.remove("user_phone");
                SpUtils.remove("password");
                LiveDataBus.get().with("show_user_info", Boolean.class).postValue(true);
                EventBus.getDefault().post(new LoginMsgEvent(LoginMsgEvent.RM_WAY, 1));
                ToastUtils.showToast(object.getString("content"));
                finish();
            }

            @Override
            protected void onFail(String errorMsg) {
                dismissLoadingDialog();
                super.onFail(errorMsg);
            }
        });
    }
}
