/*
 * Renders a profile screen from the user bean cached under "user_info" by SpUtils, and falls back
 * to a default avatar and login prompts when no bean is stored. initView styles the top bar, draws
 * the cached state once, and subscribes to two LiveDataBus Boolean channels. "get_user_info"
 * triggers getUserInfo, which fetches the user, writes the bean back to the cache and redraws on
 * success. "show_user_info" only redraws from the cache. Tap handlers open detail screens, or
 * LoginActivity when no cached user exists, and the QR-code icon opens a share sheet whose four
 * buttons map to numeric codes in shareTo.
 */
package com.briravio.jixi.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.widget.CircleImageView;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.login.LoginActivity;
import com.briravio.jixi.ui.mine.activity.AboutActivity;
import com.briravio.jixi.ui.mine.activity.HistoryActivity;
import com.briravio.jixi.ui.mine.activity.MyReleaseActivity;
import com.briravio.jixi.ui.mine.activity.MyStoreActivity;
import com.briravio.jixi.ui.mine.activity.SettingActivity;
import com.briravio.jixi.ui.mine.activity.UpdatePwdActivity;
import com.briravio.jixi.ui.mine.activity.UserInfoActivity;
import com.briravio.jixi.ui.mine.bean.User;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import retrofit2.Call;

public class MineActivity extends BaseActivity {
    /**
     * ButterKnife injects each bound view from its R.id in activity_mine, so every id listed here
     * must exist in that layout.
     */
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_honor)
    TextView mTvHonor;
    @BindView(R.id.ll_my_store)
    LinearLayout llMyStore;
    @BindView(R.id.ll_my_release)
    LinearLayout llMyRelase;
    @BindView(R.id.ll_my_comment)
    LinearLayout llMyComment;
    /**
     * Last bean read from the cache or parsed from the server; null stands for no signed-in user
     * and decides the profile-tap branch in onClick.
     */
    private User mUser;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar.setTitle("").setBgIvVisible(false)
                .setLeftImage(R.mipmap.icon_white_back)
                .addStatusBarHeight()
                .hideSpace();
        StatusBarUtil.setTranslucentForImageView(this,0,null);

        // Draws the cached state before the observers are attached, so the screen is filled even
        // if no bus event ever arrives.
        showUserInfo();

        // Both observers are tied to this activity's lifecycle, so LiveData stops delivering to
        // them once it is destroyed; the observer fields are already set because field
        // initializers run at construction, before initView.
        LiveDataBus.get().with("get_user_info", Boolean.class).observe(this, getUserInfoObserver);
        LiveDataBus.get().with("show_user_info", Boolean.class).observe(this, showUserInfoObserver);
    }

    /**
     * Re-reads the cache on every call instead of trusting mUser, so data saved by other screens
     * shows up here. A null bean gives the default avatar, a hidden edit icon and the two login
     * prompt texts; a bean gives its avatar URL with the default drawable as placeholder, its
     * alias and the edit prompt.
     */
    private void showUserInfo(){
        mUser = SpUtils.getBean("user_info", User.class);
        if (mUser != null){
            imageLoader.displayImage(mUser.getAvatar(), getResources().getDrawable(R.mipmap.icon_default_head), mCivAvatar);
        } else {
            mCivAvatar.setImageResource(R.mipmap.icon_default_head);
        }
        ivEdit.setVisibility(mUser != null ? View.VISIBLE : View.GONE);
        mTvUserName.setText(mUser != null ? mUser.getAlias() : "登录");
        mTvHonor.setText(mUser != null ? "点击修改资料" : "登录后查看更多");
    }

    /**
     * Each icon dismisses the dialog before sharing, so the share UI is not layered over the
     * sheet; the codes passed are QQ 0, Qzone 1, WeChat 2 and the friends icon 3.
     */
    private void showShareDialog(){
        NiceDialog.init().setLayoutId(R.layout.share_dialog_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        ImageView ivQQ = holder.getView(R.id.iv_qq);
                        ImageView ivQzone = holder.getView(R.id.iv_qzone);
                        ImageView ivFriends = holder.getView(R.id.iv_friends);
                        ImageView ivWechat = holder.getView(R.id.iv_wechat);

                        ivQQ.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                shareTo(0);
                            }
                        });

                        ivQzone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                shareTo(1);
                            }
                        });

                        ivFriends.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                shareTo(3);
                            }
                        });

                        ivWechat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                shareTo(2);
                            }
                        });

                    }
                }).setAnimStyle(R.style.dialog_animation_share).show(getSupportFragmentManager());
    }

    /**
     * Shares the bundled QR-code image, used as its own thumbnail, with a fixed title and
     * description. Type chooses the platform: 0 QQ, 1 QZONE, 2 WEIXIN, 3 WEIXIN_CIRCLE. Any other
     * value shares nothing because the default branch is empty, and no callback is set, so results
     * are not reported here.
     */
    private void shareTo(int type) {
        UMImage image = new UMImage(mContext, R.mipmap.bg_share_qrcode);
        image.setTitle("掌上绩溪APP");//标题
        image.setThumb(image);
        image.setDescription("关注掌上绩溪APP,了解最美的绩溪县!");//描述
        switch (type){
            case 0:
                new ShareAction(this)
                        .withText("掌上绩溪")
                        .withMedia(image)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .share();
                break;
            case 1:
                new ShareAction(this)
                        .withText("掌上绩溪")
                        .withMedia(image)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .share();
                break;
            case 2:
                new ShareAction(this)
                        .withText("掌上绩溪")
                        .withMedia(image)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .share();
                break;
            case 3:
                new ShareAction(this)
                        .withText("掌上绩溪")
                        .withMedia(image)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .share();
                break;
            default:
        }

    }

    @Override
    protected void initData() {
        super.initData();
    }


    /**
     * Reads the cached bean afresh into user on every tap. The profile entries test mUser as last
     * set by showUserInfo or getUserInfo, while store, release and password test user; in every
     * case a null bean opens LoginActivity instead.
     */
    @OnClick({R.id.civ_avatar, R.id.iv_qrcode, R.id.ll_my_store, R.id.ll_my_release, R.id.ll_my_comment,
            R.id.tv_user_name, R.id.tvd_browsing_history, R.id.tvd_about_us, R.id.ll_view_more, R.id.tvd_common_set, R.id.tvd_reset_password})
    public void onClick(View view) {
        User user = SpUtils.getBean("user_info", User.class);
        switch (view.getId()) {
            //查看用户信息
            case R.id.civ_avatar:
            case R.id.ll_view_more:
            case R.id.tv_user_name:
                if (mUser != null){
                    ActivityUtils.startActivity(mContext, UserInfoActivity.class);
                }else {
                    ActivityUtils.startActivity(mContext, LoginActivity.class);
                }
                break;
            //分享二维码
            case R.id.iv_qrcode:
                showShareDialog();
                break;
            //浏览历史
            case R.id.tvd_browsing_history:
            // The comment row shares the browsing-history destination and needs no login check.
            case R.id.ll_my_comment:
                ActivityUtils.startActivity(mContext, HistoryActivity.class);
                break;
            //关于我们
            case R.id.tvd_about_us:
                ActivityUtils.startActivity(mContext, AboutActivity.class);
                break;
            //收藏
            case R.id.ll_my_store:
                if (user != null)
                    MyStoreActivity.actionStar(mContext);
                else
                    ActivityUtils.startActivity(mContext, LoginActivity.class);
                break;
            //我的发布
            case R.id.ll_my_release:
                if (user != null)
                    MyReleaseActivity.actionStar(mContext);
                else
                    ActivityUtils.startActivity(mContext, LoginActivity.class);
                break;
            //常用设置
            case R.id.tvd_common_set:
                ActivityUtils.startActivity(mContext, SettingActivity.class);
                break;
            //重置密码
            case R.id.tvd_reset_password:
                ActivityUtils.startActivity(mContext, user != null ? UpdatePwdActivity.class : LoginActivity.class);
                break;
            default:
        }


    }

    /**
     * 获取用户信息
     */
    protected void getUserInfo() {
        // The cached id is read first; with no cached bean an empty string is sent as the id.
        mUser = SpUtils.getBean("user_info", User.class);
        NewMediaApi service = RetrofitApi.getService(NewMediaApi.class);
        Call<JSONObject> call = service.getUserInfo(mUser != null ? mUser.getUser_id() : "");
        // enqueue runs the request asynchronously, so mUser is only replaced when the callback
        // fires, after this method has returned.
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(JSON.toJSONString(object));
                // "content" is the single User, as the other getUserInfo callers read it.
                mUser = JSON.parseObject(object.getString("content"), User.class);
                // The cache is written before showUserInfo because showUserInfo re-reads the cache
                // rather than using mUser; is_login is set true at the same time.
                SpUtils.put("user_info", mUser);
                SpUtils.put("is_login", true);
                showUserInfo();
            }

            @Override
            protected void onFail(String errorMsg) {
                // A failure leaves the cache, mUser and the view unchanged; only the base
                // callback's handling runs.
                super.onFail(errorMsg);
            }
        });
    }

    /**
     * LiveDataBus 刷新登录状态
     */
    protected Observer<Boolean> getUserInfoObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean aBoolean) {
            // Only a true value triggers the refetch; false is ignored.
            if (aBoolean) {
                getUserInfo();
            }
        }
    };

    /**
     * LiveDataBus 刷新头像和姓名
     */
    protected Observer<Boolean> showUserInfoObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean aBoolean) {
            // Only a true value redraws from the cache; no network call is made on this channel.
            if (aBoolean) {
                showUserInfo();
            }
        }
    };


}
