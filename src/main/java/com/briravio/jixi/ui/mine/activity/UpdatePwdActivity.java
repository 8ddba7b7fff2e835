/*
 * Reads the old password, the new one and its repeat, trimmed of surrounding spaces, and stops at
 * the first empty one with a prompt naming it. When all three are filled they go to the server
 * with the stored user's id, or an empty id if none is stored. Only a successful reply overwrites
 * the stored "password" key, shows the server's message and closes the screen.
 */
package com.briravio.jixi.ui.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.mine.bean.User;

import retrofit2.Call;

/**
 * 重置密码: old password, new password twice. The new password replaces the stored one of the
 * silent login.
 */
public class UpdatePwdActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_old_password)
    EditText mEtOldPassword;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_verify_password)
    EditText mEtVerifyPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pwd;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar.setTitle("重置密码");
    }

    @OnClick({R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // Trimming means a field of only spaces counts as empty, and leading or trailing
                // spaces never reach the server.
                String oldPassword = mEtOldPassword.getText().toString().trim();
                String password = mEtPassword.getText().toString().trim();
                String verifyPassword = mEtVerifyPassword.getText().toString().trim();
                // The fields are checked in screen order, so if both the old and the new field are
                // empty only the old-password prompt appears.
                if (TextUtils.isEmpty(oldPassword)) {
                    ToastUtils.showToast("请输入原密码");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast("请设置密码");
                    return;
                }
                if (TextUtils.isEmpty(verifyPassword)) {
                    ToastUtils.showToast("请确认密码");
                    return;
                }
                requestReset(oldPassword, password, verifyPassword);
                break;
            default:
                break;
        }
    }

    /**
     * password is final so that the success callback stores the same value that was sent.
     */
    private void requestReset(String oldPassword, final String password, String verifyPassword) {
        User user = SpUtils.getBean("user_info", User.class);
        showLoadingDialog();
        Call<JSONObject> reset = RetrofitApi.getService(NewMediaApi.class)
                .resetPassword(oldPassword, password, verifyPassword, user != null ? user.getUser_id() : "");
        reset.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                // Stored only after success, so a rejected change keeps the saved password in step
                // with the server.
                SpUtils.put("password", password);
                ToastUtils.showToast(object.getString("content"));
                finish();
            }

            @Override
            protected void onFail(String errorMsg) {
                // The dialog is closed before the base failure handling runs, and the screen stays
                // open for another try.
                dismissLoadingDialog();
                super.onFail(errorMsg);
            }
        });
    }
}
