/*
 * Drives a phone-number registration screen. When the user asks for an SMS code, the server is
 * first asked whether the number may register, and only then does SMSSDK send the code. On submit,
 * the fields are validated locally and the typed code is checked through SMSSDK. A successful
 * check, reported to the shared eventHandler on the UI thread, calls checkRegister, which rereads
 * the fields and posts the register request. The fields currentPhone, currentSendTime and
 * isCodeSuccess carry state across these async steps and decide whether a code must be fetched,
 * re-verified or can be skipped. The handler is registered in initView and unregistered in
 * onDestroy, which also cancels the resend countdown.
 */
package com.briravio.jixi.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.utils.MyCountDownTimer;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_phone)
    EditText mEtMobile;
    @BindView(R.id.et_captcha)
    EditText mEtCaptcha;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.iv_flag)
    ImageView ivFlag;
    @BindView(R.id.et_verify_password)
    EditText mEtVerifyPassword;
    @BindView(R.id.et_nike_name)
    EditText mEtNikeName;
    @BindView(R.id.tv_get_captcha)
    TextView mTvGetCaptcha;
    /**
     * Countdown that disables the get-code button after a send succeeds; kept in a field so
     * onDestroy can cancel it.
     */
    private MyCountDownTimer mc;
    /**
     * Toggled by iv_flag; registration is refused until it is true.
     */
    private boolean isAgree = false;
    /**
     * Set true only when SMSSDK reports the submitted code as correct. It is reset before each new
     * verification and when the code expires, and lets toRegister skip re-verification on a retry.
     */
    private boolean isCodeSuccess = false;
    /**
     * Number the last code request was made for; a different number at submit time forces
     * verification against the typed number.
     */
    private String currentPhone;
    /**
     * Millisecond timestamp of the last confirmed send; 0 means no code has been sent yet.
     */
    private long currentSendTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        super.initView();
        // The title bar is made transparent and padded by the status bar height so the layout can
        // draw beneath the translucent status bar set just after.
        mTopBar.setTitle("").setLeftImage(R.mipmap.ic_arrow_back_left)
                .hideSpace().setBgIvVisible(false)
                .addStatusBarHeight()
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        SMSSDK.setAskPermisionOnReadContact(true);
        // Must be registered before any send or verify, since their results reach this screen only
        // through this handler.
        SMSSDK.registerEventHandler(eventHandler);
    }

    @OnClick({R.id.btn_register, R.id.iv_flag, R.id.tv_get_captcha, R.id.tv_yhxy, R.id.tv_ysxy})
    public void onClick(View view) {
        switch (view.getId()) {
            // Checks run in field order and stop at the first failure, so only one toast appears;
            // a 5-character password, for example, fails the 6-20 length check before the
            // confirmation is examined.
            case R.id.btn_register:
                String mobile = mEtMobile.getText().toString().trim();
                String code = mEtCaptcha.getText().toString().trim();
                String password = mEtPassword.getText().toString().trim();
                String verityPassword = mEtVerifyPassword.getText().toString().trim();
                String nikeName = mEtNikeName.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showToast(R.string.please_input_phone);
                    return;
                }
                if (!StringUtils.isPhone(mobile)) {
                    ToastUtils.showToast(R.string.please_input_valid_phone);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(R.string.please_input_captcha);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast("请设置密码");
                    return;
                }
                if (!(password.length() >= 6 && password.length() <= 20)) {
                    ToastUtils.showToast("密码设置不符合，请设置6-20位");
                    return;
                }
                if (TextUtils.isEmpty(verityPassword)) {
                    ToastUtils.showToast("请确认密码");
                    return;
                }
                if (!password.equals(verityPassword)) {
                    ToastUtils.showToast("两次输入密码不一致");
                    return;
                }
                if (TextUtils.isEmpty(nikeName)) {
                    ToastUtils.showToast(R.string.please_input_nike_name);
                    return;
                }
                // Length counts UTF-16 chars, so 10 Chinese characters pass and 11 fail.
                if (nikeName.length() > 10) {
                    ToastUtils.showToast("昵称设置不符合，请设置10位以内");
                    return;
                }
                if (!isAgree) {
                    ToastUtils.showToast("请先阅读隐私协议和用户协议，并点击同意");
                    return;
                }
                // Only mobile and code are passed on; the password and nickname are read again
                // from the fields by checkRegister after verification.
                toRegister(mobile, code);
                break;
            case R.id.iv_flag:
                // Flips the state and the icon together so the picture always matches what the
                // submit check reads.
                isAgree = !isAgree;
                ivFlag.setImageResource(isAgree ? R.mipmap.icon_selected : R.mipmap.icon_unselected);
                break;
            case R.id.tv_get_captcha:
                toGetCaptcha();
                break;
            case R.id.tv_ysxy:
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("url", "http://www.newsportal.example/xieyi.html");
                intent.putExtra("title", "隐私协议");
                ActivityUtils.startActivity(mContext, intent);
                break;
            case R.id.tv_yhxy:
                Intent yh = new Intent(mContext, WebviewActivity.class);
                yh.putExtra("url", "http://www.newsportal.example/apk/yonghu.html");
                yh.putExtra("title", "用户协议");
                ActivityUtils.startActivity(mContext, yh);
                break;
            default:
                break;
        }
    }

    private void toRegister(String mobile, String code) {
        {
            // Chooses between asking for a code, verifying the typed one, or registering directly.
            // For example, with a code sent at t, a submit at t+4 min with the same number and a
            // prior successful check goes straight to checkRegister, while one at t+6 min clears
            // the code field and demands a new code.
            if (StringUtils.isEmpty(currentPhone)) {
                ToastUtils.showToast("请先获取验证码");
                return;
            }
            // If the number was edited after the request, the code is still submitted for the new
            // number and SMSSDK's check decides.
            if (!currentPhone.equals(mobile)) {
                sendCodeVerlidate(mobile, code);
                return;
            }
            if (currentSendTime == 0) {
                ToastUtils.showToast("请先获取验证码");
                return;
            }
            // 验证码有效期 5 分钟
            long currentTime = System.currentTimeMillis();
            // 5 * 60 * 1000 = 300000 ms, measured from the confirmed send time.
            if ((currentTime - currentSendTime) > (5 * 60 * 1000)) {
                mEtCaptcha.setText("");
                isCodeSuccess = false;
                ToastUtils.showToast("验证码已过期，请重新获取验证码");
                return;
            }
            if (isCodeSuccess) {
                checkRegister();
            } else {
                sendCodeVerlidate(mobile, code);
            }
        }
    }

    private void sendCodeVerlidate(String mobile, String code) {
        // Cleared first so an earlier success cannot carry over if this check fails.
        isCodeSuccess = false;
        // The result arrives later as EVENT_SUBMIT_VERIFICATION_CODE in eventHandler; "86" is the
        // country code used with every send and verify here.
        SMSSDK.submitVerificationCode("86", mobile, code);
    }

    private void toGetCaptcha() {
        String mobile = mEtMobile.getText().toString().trim();
        LogUtils.i("StringUtils.isPhone(mobile):" + StringUtils.isPhone(mobile));
        currentPhone = mobile;
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(R.string.please_input_phone);
            return;
        }
        if (!StringUtils.isPhone(mobile)) {
            ToastUtils.showToast(R.string.please_input_valid_phone);
            return;
        }
        toJudge(mobile);
    }

    /**
     * Asks the server whether this number may register; a judge of 0 shows the server's content
     * message and sends nothing, and any other value asks SMSSDK to send the code.
     */
    protected void toJudge(String mobile) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("c","register");
        paramMap.put("f","mobiletest");
        paramMap.put("mobile",mobile);
        Call<JSONObject> baseQuest = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        baseQuest.enqueue(new BaseCallBack<JSONObject>() {

            @Override
            public void onSuccessful(Call<JSONObject> call,JSONObject object) {
                int judge = object.getInteger("judge");
                if (judge == 0){
                    ToastUtils.showToast(object.getString("content"));
                }else {
                    SMSSDK.getVerificationCode("86", mobile);
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }
        });

    }

    /**
     * Work is posted to the UI thread because it touches views and the fields shared with the
     * click handlers.
     */
    EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(final int event, final int result, final Object data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            onGetVerificationCode();
                            // Timestamp is set only on a confirmed send, so the 5-minute window in
                            // toRegister starts when the code really went out.
                            currentSendTime = System.currentTimeMillis();
                            ToastUtils.showToast(R.string.the_captcha_has_been_sent_please_check_it);
                        } else {
                            ((Throwable) data).printStackTrace();
                            ToastUtils.showToast("验证码发送失败！");
                        }
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            // Set before registering so that if the register request then fails, a
                            // retry inside the window skips re-verification.
                            isCodeSuccess = true;
                            checkRegister();
                        } else {
                            // Clearing the field forces new input; isCodeSuccess is already false
                            // from sendCodeVerlidate.
                            mEtCaptcha.setText("");
                            ToastUtils.showToast("验证码错误请重新输入！");
                            ((Throwable) data).printStackTrace();
                        }
                    }
                }
            });
        }
    };

    public void onGetVerificationCode() {
        // 60000 ms in 1000 ms ticks shown on mTvGetCaptcha; the button stays disabled so no second
        // send starts during the countdown.
        mc = new MyCountDownTimer(60000, 1000, mTvGetCaptcha);
        mc.start();
        mTvGetCaptcha.setEnabled(false);
    }

    /**
     * Reads the fields afresh because it is also reached from the SMS callback, which has no
     * access to values captured at click time.
     */
    private void checkRegister() {
        String mobile = mEtMobile.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        String verityPassword = mEtVerifyPassword.getText().toString().trim();
        String nikeName = mEtNikeName.getText().toString().trim();

        requestRegister(mobile, password, verityPassword, nikeName);
    }

    /**
     * 请求注册
     *
     * @param mobile
     * @param password
     * @param verityPassword
     * @param nikeName
     */
    protected void requestRegister(String mobile, String password, String verityPassword, String nikeName) {
        // The loading dialog is dismissed in both callbacks, so it does not stay up on either
        // outcome.
        showLoadingDialog();
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).register(mobile, password, verityPassword, nikeName, "");
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call,JSONObject object) {
                dismissLoadingDialog();
                registerSuccess();
            }

            @Override
            protected void onFail(String errorMsg) {
                dismissLoadingDialog();
                super.onFail(errorMsg);
            }
        });
    }

    private void registerSuccess() {
        ToastUtils.showToast("注册成功");
        // Closing this activity ends the flow after the toast.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer and unregistering the handler here stops ticks and SMS callbacks
        // from touching views of a destroyed activity.
        super.onDestroy();
        if (mc != null) {
            mc.cancel();
            mc = null;
        }
        SMSSDK.unregisterEventHandler(eventHandler);
    }
}
