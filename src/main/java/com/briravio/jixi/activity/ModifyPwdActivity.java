/*
 * Lets a user change the password. The three inputs are posted to the common endpoint. On an ok
 * reply, the new password is stored in the jixiUserInfo preferences, a login is sent with the
 * stored user id and the new password, and the screen closes. Both requests parse the reply as
 * JsonStatus and show its content, or the error message, as a toast.
 */
package com.briravio.jixi.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.briravio.jixi.R;
import com.briravio.jixi.entity.JsonStatus;
import com.briravio.jixi.http.AppConfig;
import com.briravio.jixi.http.AppContext;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改密码界面
 */

public class ModifyPwdActivity extends BaseActivity {

    private TextView textView;
    private EditText ed_oldPwd,ed_newPwd,ed_chkPwd;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.older_activity_modify_pwd);
        context=this;
        initView();

    }

    private void initView() {
        findViewById(R.id.ll_modifypwd_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // ed_oldPwd is bound to ed_pwd_phone and sent as oldpass; the next two are sent as newpass
        // and chkpass.
        ed_oldPwd=(EditText) findViewById(R.id.ed_pwd_phone);
        ed_newPwd=(EditText) findViewById(R.id.ed_pwd_new1);
        ed_chkPwd=(EditText) findViewById(R.id.ed_pwd_new2);
        textView=(TextView) findViewById(R.id.tv_confirm_modify);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //修改密码
                resetPWD();
            }
        });

    }

    private void resetPWD() {
        // c and f select the server action; the three passwords are sent exactly as typed, and the
        // reply's status alone decides success.
        Map<String,String> map=new HashMap<>();
        map.put("c","usercp");
        map.put("f","passwd");
        map.put("oldpass",ed_oldPwd.getText().toString());
        map.put("newpass",ed_newPwd.getText().toString());
        map.put("chkpass",ed_chkPwd.getText().toString());

        AppContext.getInstance().getMyOkHttp().post(context, AppConfig.Commen_Url, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if(response!=null){
                    Log.d("修改密码返回的数据",response.toString());

                    // Only status and content are read; the status "ok" means the change took
                    // effect.
                    JsonStatus jsonStatus= JSON.parseObject(response.toString(),JsonStatus.class);

                    if(jsonStatus.getStatus().equals("ok")){
                        Toast.makeText(context,jsonStatus.getContent(),Toast.LENGTH_SHORT).show();
                        //储存新密码，并用新密码重新登录
                        SharedPreferences sharedPreferences=getSharedPreferences("jixiUserInfo",Context.MODE_PRIVATE);
                        SharedPreferences.Editor usereditor=sharedPreferences.edit();
                        // Saved before the login call, so the stored password matches the new one
                        // even if that login fails.
                        usereditor.putString("pwd",ed_newPwd.getText().toString());
                        usereditor.commit();

                        // userid defaults to an empty string when absent. finish() follows at
                        // once, so the login reply arrives after the screen has closed, and its
                        // toasts use the finished activity as context.
                        requestLogin(sharedPreferences.getString("userid",""),ed_newPwd.getText().toString());
                        finish();

                    }else{
                        Toast.makeText(context,jsonStatus.getContent(),Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Network or parse failures show the library's message; nothing is stored and the
                // screen stays open.
                Toast.makeText(context,error_msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 修改密码后自动登录
     */
    private void requestLogin(final String mobile,final String pass) {
        // The mobile parameter carries whatever value was stored under userid.
        Map<String,String> map=new HashMap<>();
        map.put("c","login");
        map.put("mobile",mobile);
        map.put("pass",pass);

        AppContext.getInstance().getMyOkHttp().post(context, AppConfig.Commen_Url, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if(response!=null){
                    JsonStatus info=JSON.parseObject(response.toString(),JsonStatus.class);
                    if(info.getStatus().equals("ok")){
                        Log.d("TAG","修改密码后的登录返回数据1:"+info.getContent());
                        //保存用户信息
                        SharedPreferences sharedPreferences=getSharedPreferences("jixiUserInfo",Context.MODE_PRIVATE);
                        SharedPreferences.Editor usereditor=sharedPreferences.edit();
                        // Written again only on an ok login; on failure the earlier stored pwd
                        // stays as it was.
                        usereditor.putString("userid",mobile);
                        usereditor.putString("pwd",pass);
                        usereditor.commit();

                    }else{
                        Toast.makeText(context,info.getContent(),Toast.LENGTH_SHORT).show();
                        Log.d("TAG","修改密码后的登录返回数据2:"+info.getContent());
                    }
                    Log.d("TAG","修改密码后的登录返回数据3:"+response);
                }

            }



            @Override
            public void onFailure(int statusCode, String error_msg) {
                Toast.makeText(context,error_msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

}
