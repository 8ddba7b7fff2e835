/*
 * Runs the first step of password recovery. The user asks SMSSDK for a code sent to the number
 * with country code 86 and then submits the code; only a verified code leads to the server call
 * that hands over the number. onClick starts each SMS action. The registered EventHandler receives
 * the SDK's results and moves onto the UI thread. requestFirstStep posts step 1 and opens
 * ForPwd2Activity when the server answers with status 7. The handler is registered in onCreate and
 * unregistered in onDestroy, which ties result delivery to this screen's lifetime.
 */
package com.briravio.jixi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import entity.StatusInfo;
import http.ApiClient;
import http.AppConfig;
import http.ResultListener;
import utils.StringUtils;
import utils.Toasts;

/**
 * 忘记密码第一步: the phone number is checked with an SMS code, then the server is told the number
 * (step 1), which keeps it for step 2 (ForPwd2Activity) in this session.
 */
public class Activity_messagecheck extends Activity implements View.OnClickListener {

    /**
     * Holds the most recently created instance. It is set in onCreate and not cleared in
     * onDestroy.
     */
    public static Activity messageActivity;
    private Context mContext;
    private EditText ed_phone, ed_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagecheck);
        mContext = this;
        messageActivity = this;
        ((TextView) findViewById(R.id.tv_title)).setText("忘记密码");
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_getcode_m).setOnClickListener(this);
        findViewById(R.id.bt_next_m).setOnClickListener(this);
        ed_phone = (EditText) findViewById(R.id.ed_phone_m);
        ed_code = (EditText) findViewById(R.id.ed_code_m);
        // Registered before any button can be tapped, so the results of both SMS requests reach
        // eventHandler.
        SMSSDK.registerEventHandler(eventHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_getcode_m:
                // A code is requested only for a number that passes StringUtils.isMobileNum;
                // otherwise a tip is shown and nothing is sent.
                if (!StringUtils.isMobileNum(ed_phone.getText().toString())) {
                    Toasts.showTips(mContext, R.mipmap.tips_error, "请输入正确的手机号码");
                } else {
                    SMSSDK.getVerificationCode("86", ed_phone.getText().toString());
                }
                break;
            case R.id.bt_next_m:
                // Only whether the code is empty is checked here. Whether it is correct is decided
                // by the SDK, whose answer arrives in eventHandler. The phone field is read again
                // at submit time, so a number edited after the code was requested is the one
                // submitted.
                if (StringUtils.isEmpty(ed_code.getText().toString())) {
                    Toasts.showTips(mContext, R.mipmap.tips_error, "请输入验证码");
                } else {
                    SMSSDK.submitVerificationCode("86", ed_phone.getText().toString(), ed_code.getText().toString());
                }
                break;
        }
    }

    private final EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(final int event, final int result, Object data) {
            // The toasts and the request that follows touch views, so the handling is posted to
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        Toasts.showTips(mContext, result == SMSSDK.RESULT_COMPLETE ? R.mipmap.tips_success : R.mipmap.tips_error,
                                result == SMSSDK.RESULT_COMPLETE ? "验证码已发送" : "验证码发送失败");
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        // Only a completed verification goes on to the server; any other result
                        // shows the wrong-code tip.
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            requestFirstStep();
                        } else {
                            Toasts.showTips(mContext, R.mipmap.tips_error, "验证码错误");
                        }
                    }
                }
            });
        }
    };

    /**
     * Sends step "1" with the phone field as it reads at this moment, the same number that was
     * verified unless it was edited since.
     */
    private void requestFirstStep() {
        Map<String, Object> map = new HashMap<>();
        map.put("step", "1");
        map.put("mobile", ed_phone.getText().toString());
        ApiClient.requestNetHandle(mContext, AppConfig.modify_findpwd, "提交中...", map, new ResultListener() {
            @Override
            public void onSuccess(String data) {
                StatusInfo statusInfo = JSON.parseObject(data, StatusInfo.class);
                // Status 7 is the value this screen treats as success, and it moves on to step 2;
                // any other status shows the server's msg.
                if (statusInfo.getStatus() == 7) {
                    startActivity(new Intent(mContext, ForPwd2Activity.class));
                } else {
                    Toasts.showTips(mContext, R.mipmap.tips_error, statusInfo.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                Toasts.showTips(mContext, R.mipmap.tips_error, error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterEventHandler(eventHandler);
    }
}
