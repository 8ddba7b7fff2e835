/*
 * Hosts the main screen: a ViewPager with five fragment pages that can be switched by taps on five
 * bottom tab layouts or by an Integer posted to the LiveDataBus SWITCH_TAB channel. Both paths
 * write the shared index field and then call setNormal, switchFragment and selectTab in that
 * order, so every tab is reset before the current one is highlighted. On start, initView builds
 * the pager, starts an update check that installs a downloaded APK, registers online-statistics
 * reports, clears cached user info once, and shows a privacy-agreement dialog until consent is
 * stored. The selected index is saved and restored when the activity is recreated.
 */
package com.briravio.jixi.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.base.BaseFragmentPagerAdapter;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.AppUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.community.fragment.CommunityFragment;
import com.briravio.jixi.ui.discover.DiscoverFragment;
import com.briravio.jixi.ui.home.fragment.HomeFragment;
import com.briravio.jixi.ui.matrix.fragment.MatrixFragment;
import com.briravio.jixi.ui.mine.VIPFragment;
import com.briravio.jixi.update.UpdateManager;
import com.briravio.jixi.utils.InstallApkUtil;
import com.briravio.jixi.utils.ShareUtil;
import com.briravio.jixi.utils.statisticUtil.OnLineImpl;
import com.briravio.jixi.utils.statisticUtil.OnLineStatics;
import com.briravio.jixi.view.Clickable;
import com.mob.MobSDK;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Serves as the click listener for all five tab layouts; onClick hands every click to onTabClick.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * LiveDataBus channel key; an Integer posted here is handled by switchTab exactly like a tab
     * tap, with 0 to 4 matching the page order built in initViewPager.
     */
    public static final String SWITCH_TAB = "switch_tab";

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.rl_home)
    RelativeLayout mRlHome;
    @BindView(R.id.rl_rmedia)
    RelativeLayout mRlRmedia;
    @BindView(R.id.rl_matrix)
    RelativeLayout mRlMatrix;
    @BindView(R.id.rl_discover)
    RelativeLayout mRlDiscover;
    @BindView(R.id.rl_community)
    RelativeLayout mRlCommunity;

    @BindView(R.id.iv_01)
    ImageView iv_01;
    @BindView(R.id.iv_02)
    ImageView iv_02;
    @BindView(R.id.iv_03)
    ImageView iv_03;
    @BindView(R.id.iv_04)
    ImageView iv_04;
    @BindView(R.id.iv_05)
    ImageView iv_05;

    @BindView(R.id.tv_tab_01)
    TextView tv_tab1;
    @BindView(R.id.tv_tab_02)
    TextView tv_tab2;
    @BindView(R.id.tv_tab_03)
    TextView tv_tab3;
    @BindView(R.id.tv_tab_04)
    TextView tv_tab4;
    @BindView(R.id.tv_tab_05)
    TextView tv_tab5;


    /**
     * Null values are ignored. The value is not range-checked: ViewPager.setCurrentItem clamps it
     * to an existing page, while selectTab matches only 0 to 4, so any other number leaves every
     * tab unhighlighted after setNormal.
     */
    protected Observer<Integer> switchTab = new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer tabIndex) {
            if (tabIndex != null) {
                index = tabIndex;
                setNormal();
                switchFragment(index);
                selectTab();
            }
        }
    };

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private BaseFragmentPagerAdapter mAdapter;
    /**
     * Shared by the tab-click, bus and restore paths; selectTab reads this field rather than a
     * parameter, so it must be assigned before selectTab runs.
     */
    private int index = 0;//默认为0首页，重建时根据用户点击位置重建
    /**
     * Time in milliseconds of the last back press that showed the exit hint; being static, it
     * outlives this activity instance for as long as the process lives.
     */
    private static long mPreTime;
    /**
     * Set by the download callback; onActivityResult passes it to installApk for request code 1
     * and it stays null until a download has succeeded.
     */
    private File downApkFile;


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    protected void initView() {
        super.initView();
        // Runs on every start, before the privacy dialog below is shown or answered.
        MobSDK.submitPolicyGrantResult(true, null);
        initViewPager();
        mRlHome.setOnClickListener(this);
        mRlRmedia.setOnClickListener(this);
        mRlMatrix.setOnClickListener(this);
        mRlDiscover.setOnClickListener(this);
        mRlCommunity.setOnClickListener(this);
        // The observer is registered with this activity as lifecycle owner, so delivery of tab
        // indexes is tied to the activity's lifecycle.
        LiveDataBus.get().with(SWITCH_TAB, Integer.class).observe(this, switchTab);
        checkApk();

        statistic();
        // One-time reset: while the IS_TO_CLEAR_USER key has never been stored, the cached
        // "user_info" entry is removed; writing the flag makes later launches skip this block.
        if (StringUtils.isEmpty(SpUtils.getString(Constant.IS_TO_CLEAR_USER))){
            SpUtils.remove("user_info");
            SpUtils.put(Constant.IS_TO_CLEAR_USER, "false");
        }
        // The dialog returns on every launch until an agree button stores IS_SHOW_YSXY; declining
        // twice finishes the activity without storing it.
        if(StringUtils.isEmpty(SpUtils.getString(Constant.IS_SHOW_YSXY))){
            showYSXYDialog();
        }
    }

    /**
     * Registers callbacks on the OnLineStatics singleton: a duration report sends one
     * delete_exsitEquipment request, and an alive report sends recipient_Equipment and
     * app_onlineNums as two separate requests through lineStatistic; the duration string is not
     * part of the request.
     */
    private void statistic() {
        OnLineStatics.getInstance().setOnLineListener(new OnLineImpl() {
            @Override
            public void onReportDuration(String duration) {
                lineStatistic("delete_exsitEquipment");
            }

            @Override
            public void onReportAlive() {
                lineStatistic("recipient_Equipment");
                lineStatistic("app_onlineNums");
            }
        });

    }

    /**
     * Builds one statistics request: c is fixed to appstatistics, f carries the operation,
     * dateline is the current time in whole seconds (12345678 ms becomes 12345 after the integer
     * division), and equipment is the id from AppUtils.getUniqueId. The call is enqueued
     * asynchronously; success and failure are only logged and nothing is retried.
     */
    private void lineStatistic(String operation) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "appstatistics");
        map.put("f", operation);
        map.put("dateline", System.currentTimeMillis() / 1000);
        map.put("equipment", AppUtils.getUniqueId(mContext));
        Call<JSONObject> commonDataCall = RetrofitApi.getService(NewMediaApi.class).baseQuest(map);
        commonDataCall.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                Log.i("MainActivity", "操作成功>> " + operation);
            }

            @Override
            protected void onFail(String errorMsg) {
                Log.i("MainActivity", "操作成功失败>>" + operation + ":" + errorMsg);
            }
        });
    }

    /**
     * Each download callback switches to the UI thread with runOnUiThread before storing the file,
     * starting the install or showing a toast; isNewest does nothing when no newer version exists.
     */
    private void checkApk() {
        new UpdateManager(this, new UpdateManager.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File apkFile) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (apkFile != null) {
                            downApkFile = apkFile;//下载到手机后，安装后判断用
                            InstallApkUtil.installAll(mContext, apkFile);
                        }
                    }
                });
            }

            @Override
            public void onDownloadFailed(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(msg);
                    }
                });
            }

            @Override
            public void isNewest() {

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d("onNewIntent-----------" + index);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtils.d("onSaveInstanceState");
        // onRestoreInstanceState reads this same "index" key back.
        outState.putInt("index", index);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtils.d("onRestoreInstanceState");
        // getInt yields 0 when the key is absent, which reopens the first page; the three calls
        // after it repeat the tab-click sequence so pager and tab highlight agree.
        index = savedInstanceState.getInt("index");
        setNormal();
        switchFragment(index);
        selectTab();
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * The add order defines what index means everywhere else: 0 HomeFragment, 1 MatrixFragment, 2
     * DiscoverFragment, 3 CommunityFragment, 4 VIPFragment.
     */
    private void initViewPager() {
        mFragments.add(new HomeFragment());
        mFragments.add(new MatrixFragment());
        mFragments.add(new DiscoverFragment());
        mFragments.add(new CommunityFragment());
        mFragments.add(new VIPFragment());

        mAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
        // During initView index is still its initial 0 even on recreation, so the first page opens
        // here and a saved index is applied later in onRestoreInstanceState.
        mViewPager.setCurrentItem(index);
        // A limit equal to the page count keeps all five fragments alive instead of destroying and
        // rebuilding them when the user moves away.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // Highlights the first tab directly because setNormal and selectTab are not run at
        // startup.
        iv_01.setSelected(true);
        tv_tab1.setTextColor(getResources().getColor(R.color.themeRed));
    }

    /**
     * First privacy dialog: decline opens showYSXYSecondDialog, agree stores both consent flags
     * and then initialises sharing; setOutCancel(false) stops taps outside the dialog from
     * dismissing it.
     */
    private void showYSXYDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.pop_ysxy_layout)     //设置dialog布局文件
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder viewHolder, BaseNiceDialog baseNiceDialog) {
                        TextView tvNoAgree = viewHolder.getView(R.id.tv_cancel);
                        TextView tvAgree = viewHolder.getView(R.id.tv_sure);
                        TextView tvClick = viewHolder.getView(R.id.tv_click);
                        String tt = "   如您同意";
                        String yx = "《隐私协议》";
                        // The clickable span starts right after tt and covers only yx: tt is 7
                        // characters (three spaces plus four), yx is 6, so the span runs from 7 to
                        // 13.
                        SpannableString spannableString = new SpannableString(tt + yx + "，可点击“同意”开始使用我们的产品和相关服务。");
                        spannableString.setSpan(new Clickable(new Clickable.ClickView() {
                            @Override
                            public void toClick() {
                                Intent intent = new Intent(mContext, WebviewActivity.class);
                                intent.putExtra("url", "http://www.privacy-site.example/xieyi.html");
                                intent.putExtra("title", "隐私协议");

                                ActivityUtils.startActivity(mContext,intent);
                            }
                        }, true), tt.length(), tt.length() + yx.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvClick.setText(spannableString);
                        // LinkMovementMethod lets spans in the text receive taps; without it the
                        // agreement title would not open the web page.
                        tvClick.setMovementMethod(LinkMovementMethod.getInstance());
                        tvNoAgree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseNiceDialog.dismiss();
                                showYSXYSecondDialog();
                            }
                        });
                        tvAgree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseNiceDialog.dismiss();
                                // initView only tests whether this key is empty, so any non-empty
                                // value stops the dialog from showing again.
                                SpUtils.put(Constant.IS_SHOW_YSXY, "false");
                                SpUtils.put("is_agree", true);
                                // Sharing is initialised only here and in the second dialog, after
                                // consent has been stored.
                                ShareUtil.initShareUmeng(MainActivity.this);
                            }
                        });

                    }


                })
                .setOutCancel(false)
                .setAnimStyle(R.style.dialog_animation_share)
                .show(getSupportFragmentManager());
    }

    /**
     * Second dialog, reached only by declining the first: declining again dismisses it and
     * finishes the activity, while agreeing does the same as the first dialog's agree button.
     */
    private void showYSXYSecondDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.pop_ysxy_second_layout)     //设置dialog布局文件
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder viewHolder, BaseNiceDialog baseNiceDialog) {
                        TextView tvNoAgree = viewHolder.getView(R.id.tv_cancel);
                        TextView tvAgree = viewHolder.getView(R.id.tv_sure);
                        TextView tvContent = viewHolder.getView(R.id.tv_content);
                        String tt = "进入美丽舒城App前，需先同意";
                        String yx = "《隐私协议》";
                        // The span covers yx alone: tt is 15 characters and yx 6, so the clickable
                        // range is 15 to 21.
                        SpannableString spannableString = new SpannableString(tt + yx + "，如果不同意，你将无法使用我们的产品和服务");
                        spannableString.setSpan(new Clickable(new Clickable.ClickView() {
                            @Override
                            public void toClick() {
                                Intent intent = new Intent(mContext, WebviewActivity.class);
                                intent.putExtra("title", "隐私协议");
                                intent.putExtra("url", "http://www.privacy-site.example/xieyi.html");

                                ActivityUtils.startActivity(mContext, intent);
                            }
                        }, true), tt.length(), tt.length() + yx.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvContent.setText(spannableString);
                        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                        tvNoAgree.setOnClickListener(v ->{
                                baseNiceDialog.dismiss();
                                // Consent is not stored on this path, so the next launch shows the
                                // first dialog again.
                                finish();
                        });
                        tvAgree.setOnClickListener(v -> {
                                baseNiceDialog.dismiss();
                                SpUtils.put(Constant.IS_SHOW_YSXY, "false");
                                SpUtils.put("is_agree", true);
                                ShareUtil.initShareUmeng(MainActivity.this);
                        }
                        );

                    }


                })
                .setOutCancel(false)
                .setAnimStyle(R.style.dialog_animation_share)
                .show(getSupportFragmentManager());
    }

    //点击跳转到指定的fragment
    private void switchFragment(int index) {
        mViewPager.setCurrentItem(index);
    }

    //点击tab
    private void onTabClick(View v) {
        // Maps each tab layout id to its page index; an id not listed leaves index unchanged, so
        // the current tab is simply re-applied.
        switch (v.getId()) {
            case R.id.rl_home: {
                index = 0;
            }
            break;
            case R.id.rl_rmedia: {
                index = 1;
            }
            break;
            case R.id.rl_matrix: {
                index = 2;
            }
            break;
            case R.id.rl_discover: {
                index = 3;
            }
            break;
            case R.id.rl_community: {
                index = 4;
            }
            break;
        }

        setNormal();    //更新所有Tab状态为未选中
        switchFragment(index);  //viewpage切换
        selectTab();        //当前tab状态更改为选中
    }

    /**
     * Resets all five icons and labels to the unselected look so that selectTab can mark just one;
     * skipping it would leave the previous tab highlighted too.
     */
    private void setNormal() {
        iv_01.setSelected(false);
        iv_02.setSelected(false);
        iv_03.setSelected(false);
        iv_04.setSelected(false);
        iv_05.setSelected(false);
        tv_tab1.setTextColor(getResources().getColor(R.color.gray_66));
        tv_tab2.setTextColor(getResources().getColor(R.color.gray_66));
        tv_tab3.setTextColor(getResources().getColor(R.color.gray_66));
        tv_tab4.setTextColor(getResources().getColor(R.color.gray_66));
        tv_tab5.setTextColor(getResources().getColor(R.color.gray_66));
    }

    /**
     * Highlights the icon and label matching index; an index outside 0 to 4 matches no case.
     */
    private void selectTab() {
        switch (index) {
            case 0: {
                iv_01.setSelected(true);
                tv_tab1.setTextColor(getResources().getColor(R.color.themeRed));
                break;
            }
            case 1: {
                iv_02.setSelected(true);
                tv_tab2.setTextColor(getResources().getColor(R.color.themeRed));
                break;
            }
            case 2: {
                iv_03.setSelected(true);
                tv_tab3.setTextColor(getResources().getColor(R.color.themeRed));
                break;
            }
            case 3: {
                iv_04.setSelected(true);
                tv_tab4.setTextColor(getResources().getColor(R.color.themeRed));
                break;
            }
            case 4: {
                iv_05.setSelected(true);
                tv_tab5.setTextColor(getResources().getColor(R.color.themeRed));
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the Jzvd video player handles the back press itself, nothing else happens.
        if (Jzvd.backPress()) {
            return;
        }
        // Double press to exit: a press more than 2000 ms after the stored time records the new
        // time and shows a hint; one within 2000 ms falls through. Example: presses at 10000 and
        // 11500 ms differ by 1500 and exit, while 10000 and 13000 differ by 3000 and show the hint
        // again.
        if (System.currentTimeMillis() - mPreTime > 2000) {
            mPreTime = System.currentTimeMillis();
            ToastUtils.showToast("再点击一次退出");
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every Jzvd video whenever the activity leaves the foreground.
        Jzvd.releaseAllVideos();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 starts the install again with the file kept by the download callback.
        if (requestCode == 1) {
            //安装
            InstallApkUtil.installApk(downApkFile, mContext);
        }

    }

    @Override
    public void onClick(View v) {
        onTabClick(v);
    }


}
