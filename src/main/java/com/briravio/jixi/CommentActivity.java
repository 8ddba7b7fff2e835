/*
 * Posts a comment on a news article whose id, title and list id ("id", "arctitle", "typeid") come
 * from intent extras. Tapping submit checks that the text is non-empty, then sends it together
 * with those values to AppConfig.request_postCom. The reply is parsed into CommentStatus: status 8
 * or 9 shows the server message as success and closes the screen, and any other status shows it as
 * an error.
 */
package com.briravio.jixi;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import entity.CommentStatus;

import http.ApiClient;
import http.AppConfig;
import http.ResultListener;

import java.util.HashMap;
import java.util.Map;

import utils.L;
import utils.StringUtils;
import utils.Toasts;

public class CommentActivity extends Activity implements View.OnClickListener{
    private Context mContext;
    private TextView tv_title;
    private EditText ed_com;
    private String id,arctitle,typeid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        mContext=this;
        if (getIntent().getExtras()!=null){
            // These are read with getStringExtra, so an extra stored as another type comes back
            // null and is sent as null.
            id=getIntent().getStringExtra("id");
            arctitle=getIntent().getStringExtra("arctitle");
            typeid=getIntent().getStringExtra("typeid");
        }else{
            Toasts.showTips(mContext,R.mipmap.tips_error,"未获取到数据!");
            finish();
        }
        initView();
    }

    private void initView() {
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_com_c).setOnClickListener(this);
        tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setText("评论");
        ed_com= (EditText) findViewById(R.id.ed_com_c);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_com_c:
                // Empty text only shows a tip; nothing is sent.
                if (ed_com.getText().toString()==null|| StringUtils.isEmpty(ed_com.getText().toString())){
                    Toasts.showTips(mContext,R.mipmap.tips_error,"请输入评论内容!");
                    return;
                }
                commentNews();
                break;
        }
    }

    private void commentNews() {
        Map<String,Object> params=new HashMap<>();
        // The article is identified by these three values, which are sent unchanged from the
        // intent.
        params.put("id",id);//id和typeid两个参数为新闻的id及所属列表的id
        params.put("arctitle",arctitle);
        params.put("typeid",typeid);
        params.put("msg",ed_com.getText().toString());
        ApiClient.requestNetHandle(mContext, AppConfig.request_postCom, "提交评论中...", params, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                if (result!=null){
                    L.d("TAG","评论成功:"+result);
                    // fastjson maps the reply's status and msg onto CommentStatus.
                    CommentStatus commentStatus = JSON.parseObject(result, CommentStatus.class);
                    // Both 8 and 9 count as success. On any other code the typed text stays in
                    // place so it can be resubmitted.
                    if (commentStatus.getStatus()==8||commentStatus.getStatus()==9){
                        //成功
                        Toasts.showTips(mContext,R.mipmap.tips_success,commentStatus.getMsg());
                        finish();
                    }else{
                        //失败
                        Toasts.showTips(mContext,R.mipmap.tips_error,commentStatus.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(String result) {
                L.d("TAG","评论失败:"+result);
            }
        });
    }

    /**
     * 此方法可以防止 字体和系统设置里的字体大小相关联
     */
    @Override
    public Resources getResources() {
        // Every lookup resets the configuration to defaults before returning the resources.
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }
}
