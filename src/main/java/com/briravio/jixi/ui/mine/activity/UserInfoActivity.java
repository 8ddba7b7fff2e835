/*
 * Shows the stored user's avatar and nickname, and lets the user pick one gallery image as a new
 * avatar or save a new nickname. A picked image is uploaded as soon as the picker returns. The
 * server's avatar address is then written into the held user, saved back under "user_info" and
 * shown, and the screen stays open. A nickname save sends only the id and name, and on success
 * closes the screen without changing the stored user. Both successes post true on "get_user_info"
 * so that other screens can reload the user.
 */
package com.briravio.jixi.ui.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.CircleImageView;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.mine.bean.User;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * 个人资料: the avatar (picked from the gallery and uploaded at once) and the nickname. Each change
 * asks the profile screens to fetch the user again through "get_user_info".
 */
public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.et_nike_name)
    EditText mEtNikeName;
    /**
     * Loaded from SpUtils in initView and used by both requests, which read its user id; the
     * avatar upload also writes into it.
     */
    private User mUser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar.setTitle("个人资料");
        mUser = SpUtils.getBean("user_info", User.class);
        // Without a stored user the avatar keeps its layout image and the name field stays empty.
        if (mUser != null) {
            imageLoader.displayImage(mUser.getAvatar(), getResources().getDrawable(R.mipmap.icon_default_head), mCivAvatar);
            mEtNikeName.setText(mUser.getAlias());
        }
    }

    @OnClick({R.id.civ_avatar, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.civ_avatar:
                // 188 is the request code that onActivityResult checks to recognise this picker's
                // result.
                PictureSelector.create(this)
                        .openGallery(1)
                        .maxSelectNum(1)
                        .selectionMode(1)
                        .isCamera(false)
                        .compress(true)
                        .forResult(188);
                break;
            case R.id.btn_save:
                String nikeName = mEtNikeName.getText().toString().trim();
                // A name of only spaces is trimmed to empty and refused here, before any request
                // is made.
                if (TextUtils.isEmpty(nikeName)) {
                    ToastUtils.showToast(R.string.please_input_nike_name);
                    return;
                }
                modifyUserInfo(nikeName);
                break;
            default:
                break;
        }
    }

    private void modifyUserInfo(String nikeName) {
        showLoadingDialog();
        Call<JSONObject> modify = RetrofitApi.getService(NewMediaApi.class)
                .modifyUserInfo(mUser.getUser_id(), nikeName, null, null);
        modify.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                ToastUtils.showToast(object.getString("content"));
                LiveDataBus.get().with("get_user_info", Boolean.class).postValue(true);
                finish();
            }

            @Override
            protected void onFail(String errorMsg) {
                dismissLoadingDialog();
                super.onFail(errorMsg);
            }
        });
    }

    private void updateAvatar(File file) {
        showLoadingDialog();
        MultipartBody.Part part = MultipartBody.Part.createFormData("avatar", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        Call<JSONObject> avatar = RetrofitApi.getService(NewMediaApi.class).updateAvatar(mUser.getUser_id(), part);
        avatar.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                ToastUtils.showToast(object.getString("content"));
                // The reply's avatar field replaces the local one and the whole user is saved
                // again, so later reads of "user_info" see the new address.
                mUser.setAvatar(object.getString("avatar"));
                SpUtils.put("user_info", mUser);
                imageLoader.displayImage(mUser.getAvatar(), getResources().getDrawable(R.mipmap.icon_default_head), mCivAvatar);
                LiveDataBus.get().with("get_user_info", Boolean.class).postValue(true);
            }

            @Override
            protected void onFail(String errorMsg) {
                dismissLoadingDialog();
                super.onFail(errorMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, or from a cancelled picker, are ignored.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            // An empty selection uploads nothing; only the first item is used, in line with the
            // one-image limit.
            if (localMediaList == null || localMediaList.isEmpty()) return;
            LocalMedia localMedia = localMediaList.get(0);
            // Prefers the compressed file, then the real path, then the plain path. For example,
            // an empty compressed path and a real path of /a/b.jpg uploads /a/b.jpg.
            String path = !StringUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getCompressPath()
                    : !StringUtils.isEmpty(localMedia.getRealPath()) ? localMedia.getRealPath()
                    : localMedia.getPath();
            updateAvatar(new File(path));
        }
    }
}
