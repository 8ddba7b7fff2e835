/*
 * Runs the second sign-up step: it takes the phone number from the Phone_num extra, collects two
 * password entries and posts a register request. On status ok it broadcasts a regLogin intent,
 * limited to this package and to receivers holding the REG_LOGIN permission, carrying the number
 * and first password so a receiver can log in. It then finishes both this screen and the first
 * step through that step's static field. Any other status or a failed request only shows a toast.
 */
package com.briravio.jixi.activity;

import android.content.Context;
import android.content.Intent;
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
import com.briravio.jixi.http.AppConfig;
import com.briravio.jixi.http.AppContext;
import com.tsy.sdk.myokhttp.response.RawResponseHandler;

import java.util.HashMap;
import java.util.Map;

public class Activity_zhuce_2 extends BaseActivity implements View.OnClickListener {
    private EditText ed_pwd1,ed_pwd2;
    private TextView tv_next_zhuce2;
    private LinearLayout ll_back;//返回
    private String phoneNum;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuce_2);

        if (getIntent().getExtras() != null) {
            // phoneNum stays null when there are no extras or no Phone_num extra, and it is sent
            // as is.
            phoneNum=getIntent().getStringExtra("Phone_num");
            if(phoneNum!=null){
                Log.d("注册2获取的电话号码---",phoneNum);
            }
        }
        mContext=this;
        initView();
    }

    private void initView() {
        ll_back=findViewById(R.id.ll_zhuce2_back);
        tv_next_zhuce2=findViewById(R.id.submit_zhuce2);
        ed_pwd1=findViewById(R.id.ed_pwd1_zhuce2);
        ed_pwd2=findViewById(R.id.ed_pwd2_zhuce2);
        ll_back.setOnClickListener(this);
        tv_next_zhuce2.setOnClickListener(this);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_zhuce2_back:
                finish();
                break;
            case R.id.submit_zhuce2:
                requestZhuce();
                break;
        }

    }

    /**
     * Both password fields are sent exactly as typed, with no local check, and nickname and
     * fullname are sent empty.
     */
    private void requestZhuce(){
        Map<String,String> map=new HashMap<>();
        map.put("c","register");
        map.put("mobile",phoneNum);
        map.put("newpass",ed_pwd1.getText().toString());
        map.put("chkpass",ed_pwd2.getText().toString());
        map.put("nickname","");
        map.put("fullname","");
        AppContext.getInstance().getMyOkHttp().post(mContext, AppConfig.Commen_Url,map, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                if(response!=null){
                    Log.d("注册返回的数据----",response);
                    // The server's content text is toasted in both the ok and the other branch.
                    JsonStatus jsonStatus= JSON.parseObject(response,JsonStatus.class);
                    if(jsonStatus.getStatus().equals("ok")){
                        Toast.makeText(mContext,jsonStatus.getContent(),Toast.LENGTH_SHORT).show();
                        //注册成功后直接进行登录
                        sendBroadcast(new Intent("regLogin").setPackage(getPackageName()).putExtra("username",phoneNum).putExtra("password",ed_pwd1.getText().toString()), "com.briravio.jixi.permission.REG_LOGIN");
                        // Closes the first step through the static reference it set in its own
                        // onCreate.
                        Activity_zhuce_1.Activity_zhuce_1_2.finish();
                        Activity_zhuce_2.this.finish();
                    }else{
                        Toast.makeText(mContext,jsonStatus.getContent(),Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                Toast.makeText(mContext,error_msg,Toast.LENGTH_SHORT).show();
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
