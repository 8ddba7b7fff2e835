/*
 * Serves the profile tab as a LazyLoadFragment. initView draws the user bean cached under
 * "user_info", and two LiveDataBus Boolean channels keep it current: one refetches through
 * getUserInfo, the other only redraws from the cache. Taps open detail, points-record, agreement
 * or login screens depending on whether a cached user exists. The share sheet feeds shareTo, which
 * reports every share's outcome through shareListener as a toast, and onDestroy releases the Umeng
 * share API for the context.
 */
package com.briravio.jixi.ui.mine;

import android.content.Intent;
import android.os.Bundle;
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
import com.briravio.common.base.LazyLoadFragment;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.CircleImageView;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.IntegralMall.activity.PointsRecordActivity;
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
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import retrofit2.Call;

public class VIPFragment extends LazyLoadFragment {

    /**
     * ButterKnife injects each bound view from its R.id in fragment_vip, so every id listed here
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
    protected int setContentView() {
        return R.layout.fragment_vip;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        // The title comes from the main_tab5 string resource, and the left slot is set to GONE so
        // no back icon is shown or takes space.
        mTopBar.setTitle(getString(R.string.main_tab5))
                .setBgIvVisible(false)
                .setLeftVisibility(View.GONE)
                .addStatusBarHeight()
                .hideSpace();
        // Status-bar styling applies to the host activity's window, so getActivity() is passed;
        // this relies on the fragment being attached when initView runs.
        StatusBarUtil.setTranslucentForImageView(getActivity(),0,null);
        // Draws the cached state before subscribing, so the tab is filled even if no bus event
        // arrives.
        showUserInfo();
        // Passing this ties both observers to the fragment's lifecycle, so LiveData stops
        // delivering to them once the fragment is destroyed.
        LiveDataBus.get().with("get_user_info", Boolean.class).observe(this, getUserInfoObserver);
        LiveDataBus.get().with("show_user_info", Boolean.class).observe(this, showUserInfoObserver);
    }

    /**
     * No work is deferred to the lazy hook; all drawing and subscribing already happen in
     * initView.
     */
    @Override
    public void lazyLoad() {

    }

    /**
     * Re-reads the cache on every call, so a bean saved elsewhere shows up. A null bean gives the
     * default avatar, a hidden edit icon and login prompts; otherwise the avatar URL with the
     * default drawable as placeholder, the alias and the edit prompt.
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
     * The dialog is shown through the child fragment manager, so it belongs to this fragment
     * rather than directly to the activity.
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
                        // Unlike the four platform icons, the close icon only dismisses the sheet
                        // and starts no share.
                        ImageView icClose = holder.getView(R.id.iv_close);
                        // Every platform icon dismisses the dialog first, then passes its code: QQ
                        // 0, Qzone 1, friends 3, WeChat 2.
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
                        icClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }).setAnimStyle(R.style.dialog_animation_share).show(getChildFragmentManager());
    }

    /**
     * Shares the bundled QR-code image, used as its own thumbnail, with a fixed title and
     * description. Codes map as 0 QQ, 1 QZONE, 2 WEIXIN, 3 WEIXIN_CIRCLE; any other value falls
     * into the empty default and shares nothing.
     */
    private void shareTo(int type) {
        UMImage image = new UMImage(mContext, R.mipmap.bg_share_qrcode);
        image.setTitle("掌上绩溪APP");//标题
        image.setThumb(image);
        image.setDescription("关注掌上绩溪APP,了解最美的绩溪县!");//描述
        switch (type){
            case 0:
                // ShareAction needs an activity, so the host from getActivity() is passed, and
                // shareListener receives the outcome.
                new ShareAction(getActivity())
                        .withText("掌上绩溪")
                        .withMedia(image)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(shareListener)
                        .share();
                break;
            case 1:
                new ShareAction(getActivity())
                        .withText("掌上绩溪")
                        .withMedia(image)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(shareListener)
                        .share();
                break;
            case 2:
                new ShareAction(getActivity())
                        .withText("掌上绩溪")
                        .withMedia(image)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener)
                        .share();
                break;
            case 3:
                new ShareAction(getActivity())
                        .withText("掌上绩溪")
                        .withMedia(image)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .share();
                break;
            default:
        }

    }

    @Override
    protected void initClick() {
        super.initClick();
    }


    /**
     * Reads the cached bean afresh into user on each tap. The profile entries test mUser, while
     * points, store, release and password test user; a null bean sends each of them to
     * LoginActivity. The two agreement rows and the history, about and settings rows need no
     * login.
     */
    @OnClick({R.id.civ_avatar, R.id.iv_qrcode, R.id.ll_my_store, R.id.ll_my_release, R.id.ll_my_comment,
            R.id.tv_user_name, R.id.tvd_browsing_history, R.id.tvd_about_us, R.id.ll_view_more, R.id.tvd_common_set, R.id.tvd_reset_password,R.id.tvd_ysxy,R.id.tvd_yhxy})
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
            //积分记录
            case R.id.ll_my_comment:
                if (user != null)
                    ActivityUtils.startActivity(mContext, PointsRecordActivity.class);
                else
                    ActivityUtils.startActivity(mContext, LoginActivity.class);
                break;
            //浏览历史
            case R.id.tvd_browsing_history:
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
            case R.id.tvd_yhxy:
                // Agreement pages open in the shared WebviewActivity, which receives the page
                // address in the "url" extra and its heading in the "title" extra.
                Intent yh = new Intent(mContext, WebviewActivity.class);
                yh.putExtra("url","http://www.county-news.example/apk/yonghu.html");
                yh.putExtra("title","用户协议");
                ActivityUtils.startActivity(mContext,yh);
                break;
            case R.id.tvd_ysxy:
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("url","http://www.county-news.example/xieyi.html");
                intent.putExtra("title","隐私协议");
                ActivityUtils.startActivity(mContext,intent);
                break;
            default:
        }
    }



    /**
     * 获取用户信息
     */
    protected void getUserInfo() {
        // The cached id is read first; with no cached bean an empty string is sent as the id. The
        // request is enqueued, so the result arrives later on the callback.
        mUser = SpUtils.getBean("user_info", User.class);
        NewMediaApi service = RetrofitApi.getService(NewMediaApi.class);
        Call<JSONObject> call = service.getUserInfo(mUser != null ? mUser.getUser_id() : "");
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(JSON.toJSONString(object));
                // The "content" field of the response is parsed into a new bean that replaces
                // mUser.
                mUser = JSON.parseObject(object.getString("content"), User.class);
                // The cache is written before showUserInfo because that method re-reads the cache
                // rather than using mUser; is_login is also set true.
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
            // Only a true value triggers the network refresh; false is ignored.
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
            // Only a true value redraws from the cache; no request is made on this channel.
            if (aBoolean) {
                showUserInfo();
            }
        }
    };

    /**
     * Set as the callback on every ShareAction in shareTo, so each share ends in a success,
     * failure or cancel toast; the start callback does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showToast("分享成功");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // If the throwable has no message, string concatenation puts the text "null" after the
            // prefix.
            ToastUtils.showToast("分享失败:" + t.getMessage());
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToast("取消了");
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the fragment's own teardown and releases the Umeng share API instance
        // obtained for mContext.
        UMShareAPI.get(mContext).release();
    }


}
