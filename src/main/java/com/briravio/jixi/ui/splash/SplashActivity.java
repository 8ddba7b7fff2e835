/*
 * Splash screen that shows the bundled image, or the last cached splash image, while it silently
 * logs in again with stored credentials and refreshes the stored user info. Two seconds after
 * start it fetches the current splash image and then starts a skip countdown, whatever the result
 * of that fetch. The countdown is driven by a static MyHandler that posts message 1 every second,
 * and each tick lowers duration until it reaches zero and opens MainActivity. Tapping the skip
 * label opens MainActivity at once. Pausing cancels the countdown and sets isRestart, so coming
 * back goes straight to MainActivity.
 */
package com.briravio.jixi.ui.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.imageloader.GlideApp;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.permissions.Permission;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.AppUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.main.MainActivity;
import com.briravio.jixi.ui.mine.bean.User;
import com.briravio.jixi.utils.BitmapUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

/**
 * @describe:闪屏页
 */
public class SplashActivity extends BaseActivity {
    @BindView(R.id.ic_splash)
    ImageView mIvSplash;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    /**
     * Static, so it is replaced in initView and nulled in onPause and onDestroy; it refers to the
     * activity only through a weak reference.
     */
    private static MyHandler handler;
    //跳过时间（秒）
    private int duration = 4;
    /**
     * Set on the first pause and read in onResume to decide whether to leave immediately.
     */
    private boolean isRestart = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        hideBottomUIMenu();
        // The bundled image is decoded first so something is visible before any cached or remote
        // image loads.
        mIvSplash.setImageBitmap(BitmapUtil.readBitMap(this, R.mipmap.img_splash));

        //有缓存显示缓存
        String thumb=SpUtils.getString("SPLASH_AD");

        // The URL stored by a previous successful getSplash; the current drawable is passed along
        // with it to the image loader.
        if (!TextUtils.isEmpty(thumb)) {
            imageLoader.displayImage(thumb, mIvSplash.getDrawable(), mIvSplash);
        }

        handler = new MyHandler(this);
        handler.setMessageToDo(new MyHandler.MessageToDo() {
            @Override
            public void nextToDo() {
                // Worked example: showTime displays "4s 跳过", then ticks at 1, 2 and 3 seconds show
                // 3, 2 and 1, and the fourth tick reaches 0 and opens MainActivity, about four
                // seconds after showTime.
                duration--;
                if (duration == 0) {
                    toMain();
                } else {
                    tvJump.setText(duration + "s 跳过");
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        });
        // Login starts at once, but the splash fetch waits two seconds, so the countdown cannot
        // start before that delay plus the response time.
        requestLogin();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getSplash();
            }
        },  2000);
    }

    /**
     * On API 19 and above, hides both the navigation and status bars in sticky immersive mode, so
     * a swipe reveals them only for a moment.
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            getWindow().getDecorView().setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * finish() keeps Back from returning to the splash screen.
     */
    private void toMain() {
        ActivityUtils.startActivity(mContext, new Intent(mContext, MainActivity.class));
        finish();
    }

    @Override
    protected void initClick() {
        super.initClick();
        tvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping pauses this activity, and onPause then removes any pending tick.
                toMain();
            }
        });
    }

    /**
     * 开始显示倒计时
     */
    private void showTime() {
        tvJump.setVisibility(View.VISIBLE);
        tvJump.setText(duration + "s 跳过");
        // getSplash can answer after onPause has cleared the handler; in that case the label is
        // shown but no countdown starts.
        if (handler != null) {
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * 启动图
     */
    protected void getSplash() {
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).getSplash();
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                String thumb=object.getString("thumb");
                // The address is saved before loading, so the next launch shows it from the cache.
                SpUtils.put("SPLASH_AD",thumb);
                // Glide is given the application context, so the load is not bound to this
                // activity's lifecycle; the bundled image serves as both placeholder and error
                // fallback.
                GlideApp.with(AppUtils.getAppContext())
                        .asBitmap()
                        .load(thumb)
                        .error(R.mipmap.img_splash)
                        .placeholder(R.mipmap.img_splash)
                        .into(mIvSplash);
                showTime();
            }
            @Override
            protected void onFail(String errorMsg) {
                // A failed fetch still starts the countdown, so the screen never waits for the
                // network forever.
                showTime();
            }
        });
    }

    private void requestPermission() {
        List<String> permissions = new ArrayList<>();
        permissions.addAll(Arrays.asList(Permission.Group.STORAGE));
        permissions.addAll(Arrays.asList(Permission.Group.LOCATION));
        permissions.add("android.permission.CAMERA");

        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                getSplash();
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {

            }
        }, permissions.toArray(new String[permissions.size()]));
    }

    /**
     * Does nothing unless both a stored phone number and a stored password exist. On success it
     * writes them back and sets is_login; failures are ignored.
     */
    protected void requestLogin() {
        final String mobile = SpUtils.getString("user_phone");
        final String password = SpUtils.getString("password");
        if(TextUtils.isEmpty(mobile)||TextUtils.isEmpty(password)){
            return;
        }
        Call<JSONObject> login = RetrofitApi.getService(NewMediaApi.class).login(mobile,password);
        login.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d("登录成功");
                SpUtils.put("user_phone",mobile);
                SpUtils.put("password",password);
                SpUtils.put("is_login",true);
            }
            @Override
            protected void onFail(String errorMsg) {
            }
        });
        // Called right away, without waiting for the login response.
        getUserInfo();
    }
    protected void getUserInfo() {
        // Needs a User already cached under "user_info"; without one, no request is made.
        User mUser=SpUtils.getBean("user_info",User.class);
        if(mUser==null){
            return;
        }
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).getUserInfo(mUser!=null?mUser.getUser_id():"");
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(JSON.toJSONString(object));
                User mUser=JSON.parseObject(object.getString("content"),User.class);
                // The cached avatar is the server value with a fixed base address put in front.
                mUser.setAvatar("http://www.newsportal.example/"+mUser.getAvatar());
                SpUtils.put("user_info",mUser);
                SpUtils.put("is_login",true);
            }
            @Override
            protected void onFail(String errorMsg) {
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // false on the first resume; after any pause the countdown has been cancelled, so the
        // screen moves on to MainActivity.
        if (isRestart) {
            toMain();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRestart = true;
        tvJump.setVisibility(View.GONE);
        if (handler != null) {
            handler.removeMessages(1);
            // Passing null removes every pending message and callback on this handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Detaches every view from the window's decor view when the activity is destroyed.
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        System.gc();
    }

    /**
     * Holds the activity weakly, so a queued tick does not keep a destroyed activity alive; once
     * the activity has been collected, messages are dropped. Only message 1 reaches the callback.
     */
    static class MyHandler extends Handler {

        WeakReference<SplashActivity> mActivityReference;
        MessageToDo messageToDo;

        MyHandler(SplashActivity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final Activity activity = mActivityReference.get();
            if (activity != null) {
                if (msg.what == 1) {
                    if (messageToDo != null) {
                        messageToDo.nextToDo();
                    }
                }
            }
        }

        private void setMessageToDo(MessageToDo messageToDo) {
            this.messageToDo = messageToDo;
        }

        /**
         * Called once for each tick while the activity is still reachable.
         */
        interface MessageToDo {
            void nextToDo();
        }
    }
}
