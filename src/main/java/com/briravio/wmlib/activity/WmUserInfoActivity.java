/*
 * Shows the stored member's nickname for editing and handles two buttons in one onClick. Logout
 * clears the stored token, announces it on the EventBus and closes the screen. Save checks the
 * nickname, posts it with the member's token, and writes it into the stored member only after the
 * server accepts it. initView and both branches read the member from PartyUserUtil, so this screen
 * needs a stored member to open.
 */
package com.briravio.wmlib.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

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
 * The volunteer member's profile: the nickname, saved through the gateway, and logout.
 */
public class WmUserInfoActivity extends BaseActivity {
    @BindView(R2.id.top_bar)
    TopBar mTopBar;
    @BindView(R2.id.et_nike_name)
    EditText mEtNikeName;

    @Override
    protected int getLayoutId() {
        return R.layout.wm_activity_user_info;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar.setTitle("个人信息").setLeftImage(R.mipmap.cm_ic_arrow_back).hideSpace()
                .setBgDrawable(R.drawable.wm_bg_title).setTitleTxtColor(R.color.black);
        mEtNikeName.setText(PartyUserUtil.getMember().getNickname());
    }

    @OnClick({R2.id.btn_save, R2.id.tv_logout})
    public void onClick(View view) {
        // Logout is tested first and returns, so an empty nickname never blocks logging out.
        if (view.getId() == R.id.tv_logout) {
            // The member stays stored without its token (logged out), as answers still on their
            // way read it.
            MemberInfo member = PartyUserUtil.getMember();
            member.setToken(null);
            PartyUserUtil.saveMember(member);
            // The event is posted after saving, so subscribers that read PartyUserUtil already
            // find no token.
            EventBus.getDefault().post(new LoginMsgEvent(LoginMsgEvent.WM_WAY, 1));
            finish();
            return;
        }
        String nikeName = mEtNikeName.getText().toString().trim();
        if (TextUtils.isEmpty(nikeName)) {
            ToastUtils.showToast("请输入昵称");
            return;
        }
        showLoadingDialog();
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("nickname", nikeName);
        NetQuestUtil.questPost("http://gateway.example/v2/api/app/ap_member/member/update", true, null,
                jsonParam, new NetQuestUtil.QuestResponse() {
                    @Override
                    public void responseSuccess(JSONObject responseJson) {
                        dismissLoadingDialog();
                        // The member is read again from storage instead of reusing an earlier
                        // copy. Anything saved in the meantime, such as a new token, is kept, and
                        // only the nickname changes.
                        MemberInfo member = PartyUserUtil.getMember();
                        // This is the trimmed value, the same one that was sent to the server.
                        member.setNickname(nikeName);
                        PartyUserUtil.saveMember(member);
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
