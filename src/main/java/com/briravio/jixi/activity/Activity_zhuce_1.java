/*
 * Runs the first sign-up step: the user enters a phone number, requests an SMS code through SMSSDK
 * and submits that code for checking. onCreate initialises MobSDK and registers an EventHandler
 * whose afterEvent posts its UI work through runOnUiThread. Once the code is accepted, it opens
 * Activity_zhuce_2 with the number in the Phone_num extra. Requesting a code starts a 60-second
 * CountDownTimer that detaches the button's click listener until clickCode restores it. The
 * instance is stored in a static field so Activity_zhuce_2 can finish it, and onDestroy
 * unregisters all SMSSDK handlers.
 */
package com.briravio.jixi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.briravio.jixi.R;
import com.briravio.common.utils.StringUtils;
import com.mob.MobSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class  Activity_zhuce_1 extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_back;//返回
    private TextView tv_next_zhuce1;//下一步
    private EditText ed_phone;//需要获取焦点的editText
    private EditText ed_code;//验证码editText
    private Button btn_getCode;//获取验证码按钮
    private Context mContext;
    /**
     * Assigned in onCreate; Activity_zhuce_2 calls finish on it after a successful registration.
     */
    static Activity Activity_zhuce_1_2;//在注册2里面销毁
    /**
     * Replaced by a new timer on each code request.
     */
    private CountDownTimer timer;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuce_1);
        Activity_zhuce_1_2=this;
        mContext=this;
        // MobSDK is initialised before initData registers the SMSSDK event handler.
        MobSDK.init(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        initData();
        initView();
    }

    private void initData() {
        EventHandler eventHandler=new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {

                if (result == SMSSDK.RESULT_COMPLETE) {
                    //回调完成
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        //提交验证码成功
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "验证成功", Toast.LENGTH_SHORT).show();
                                // Reads the phone field when the callback runs, so if the user
                                // edited the number after requesting the code, the edited text is
                                // passed on.
                                startActivity(new Intent(mContext, Activity_zhuce_2.class).putExtra("Phone_num",ed_phone.getText().toString()));
                            }
                        });

                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        //获取验证码成功
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "验证码已发送", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                } else {
                    ((Throwable) data).printStackTrace();
                    // On failure the data object is cast to Throwable, its message is parsed as
                    // JSON and the detail field is toasted if non-empty.
                    final Throwable throwable = (Throwable) data;
                    try {
                        // A message that is not JSON throws JSONException, which is caught below,
                        // so only the stack trace is printed and no toast is shown.
                        JSONObject object = new JSONObject(throwable.getMessage());
                        final String des = object.optString("detail");
                        if (!TextUtils.isEmpty(des)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, des, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    SMSSDK.registerEventHandler(eventHandler);

    }


    private void initView() {
        ll_back=findViewById(R.id.ll_zhuce1_back);
        tv_next_zhuce1=findViewById(R.id.submit_zhuce1);
        ed_phone=findViewById(R.id.ed_phone_zhuce1);
        ed_code=findViewById(R.id.ed_pwd_zhuce1);
        btn_getCode=findViewById(R.id.btn_getCode_zhuce1);
        ll_back.setOnClickListener(this);
        tv_next_zhuce1.setOnClickListener(this);
        btn_getCode.setOnClickListener(this);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_zhuce1_back:
                finish();
                break;
            case R.id.btn_getCode_zhuce1:
                // An empty number shows a toast and starts neither the timer nor the request.
                if(TextUtils.isEmpty(ed_phone.getText().toString())){
                    Toast.makeText(mContext,"电话号码不能为空",Toast.LENGTH_SHORT).show();
                }else{
                    // The countdown starts before the request, whatever its outcome in afterEvent.
                    countDown();
                    SMSSDK.getVerificationCode("86", ed_phone.getText().toString());
                }
                break;
            case R.id.submit_zhuce1:
                if(StringUtils.isEmpty(ed_phone.getText().toString())){
                    Toast.makeText(mContext,"请输入手机号码",Toast.LENGTH_SHORT).show();
                }else if(StringUtils.isEmpty(ed_code.getText().toString())){
                    Toast.makeText(mContext,"请输入验证码",Toast.LENGTH_SHORT).show();
                }else{
                    // The submit result arrives in afterEvent, which decides whether to move to
                    // the next step.
                    SMSSDK.submitVerificationCode("86", ed_phone.getText().toString(), ed_code.getText().toString());
                }
                break;
        }

    }

    /**
     * 倒计时验证码
     */
    private void countDown() {
        // Counts 60000 ms with a tick every 1000 ms; the label shows whole seconds left, so 59600
        // ms remaining gives 59. The listener is cleared on each tick so the button ignores taps
        // while counting.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btn_getCode.setOnClickListener(null);
                btn_getCode.setText((millisUntilFinished / 1000) + "s后重新获取");
                btn_getCode.setTextColor(Color.BLACK);
                btn_getCode.setBackgroundResource(R.drawable.get_code_normal);
            }

            @Override
            public void onFinish() {
                // After the countdown the button becomes usable again.
                clickCode();
            }
        }.start();
    }

    /**
     * 验证码可重复点击
     */
    private void clickCode() {
        // Restores the button's colour, background, label and click listener.
        btn_getCode.setTextColor(Color.WHITE);
        btn_getCode.setOnClickListener(this);
        btn_getCode.setBackgroundResource(R.drawable.border_btn_login);
        btn_getCode.setText("获取验证码");
        btn_getCode.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes all registered SMSSDK handlers, not only the one added in initData.
        SMSSDK.unregisterAllEventHandler();
    }
}
