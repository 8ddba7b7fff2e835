/*
 * Reads the old password and the new one entered twice, checks them locally, and posts old and new
 * to the password endpoint with the logged-in member's token. Only an empty old or new password
 * and a mismatched confirmation are caught before sending; any other rule is left to the server,
 * whose message is toasted. Success closes the screen, and failure leaves it open for another try.
 */
package com.briravio.wmlib.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.util.NetQuestUtil;

/**
 * Changes the volunteer member's password: old password, new password twice.
 */
public class WmUpdatePwdActivity extends BaseActivity {
    @BindView(R2.id.top_bar)
    TopBar mTopBar;
    @BindView(R2.id.et_old_password)
    EditText mEtOldPassword;
    @BindView(R2.id.et_password)
    EditText mEtPassword;
    @BindView(R2.id.et_verify_password)
    EditText mEtVerifyPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.wm_activity_update_pwd;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar.setTitle("修改密码").setLeftImage(R.mipmap.cm_ic_arrow_back).hideSpace()
                .setBgDrawable(R.drawable.wm_bg_title).setTitleTxtColor(R.color.black);
    }

    @OnClick({R2.id.btn_sure})
    public void onClick(View view) {
        String oldPassword = mEtOldPassword.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        String verifyPassword = mEtVerifyPassword.getText().toString().trim();
        // An empty confirmation is not tested here. It fails the equality check below, because
        // this line has already rejected an empty new password.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入密码");
            return;
        }
        // The comparison is made after trimming, so "abc" and " abc " count as the same.
        if (!password.equals(verifyPassword)) {
            ToastUtils.showToast("两次输入密码不一致");
            return;
        }
        showLoadingDialog();
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("oldPassword", oldPassword);
        jsonParam.put("newPassword", password);
        // verifyPassword is not sent; it only serves the check above.
        NetQuestUtil.questPost("http://gateway.example/v2/api/app/ap_member/member/update_pwd", true, null,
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
