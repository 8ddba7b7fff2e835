/*
 * Reads phone, nickname and password, checks them in that order, and posts them as a JSON body to
 * the gateway's register endpoint. Validation stops at the first failed check with its toast, so
 * one tap shows at most one message. On success the server's message is toasted and the screen
 * closes. On failure the screen stays open with the entered values kept.
 */
package com.briravio.wmlib.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.util.NetQuestUtil;

/**
 * Volunteer member registration through the gateway: phone, nickname and password.
 */
public class WmRegisterActivity extends BaseActivity {
    @BindView(R2.id.top_bar)
    TopBar mTopBar;
    @BindView(R2.id.et_phone)
    EditText mEtPhone;
    @BindView(R2.id.et_nike_name)
    EditText mEtNikeName;
    @BindView(R2.id.et_password)
    EditText mEtPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.wm_activity_register;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar.setTitle("注册志愿者").setLeftImage(R.mipmap.cm_ic_arrow_back).hideSpace()
                .setBgDrawable(R.drawable.wm_bg_title).setTitleTxtColor(R.color.black);
    }

    @OnClick({R2.id.btn_register})
    public void onClick(View view) {
        // All three values are trimmed, so a password of only spaces counts as empty, and leading
        // or trailing spaces are never sent.
        String mobile = mEtPhone.getText().toString().trim();
        String nikeName = mEtNikeName.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        if (!StringUtils.isPhone(mobile)) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(nikeName)) {
            ToastUtils.showToast("请输入昵称");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast("请设置密码");
            return;
        }
        // Both callbacks dismiss this dialog, and NetQuestUtil runs them on the main thread, so
        // every path after this point closes it.
        showLoadingDialog();
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("mobile", mobile);
        jsonParam.put("nickname", nikeName);
        jsonParam.put("password", password);
        // needToken is false and the query is null, so only the JSON body goes out, with no
        // Authorization header, since nobody is logged in yet.
        NetQuestUtil.questPost("http://gateway.example/v2/api/app/ap_member/member/register", false, null,
                jsonParam, new NetQuestUtil.QuestResponse() {
                    @Override
                    public void responseSuccess(JSONObject responseJson) {
                        dismissLoadingDialog();
                        ToastUtils.showToast(responseJson.getString("message"));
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
