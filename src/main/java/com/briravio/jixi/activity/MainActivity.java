/*
 * Hosts the app's main screen. When the device reports a network connection, it checks storage
 * permissions and then switches among five fragments from a bottom tab bar, updating the title,
 * tab colors, tab icons and two header buttons. Offline, it shows only a no-network image. The app
 * update check starts only once both storage permissions are held, either right away or after the
 * grant dialog. For the back key, a full-screen or managed video player gets the press first;
 * otherwise a second press within two seconds closes the screen.
 */
package com.briravio.jixi.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.devlin_n.videoplayer.player.VideoViewManager;
import com.briravio.jixi.R;
import com.briravio.jixi.fragment.Fragment02;
import com.briravio.jixi.http.AppContext;
import com.briravio.jixi.ui.community.activity.UploadPaiKeActivity;
import com.briravio.jixi.update.UpdateManager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always toasts.
     */
    private long mExitTime;
    private Context context;
    /**
     * Five tab fragments looked up from the layout in initView; index 0 to 4 matches tabs ll_01 to
     * ll_05.
     */
    private Fragment[] mFragment;
    private FragmentManager mFragmentManager;
    /**
     * Reused by initView and onClick; each builds a fresh transaction that hides all five
     * fragments before showing one.
     */
    private FragmentTransaction mFragmentTransaction;
    private LinearLayout ll_1,ll_2,ll_3,ll_4,ll_5,ll_hy;
    private LinearLayout ll_button,ll_upload;
    private TextView tv_title;
    private TextView tv_01,tv_02,tv_03,tv_04,tv_05;
    private ImageView iv_01,iv_02,iv_03,iv_04,iv_05;

    //动态权限检查
    String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 待申请的权限集合
     */
    List<String> mPermissionList = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.older_activity_main);
        context=this;
        initData();
    }

    /**
     * 网络情况判断
     */
    private void initData() {
        // Offline, neither requestPermission nor initView runs, so the fragment array, tab views
        // and click listeners stay unset for this instance; the network is not checked again here.
        if(!AppContext.getInstance().isNetworkConnected()){
            findViewById(R.id.ll_main_content).setVisibility(View.GONE);
            findViewById(R.id.iv_wuwangluo).setVisibility(View.VISIBLE);
        }else{
            requestPermission();
            initView();
            findViewById(R.id.ll_main_content).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_wuwangluo).setVisibility(View.GONE);
        }
    }

    /**
     * 申请app所需要的权限
     */
    private void requestPermission() {
        // Cleared first so that a repeated call does not ask for the same permission twice.
        mPermissionList.clear();
        //逐个判断权限是否已经申请
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加没有申请的权限
            }
        }
        //申请权限
        if (mPermissionList.isEmpty()) {//没有待申请的权限
            // The update check runs here only when nothing is missing; otherwise it waits for
            // onRequestPermissionsResult.
            new UpdateManager(MainActivity.this);//检查app版本
        } else {
            String[] mPermissions=mPermissionList.toArray(new String[mPermissionList.size()]);//将集合转化为数组
            // Request code 1 is the value onRequestPermissionsResult matches on.
            ActivityCompat.requestPermissions(this, mPermissions, 1);//申请权限
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any denied entry shows one toast and returns early, skipping both the update check and
        // the super call; e.g. read granted and write denied stops at index 1.
        if (requestCode == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // On Android, false after a denial means further requests show no dialog, so
                    // that toast points the user to system settings instead.
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    if (!showRationale) {
                        Toast.makeText(this, "请前往设置打开存储权限，否则会影响APP的使用！", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Toast.makeText(this, "请允许应用读取存储权限，否则会影响APP的使用！", Toast.LENGTH_SHORT).show();

                        return;
                    }
                }
            }
            // Reached only when every result is granted, or when the array is empty, as with a
            // cancelled request.
            new UpdateManager(MainActivity.this);//检查app版本
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initView() {
        mFragment=new Fragment[5];
        mFragmentManager=getSupportFragmentManager();
        // The fragments are declared in the layout and found by id, not created here.
        mFragment[0]=mFragmentManager.findFragmentById(R.id.frg_01);
        mFragment[1]=mFragmentManager.findFragmentById(R.id.frg_02);
        mFragment[2]=mFragmentManager.findFragmentById(R.id.frg_03);
        mFragment[3]=mFragmentManager.findFragmentById(R.id.frg_04);
        mFragment[4]=mFragmentManager.findFragmentById(R.id.frg_05);
        // All five are hidden and the transaction stays uncommitted until the end of this method,
        // where fragment 0 is shown, making the news tab the start screen.
        mFragmentTransaction=mFragmentManager.beginTransaction().hide(mFragment[0]).hide(mFragment[1]).hide(mFragment[2]).hide(mFragment[3]).hide(mFragment[4]);

        tv_title=(TextView) findViewById(R.id.tv_title_main);
        tv_title.setText("新  闻");
        //底部选项卡
        ll_1=(LinearLayout) findViewById(R.id.ll_01);
        ll_1.setOnClickListener(this);
        ll_2=(LinearLayout) findViewById(R.id.ll_02);
        ll_2.setOnClickListener(this);
        ll_3=(LinearLayout) findViewById(R.id.ll_03);
        ll_3.setOnClickListener(this);
        ll_4=(LinearLayout) findViewById(R.id.ll_04);
        ll_4.setOnClickListener(this);
        ll_5=(LinearLayout) findViewById(R.id.ll_05);
        ll_5.setOnClickListener(this);

        tv_01=(TextView) findViewById(R.id.tv_01);
        tv_02=(TextView) findViewById(R.id.tv_02);
        tv_03=(TextView) findViewById(R.id.tv_03);
        tv_04=(TextView) findViewById(R.id.tv_04);
        tv_05=(TextView) findViewById(R.id.tv_05);

        iv_01=(ImageView) findViewById(R.id._iv_01);
        iv_02=(ImageView) findViewById(R.id._iv_02);
        iv_03=(ImageView) findViewById(R.id._iv_03);
        iv_04=(ImageView) findViewById(R.id._iv_04);
        iv_05=(ImageView) findViewById(R.id._iv_05);

        ll_hy=(LinearLayout) findViewById(R.id.ll_hy);
        ll_upload=(LinearLayout) findViewById(R.id.ll_paike_upload);
        ll_upload.setOnClickListener(this);
        ll_hy.setOnClickListener(this);
        // Commits the single startup transaction: hide all five, then show fragment 0.
        mFragmentTransaction.show(mFragment[0]).commit();
    }

    @Override
    public void onClick(View view) {
        // Every click starts by resetting all tabs to the unselected state: all fragments hidden,
        // grey text rgb(100,101,103) and plain icons; the matching case then selects one.
        mFragmentTransaction=mFragmentManager.beginTransaction().hide(mFragment[0]).hide(mFragment[1]).hide(mFragment[2]).hide(mFragment[3]).hide(mFragment[4]);
        tv_01.setTextColor(Color.rgb(100, 101, 103));
        tv_02.setTextColor(Color.rgb(100, 101, 103));
        tv_03.setTextColor(Color.rgb(100, 101, 103));
        tv_04.setTextColor(Color.rgb(100, 101, 103));
        tv_05.setTextColor(Color.rgb(100, 101, 103));

        iv_01.setBackgroundResource(R.drawable.img_news);
        iv_02.setBackgroundResource(R.drawable.img_zhibo);
        iv_03.setBackgroundResource(R.drawable.img_service);
        iv_04.setBackgroundResource(R.drawable.img_db);
        iv_05.setBackgroundResource(R.drawable.img_paike);

        switch (view.getId()){

            // Upload goes to the upload screen for a logged-in user and to the login screen
            // otherwise.
            case R.id.ll_paike_upload:
                //判断是否登录
                if(AppContext.getInstance().checkUser()){
                    startActivity(new Intent(context,UploadPaiKeActivity.class));
                }else{
                    startActivity(new Intent(context,LoginActivity.class));
                }
                break;
            case R.id.ll_hy:
                startActivity(new Intent(context,Activity_hy.class));
                break;
            case R.id.ll_01:
                // Header buttons by tab: ll_hy is visible on tab 1, invisible but still taking
                // space on tabs 2 to 4, and gone on tab 5, where the upload button shows instead.
                ll_hy.setVisibility(View.VISIBLE);
                ll_upload.setVisibility(View.GONE);
                tv_title.setText("新  闻");
                iv_01.setBackgroundResource(R.drawable.img_news_s);
                mFragmentTransaction.show(mFragment[0]).commit();
                // Selected tab text uses rgb(40,169,208), the same in every tab case.
                tv_01.setTextColor(Color.rgb(40, 169, 208));
                break;
            case R.id.ll_02:
                ll_hy.setVisibility(View.INVISIBLE);
                ll_upload.setVisibility(View.GONE);
                tv_title.setText("直  播");
                iv_02.setBackgroundResource(R.drawable.img_zhibo_s);
                tv_02.setTextColor(Color.rgb(40, 169, 208));
                mFragmentTransaction.show(mFragment[1]).commit();
                break;
            case R.id.ll_03:
                ll_hy.setVisibility(View.INVISIBLE);
                ll_upload.setVisibility(View.GONE);
                tv_title.setText("服  务");
                iv_03.setBackgroundResource(R.drawable.img_service_s);
                tv_03.setTextColor(Color.rgb(40, 169, 208));
                mFragmentTransaction.show(mFragment[2]).commit();
                break;
            case R.id.ll_04:
                ll_hy.setVisibility(View.INVISIBLE);
                ll_upload.setVisibility(View.GONE);
                tv_title.setText("点  播");
                iv_04.setBackgroundResource(R.drawable.img_db_s);
                tv_04.setTextColor(Color.rgb(40, 169, 208));
                mFragmentTransaction.show(mFragment[3]).commit();
                break;
            case R.id.ll_05:
                ll_hy.setVisibility(View.GONE);
                ll_upload.setVisibility(View.VISIBLE);
                tv_title.setText("拍  客");
                iv_05.setBackgroundResource(R.drawable.img_paike_s);
                tv_05.setTextColor(Color.rgb(40, 169, 208));
                mFragmentTransaction.show(mFragment[4]).commit();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the static player in Fragment02 handle back first, e.g. to leave full screen; the
        // activity's default back runs only when that call returns false.
        if (!Fragment02.ijkVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * 将回调结果交给友盟SDK处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the Fragment02 player is full screen, any key goes through onBackPressed and then
        // also falls through to super.onKeyDown.
        if (Fragment02.ijkVideoView!=null && Fragment02.ijkVideoView.isFullScreen()) {
            onBackPressed();
        } else {
            // Otherwise the shared player manager may consume the key; returning true stops
            // anything else from reacting.
            if (VideoViewManager.instance().onBackPressed()) {
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Double-press exit, e.g. a first back at 10000 ms toasts and records that time; a
                // second at 11500 ms is within 2000 ms and finishes, while one at 12500 ms toasts
                // again.
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    Toast.makeText(this, "再按一次退出程序",Toast.LENGTH_SHORT).show();
                    mExitTime = System.currentTimeMillis();
                } else {
                    finish();
                }
                return true;
            }
        }
        // Non-back keys, and every key after the full-screen case, get the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
