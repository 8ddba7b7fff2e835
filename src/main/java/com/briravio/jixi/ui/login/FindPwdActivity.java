/*
 * Resets a password in two steps tied together by SMSSDK events. The captcha button asks SMSSDK to
 * send a code, and the confirm button submits the entered code for checking. Both answers come
 * back through eventHandler. It starts a 60-second countdown when a code is sent and, when a code
 * is verified, calls findPwd with the phone and both password fields. The handler is registered in
 * initView and unregistered in onDestroy, where the countdown is also cancelled.
 */
package com.briravio.jixi.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.utils.MyCountDownTimer;

import retrofit2.Call;

/**
 * 忘记密码: the phone's SMS code, checked as in RegisterActivity, then a new password twice through
 * findPwd.
 */
public class FindPwdActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_phone)
    EditText mEtMobile;
    @BindView(R.id.et_captcha)
    EditText mEtCaptcha;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_verify_password)
    EditText mEtVerifyPassword;
    @BindView(R.id.tv_get_captcha)
    TextView mTvGetCaptcha;
    private MyCountDownTimer mc;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pwd;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar.setTitle("忘记密码");
        SMSSDK.registerEventHandler(eventHandler);
    }

    /**
     * Both buttons pass the same phone checks first, so an empty or malformed number stops either
     * action before the switch.
     */
    @OnClick({R.id.tv_get_captcha, R.id.btn_sure})
    public void onClick(View view) {
        String mobile = mEtMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(R.string.please_input_phone);
            return;
        }
        if (!StringUtils.isPhone(mobile)) {
            ToastUtils.showToast(R.string.please_input_valid_phone);
            return;
        }
        switch (view.getId()) {
            case R.id.tv_get_captcha:
                // This only asks for the code; success or failure arrives later in eventHandler.
                SMSSDK.getVerificationCode("86", mobile);
                break;
            case R.id.btn_sure:
                String code = mEtCaptcha.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(R.string.please_input_captcha);
                    return;
                }
                // Only the first password field is checked for emptiness here; mEtVerifyPassword
                // goes to findPwd as entered.
                if (TextUtils.isEmpty(mEtPassword.getText().toString().trim())) {
                    ToastUtils.showToast("请设置密码");
                    return;
                }
                // findPwd is not called here; it waits until eventHandler reports the code as
                // verified.
                SMSSDK.submitVerificationCode("86", mobile, code);
                break;
            default:
                break;
        }
    }

    EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(final int event, final int result, final Object data) {
            // runOnUiThread runs the block on the main thread, at once if already there, because
            // the block touches views and shows toasts.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            // 60000 ms in 1000 ms steps gives 60 ticks on mTvGetCaptcha, which is
                            // disabled meanwhile so it cannot be clicked.
                            mc = new MyCountDownTimer(60000, 1000, mTvGetCaptcha);
                            mc.start();
                            mTvGetCaptcha.setEnabled(false);
                            ToastUtils.showToast(R.string.the_captcha_has_been_sent_please_check_it);
                        } else {
                            ToastUtils.showToast("验证码发送失败！");
                        }
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            requestFindPwd();
                        } else {
                            // The wrong code is cleared so the next confirm needs a fresh entry.
                            mEtCaptcha.setText("");
                            ToastUtils.showToast("验证码错误请重新输入！");
                        }
                    }
                }
            });
        }
    };

    private void requestFindPwd() {
        showLoadingDialog();
        // The fields are read again here, trimmed, so any edits made while the code was being
        // checked are what gets sent.
        Call<JSONObject> findPwd = RetrofitApi.getService(NewMediaApi.class).findPwd(mEtMobile.getText().toString().trim(),
                mEtPassword.getText().toString().trim(), mEtVerifyPassword.getText().toString().trim());
        findPwd.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                ToastUtils.showToast(object.getString("content"));
                // The server's content text is shown and the screen closes only on success; onFail
                // keeps it open.
                finish();
            }

            @Override
            protected void onFail(String errorMsg) {
                dismissLoadingDialog();
                super.onFail(errorMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown keeps it from updating mTvGetCaptcha after the activity is
        // gone.
        if (mc != null) {
            mc.cancel();
            mc = null;
        }
        SMSSDK.unregisterEventHandler(eventHandler);
    }
}
