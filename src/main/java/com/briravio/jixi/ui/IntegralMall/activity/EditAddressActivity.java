/*
 * Prefills the four inputs from an optional AddressInfo extra. On save it checks the inputs,
 * copies the trimmed text into the stored User and posts it with c=usercp&f=info. Only when the
 * server answers does it write the User back to SpUtils and close the screen.
 */
package com.briravio.jixi.ui.IntegralMall.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.IntegralMall.bean.AddressInfo;
import com.briravio.jixi.ui.mine.bean.User;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 收货地址: fills in or edits the receiver (name, phone, area, detail), saves it to the server's
 * user (which the order takes it from) and keeps it in the stored user, where the order screen
 * reads it on its return.
 */
public class EditAddressActivity extends BaseActivity {

    private EditText etName;
    private EditText etPhone;
    private EditText etArea;
    private EditText etDetail;

    /**
     * addressInfo may be null, which leaves all the inputs empty.
     */
    public static void actionStar(Context context, AddressInfo addressInfo) {
        Intent intent = new Intent(context, EditAddressActivity.class);
        intent.putExtra("intent_param", addressInfo);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void initView() {
        super.initView();
        TopBar topBar = findViewById(R.id.top_bar);
        topBar.setTitle("收货地址").setWhiteModel(true).hideSpace();
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etArea = findViewById(R.id.et_area);
        etDetail = findViewById(R.id.et_detail);
        // With no extra the inputs stay empty. A null field shows as an empty input.
        AddressInfo info = (AddressInfo) getIntent().getSerializableExtra("intent_param");
        if (info != null) {
            etName.setText(info.getReceivedName());
            etPhone.setText(info.getReceivedPhone());
            etArea.setText(info.getReceivedArea());
            etDetail.setText(info.getReceivedDetailAdd());
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
    }

    private void save() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // Name and phone are required. Area and detail may be empty and are then sent as empty
        // strings.
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(phone)) {
            ToastUtils.showToast("请填写收件人信息");
            return;
        }
        final User user = SpUtils.getBean("user_info", User.class);
        // With no stored user there is nothing to attach the address to, so the screen closes
        // without saving.
        if (user == null) {
            finish();
            return;
        }
        // SpUtils.put and finish run only in onSuccessful, so after a failed request the screen
        // stays open and the user can save again.
        user.setDirectionps(name);
        user.setTel(phone);
        user.setLocalized(etArea.getText().toString().trim());
        user.setAddress(etDetail.getText().toString().trim());
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("c", "usercp");
        paramMap.put("f", "info");
        // The user id and the four address fields travel in the same map as the c and f selectors.
        paramMap.put("user_id", user.getUser_id());
        paramMap.put("directionps", user.getDirectionps());
        paramMap.put("tel", user.getTel());
        paramMap.put("localized", user.getLocalized());
        paramMap.put("address", user.getAddress());
        RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap).enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                // The edited user is stored so that the order screen can read the new address when
                // it comes back to the front.
                SpUtils.put("user_info", user);
                finish();
            }
        });
    }
}
