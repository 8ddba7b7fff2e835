/*
 * Shows phone and password fields. Tapping the login button trims both values, stops with a toast
 * if either is empty, and otherwise posts them as JSON to the member login endpoint with a loading
 * dialog shown. On success, the response's data is parsed into MemberInfo and saved through
 * PartyUserUtil, a LoginMsgEvent of the WM way is posted on EventBus, the server's message is
 * toasted and the screen closes. On failure, the error text is toasted.
 */
package com.briravio.wmlib.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.LoginMsgEvent;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.bean.MemberInfo;
import com.briravio.wmlib.util.NetQuestUtil;
import com.briravio.wmlib.util.PartyUserUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Volunteer member login through the gateway; the member with its token is kept by PartyUserUtil.
 */
public class WmLoginActivity extends BaseActivity {
    @BindView(R2.id.top_bar)
    TopBar mTopBar;
    @BindView(R2.id.et_phone)
    EditText mEtPhone;
    @BindView(R2.id.et_password)
    EditText mEtPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.wm_activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        // The title bar reuses the module's back arrow and title background with black title text.
        mTopBar.setTitle("志愿者登录").setLeftImage(R.mipmap.cm_ic_arrow_back).hideSpace()
                .setBgDrawable(R.drawable.wm_bg_title).setTitleTxtColor(R.color.black);
    }

    @OnClick({R2.id.btn_login})
    public void onClick(View view) {
        // Both values are trimmed, so input of only spaces counts as empty and is caught by the
        // checks below.
        String mobile = mEtPhone.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入密码");
            return;
        }
        // The dialog is dismissed in both callbacks, so it closes whichever way the request ends.
        showLoadingDialog();
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("mobile", mobile);
        jsonParam.put("password", password);
        NetQuestUtil.questPost("http://gateway.example/v2/api/app/ap_member/member/login", false, null,
                jsonParam, new NetQuestUtil.QuestResponse() {
                    @Override
                    public void responseSuccess(JSONObject responseJson) {
                        dismissLoadingDialog();
                        // The member is stored before the event goes out and before the screen
                        // closes.
                        PartyUserUtil.saveMember(JSON.parseObject(responseJson.getString("data"), MemberInfo.class));
                        // Posts a login event tagged with the WM way and 0, sent after the member
                        // is saved.
                        EventBus.getDefault().post(new LoginMsgEvent(LoginMsgEvent.WM_WAY, 0));
                        ToastUtils.showToast(responseJson.getString("message"));
                        // The screen closes only after success; a failure leaves the user here to
                        // retry.
                        finish();
                    }

                    @Override
                    public void responseFail(String errorMsg) {
                        dismissLoadingDialog();
                        ToastUtils.showToast(errorMsg);
                    }
                });
    }
}
