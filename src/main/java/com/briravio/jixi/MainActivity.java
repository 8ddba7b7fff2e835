/*
 * Hosts four tab fragments under a title bar and a bottom tab row, and shows one at a time as the
 * tab layouts are tapped. The tabs are skinned from a theme folder on external storage when the
 * name saved in the "jixiuser" preferences leads to one; otherwise built-in drawables and colours
 * are used. onCreate lays out the views, creates an UpdateManager and registers a broadcast
 * receiver. That receiver hides or restores the bars and moves the shared PlayerView's root view
 * between its own parent and frameLayou_main. The isLand flag it sets decides whether onKeyDown
 * handles Back, which needs a second press within 2000 ms to finish the activity.
 */
package com.briravio.jixi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.ijkplayer.widget.PlayerView;

import java.io.IOException;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import utils.L;
import utils.ThemeImage;
import utils.ThemeManager;
import utils.UpdateManager;

/**
 * The activity itself is the click listener for the four tab layouts ll_1 to ll_4, and onClick
 * tells them apart by view id.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private Context mContext;
    /**
     * Holds the fragments with ids frg_01 to frg_04, so index 0 to 3 matches tab ll_01 to ll_04;
     * each transaction hides all four and then shows exactly one.
     */
    private Fragment[] mFragment;
    private FragmentManager mFragmentManager;
    /**
     * Rebuilt by initView and by every onClick, because a committed transaction cannot be
     * committed again.
     */
    private FragmentTransaction mFragmentTransaction;
    private TextView tv_01, tv_02, tv_03, tv_04, tv_hy;
    /**
     * These two are static, so every instance of this activity writes the same fields, and the
     * views of whichever instance ran initView last are the ones used.
     */
    private static TextView tv_title;
    private static RelativeLayout tv_tt;
    /**
     * True after an "addView" or "hideTitle" broadcast and false after "showTitle"; while it is
     * true, onKeyDown ignores every key.
     */
    private boolean isLand;
    /**
     * Time in milliseconds of the last Back press that showed the exit toast; it starts at 0, so
     * the first Back press always shows the toast.
     */
    private long mExitTime;
    private ImageView iv_01, iv_02, iv_03, iv_04;
    private View ll_view;
    private FrameLayout frameLayou_main;
    private LinearLayout ll_button;
    private LinearLayout ll_1, ll_2, ll_3, ll_4, ll_5;
    /**
     * The theme folder is PATH plus the saved "name", and each theme file is read as PATH + name +
     * "/" + file name.
     */
    private final String PATH = Environment.getExternalStorageDirectory().getPath() + "/data/data/com.briravio.jixi/";
    // The tab colours start as the built-in ones, which a theme plist that can't be read leaves.
    private int t1, t2, t3, t4, n1, n2 = 100, n3 = 101, n4 = 103, h1, h2 = 29, h3 = 113, h4 = 183;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.top_activity_main);
        mContext = this;
        // initView must run after setContentView, because every findViewById in it looks up views
        // of top_activity_main.
        initView();
        // The created instance is not kept; it is only constructed with this activity.
        new UpdateManager(MainActivity.this);//检查升级
        // Registered last in onCreate and unregistered in onDestroy, so broadcasts are handled for
        // the whole time in between.
        registerBroadcastReceiver();
    }

    /**
     * 广播监听
     */
    public void registerBroadcastReceiver() {
        // The filter takes exactly the three actions that onReceive compares against.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("showTitle");
        myIntentFilter.addAction("hideTitle");//隐藏掉TitleBar
        myIntentFilter.addAction("addView");
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * 接收广播:隐藏或显示TitleBar
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // The action strings must match the ones registered in registerBroadcastReceiver and used
        // by the senders, or the broadcast is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Besides restoring all three bars, this puts the player back where "addView" found
            // it, if viewGroup was set.
            if (action.equals("showTitle")) {//显示TitleBar
                isLand = false;
                ll_button.setVisibility(View.VISIBLE);
                tv_tt.setVisibility(View.VISIBLE);
                ll_view.setVisibility(View.VISIBLE);
                if (viewGroup != null) {
                    // The root view has to leave frameLayou_main first, because a view can have
                    // only one parent and addView throws IllegalStateException for a view that
                    // already has one.
                    frameLayou_main.removeView(PlayerView.getInstance().rootView);
                    viewGroup.addView(PlayerView.getInstance().rootView, layoutParams);

                    // Clearing viewGroup makes a second "showTitle" only restore the bars, without
                    // moving the player again.
                    viewGroup = null;
                }
            } else if (action.equals("addView")) {
                // The player's current parent and its layout params are saved before it is
                // detached, so "showTitle" can return it to the same parent with the same params.
                viewGroup = (ViewGroup) PlayerView.getInstance().rootView.getParent();
                ((ViewGroup) PlayerView.getInstance().rootView.getParent()).removeView(PlayerView.getInstance().rootView);
                // The cast requires the player's params to be RelativeLayout.LayoutParams; any
                // other type throws ClassCastException inside onReceive.
                layoutParams = (RelativeLayout.LayoutParams) PlayerView.getInstance().rootView.getLayoutParams();
                // MATCH_PARENT in both directions makes the player fill frameLayou_main.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                frameLayou_main.addView(PlayerView.getInstance().rootView, lp);
                // Unlike "hideTitle", this branch leaves ll_view as it was.
                ll_button.setVisibility(View.GONE);
                tv_tt.setVisibility(View.GONE);
                isLand = true;
            } else if (action.equals("hideTitle")) {//隐藏TitleBar
                // Hides the bars without moving the player, and isLand then stops onKeyDown from
                // handling Back.
                ll_button.setVisibility(View.GONE);
                tv_tt.setVisibility(View.GONE);
                ll_view.setVisibility(View.GONE);
                isLand = true;
            }
        }
    };
    /**
     * Non-null only between an "addView" broadcast and the next "showTitle"; layoutParams holds
     * the params saved by that same "addView".
     */
    private ViewGroup viewGroup = null;
    private RelativeLayout.LayoutParams layoutParams;

    /**
     * The annotation is needed because View.setBackground needs API 16 (JELLY_BEAN); onCreate and
     * onClick carry it too, since they reach these calls.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        mFragment = new Fragment[4];
        mFragmentManager = getSupportFragmentManager();
        mFragment[0] = mFragmentManager.findFragmentById(R.id.frg_01);
        mFragment[1] = mFragmentManager.findFragmentById(R.id.frg_02);
        mFragment[2] = mFragmentManager.findFragmentById(R.id.frg_03);
        mFragment[3] = mFragmentManager.findFragmentById(R.id.frg_04);

        // The transaction hiding all four fragments is committed only at the end of the view
        // setup, together with showing the first fragment.
        mFragmentTransaction = mFragmentManager.beginTransaction()
                .hide(mFragment[0]).hide(mFragment[1])
                .hide(mFragment[2]).hide(mFragment[3]);
        iv_01 = (ImageView) findViewById(R.id.iv_01);
        iv_02 = (ImageView) findViewById(R.id.iv_02);
        iv_03 = (ImageView) findViewById(R.id.iv_03);
        iv_04 = (ImageView) findViewById(R.id.iv_04);
        // This icon stays only if no theme folder is found; the theme branch below clears it.
        iv_01.setBackgroundResource(R.drawable.img_news);
        tv_01 = (TextView) findViewById(R.id.tv_01);
        tv_02 = (TextView) findViewById(R.id.tv_02);
        tv_03 = (TextView) findViewById(R.id.tv_03);
        tv_04 = (TextView) findViewById(R.id.tv_04);

        tv_hy = (TextView) findViewById(R.id.tv_hy);
        // tv_hy starts invisible because the first tab is shown first, and onClick makes it
        // visible only for ll_04.
        tv_hy.setVisibility(View.INVISIBLE);
        tv_hy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePendingTransition(R.anim.in_right, 0);
                Intent intent = new Intent(MainActivity.this, Activity_hy.class);
                startActivity(intent);
            }
        });
        // tv_title is the text view that showTitle() toggles, while tv_tt is the RelativeLayout
        // that the broadcast receiver shows and hides.
        tv_title = (TextView) findViewById(R.id.tv_title_main);
        tv_tt = (RelativeLayout) findViewById(R.id.tv_title);
        ll_view = findViewById(R.id.ll_view);
        ll_button = (LinearLayout) findViewById(R.id.ll_button);
        frameLayou_main = (FrameLayout) findViewById(R.id.frameLayou_main);

        ll_1 = (LinearLayout) findViewById(R.id.ll_01);
        // All four tabs share this activity's onClick, which first hides every fragment and then
        // shows the one for the tapped id.
        ll_1.setOnClickListener(this);
        ll_2 = (LinearLayout) findViewById(R.id.ll_02);
        ll_2.setOnClickListener(this);
        ll_3 = (LinearLayout) findViewById(R.id.ll_03);
        ll_3.setOnClickListener(this);
        ll_4 = (LinearLayout) findViewById(R.id.ll_04);
        ll_4.setOnClickListener(this);
        mFragmentTransaction.show(mFragment[0]).commit();
        tv_title.setText("新  闻");
        ThemeManager themeManager = ThemeManager.getMannager();
        themeManager.addView("main_iv1", iv_01);
        themeManager.addView("main_iv2", iv_02);
        themeManager.addView("main_iv3", iv_03);
        themeManager.addView("main_iv4", iv_04);
        themeManager.addView("main_ll_1", ll_1);
        themeManager.addView("main_ll_2", ll_2);
        themeManager.addView("main_ll_3", ll_3);
        themeManager.addView("main_ll_4", ll_4);
        themeManager.addView("main_title", tv_title);
        themeManager.addView("main_ll", ll_button);
        themeManager.addView("main_tv3", tv_03);
        themeManager.addView("tv_1", tv_01);
        themeManager.addView("tv_2", tv_02);
        themeManager.addView("tv_4", tv_04);
        /**
         * 通过sharedpreferences判断是否有plist文件,并在ThemeConfig.plist文件中获取所需的颜色
         */
        SharedPreferences sharedPreferences = getSharedPreferences("jixiuser", Context.MODE_PRIVATE);
        // The saved "name" defaults to "" when it was never stored, and the theme branch is taken
        // only when ThemeImage.WhetherFile accepts that name under PATH.
        if (ThemeImage.WhetherFile(sharedPreferences.getString("name", ""), PATH)) {
            /**
             * 有文件，重新换图片,获取ThemeConfig.plist文件中的颜色
             */
            Map<String, String> map = null;
            // map stays null if getPlist throws, and the log line below then prints "null".
            try {
                map = ThemeImage.getPlist(PATH + sharedPreferences.getString("name", "") + "/" + "ThemeConfig.plist");
                String[] titlecolor = ThemeImage.convertStrToArray(map.get("kNavigationBarTitleColor"));
                String[] normal = ThemeImage.convertStrToArray(map.get("kTabBarItemTitleColorNormal"));
                String[] highlighted = ThemeImage.convertStrToArray(map.get("kTabBarItemTitleColorHighlighted"));

                // Each colour entry is split into an array. Items 0 to 2 are hex with a
                // two-character prefix dropped, e.g. "0x1D" becomes "1D", which is 29. Item 3 is
                // parsed as decimal into t1, n1 and h1, and only the RGB parts reach setTextColor.
                // A NumberFormatException or too-short array is caught below as well.
                t1 = Integer.parseInt(titlecolor[3]);
                t2 = Integer.parseInt(titlecolor[0].substring(2, titlecolor[0].length()), 16);
                t3 = Integer.parseInt(titlecolor[1].substring(2, titlecolor[1].length()), 16);
                t4 = Integer.parseInt(titlecolor[2].substring(2, titlecolor[2].length()), 16);

                n1 = Integer.parseInt(normal[3]);
                n2 = Integer.parseInt(normal[0].substring(2, normal[0].length()), 16);
                n3 = Integer.parseInt(normal[1].substring(2, normal[1].length()), 16);
                n4 = Integer.parseInt(normal[2].substring(2, normal[2].length()), 16);

                h1 = Integer.parseInt(highlighted[3]);
                h2 = Integer.parseInt(highlighted[0].substring(2, highlighted[0].length()), 16);
                h3 = Integer.parseInt(highlighted[1].substring(2, highlighted[1].length()), 16);
                h4 = Integer.parseInt(highlighted[2].substring(2, highlighted[2].length()), 16);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            L.d("TAG", "plist文件" + map);
            // Passing 0 to setBackgroundResource removes the built-in icons, and the theme bitmaps
            // are set on the ll_ layouts instead.
            iv_01.setBackgroundResource(0);
            iv_02.setBackgroundResource(0);
            iv_03.setBackgroundResource(0);
            iv_04.setBackgroundResource(0);
            // Only the first tab gets its "press" image and the others get "nor", to match
            // fragment 0, which is the one shown at start.
            ll_1.setBackground(new BitmapDrawable(PATH + sharedPreferences.getString("name", "") + "/" + "tab_recent_press@2x.png"));
            ll_2.setBackground(new BitmapDrawable(PATH + sharedPreferences.getString("name", "") + "/" + "tab_buddy_nor@2x.png"));
            ll_3.setBackground(new BitmapDrawable(PATH + sharedPreferences.getString("name", "") + "/" + "tab_qworld_nor@2x.png"));
            ll_4.setBackground(new BitmapDrawable(PATH + sharedPreferences.getString("name", "") + "/" + "tab_call_nor@2x.png"));
            tv_title.setBackground(new BitmapDrawable(PATH + sharedPreferences.getString("name", "") + "/" + "header_bg_ios7@2x.png"));
            ll_button.setBackground(new BitmapDrawable(PATH + sharedPreferences.getString("name", "") + "/" + "tabbar_bg@2x.png"));
            // The title uses the navigation-bar colour, tab 1 the highlighted colour and tabs 2 to
            // 4 the normal colour.
            tv_title.setTextColor(Color.rgb(t2, t3, t4));
            tv_01.setTextColor(Color.rgb(h2, h3, h4));
            tv_02.setTextColor(Color.rgb(n2, n3, n4));
            tv_03.setTextColor(Color.rgb(n2, n3, n4));
            tv_04.setTextColor(Color.rgb(n2, n3, n4));
        } else {
            /**
             * 没文件，换回默认的图片和颜色
             */
            iv_01.setBackgroundResource(R.drawable.img_news);
            iv_02.setBackgroundResource(R.drawable.img_zhibo);
            iv_03.setBackgroundResource(R.drawable.img_service);
            iv_04.setBackgroundResource(R.drawable.img_paike);
            // A null background removes any theme bitmap left on the tab layouts.
            ll_1.setBackground(null);
            ll_2.setBackground(null);
            ll_3.setBackground(null);
            ll_4.setBackground(null);
            tv_title.setBackgroundResource(R.drawable.topbg);
            tv_01.setTextColor(Color.rgb(29, 113, 183));
            tv_02.setTextColor(Color.rgb(100, 101, 103));
            tv_03.setTextColor(Color.rgb(100, 101, 103));
            tv_04.setTextColor(Color.rgb(100, 101, 103));
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        // If the id matches none of the four cases, this transaction is never committed, so the
        // fragments stay as they were.
        mFragmentTransaction = mFragmentManager.beginTransaction()
                .hide(mFragment[0]).hide(mFragment[1])
                .hide(mFragment[2]).hide(mFragment[3]);
        // The theme check and the plist read are repeated on every tap, so a change to the saved
        // name or to the theme folder shows on the next tap.
        SharedPreferences sharedPreferences = getSharedPreferences("jixiuser", Context.MODE_PRIVATE);
        if (ThemeImage.WhetherFile(sharedPreferences.getString("name", ""), PATH)) {
            try {
                Map<String, String> map = ThemeImage.getPlist(PATH + sharedPreferences.getString("name", "") + "/" + "ThemeConfig.plist");
                String[] titlecolor = ThemeImage.convertStrToArray(map.get("kNavigationBarTitleColor"));
                String[] normal = ThemeImage.convertStrToArray(map.get("kTabBarItemTitleColorNormal"));
                String[] highlighted = ThemeImage.convertStrToArray(map.get("kTabBarItemTitleColorHighlighted"));

                t1 = Integer.parseInt(titlecolor[3]);
                t2 = Integer.parseInt(titlecolor[0].substring(2, titlecolor[0].length()), 16);
                t3 = Integer.parseInt(titlecolor[1].substring(2, titlecolor[1].length()), 16);
                t4 = Integer.parseInt(titlecolor[2].substring(2, titlecolor[2].length()), 16);

                n1 = Integer.parseInt(normal[3]);
                n2 = Integer.parseInt(normal[0].substring(2, normal[0].length()), 16);
                n3 = Integer.parseInt(normal[1].substring(2, normal[1].length()), 16);
                n4 = Integer.parseInt(normal[2].substring(2, normal[2].length()), 16);

                h1 = Integer.parseInt(highlighted[3]);
                h2 = Integer.parseInt(highlighted[0].substring(2, highlighted[0].length()), 16);
                h3 = Integer.parseInt(highlighted[1].substring(2, highlighted[1].length()), 16);
                h4 = Integer.parseInt(highlighted[2].substring(2, highlighted[2].length()), 16);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // All four tabs are first reset to their "nor" image and normal colour, and the case
            // below then gives only the tapped tab its "press" image and highlighted colour.
            ll_1.setBackground(new BitmapDrawable(PATH + sharedPreferences.getString("name", "") + "/" + "tab_recent_nor@2x.png"));
            ll_2.setBackground(new BitmapDrawable(PATH + sharedPreferences.getString("name", "") + "/" + "tab_buddy_nor@2x.png"));
            ll_3.setBackground(new BitmapDrawable(PATH + sharedPreferences.getString("name", "") + "/" + "tab_qworld_nor@2x.png"));
            ll_4.setBackground(new BitmapDrawable(PATH + sharedPreferences.getString("name", "") + "/" + "tab_call_nor@2x.png"));

            tv_01.setTextColor(Color.rgb(n2, n3, n4));
            tv_02.setTextColor(Color.rgb(n2, n3, n4));
            tv_03.setTextColor(Color.rgb(n2, n3, n4));
            tv_04.setTextColor(Color.rgb(n2, n3, n4));
            // Each case shows the fragment whose index matches the tab, e.g. R.id.ll_03 shows
            // mFragment[2].
            switch (v.getId()) {
                case R.id.ll_01:
                    tv_title.setText("新  闻");
                    ll_1.setBackground(new BitmapDrawable(PATH + sharedPreferences.getString("name", "") + "/" + "tab_recent_press@2x.png"));
                    tv_01.setTextColor(Color.rgb(h2, h3, h4));
                    //加载fragment
                    tv_hy.setVisibility(View.INVISIBLE);
                    mFragmentTransaction.show(mFragment[0]).commit();
                    break;
                case R.id.ll_02:
                    tv_title.setText("直  播");
                    ll_2.setBackground(new BitmapDrawable(PATH + sharedPreferences.getString("name", "") + "/" + "tab_buddy_press@2x.png"));
                    tv_02.setTextColor(Color.rgb(h2, h3, h4));
                    tv_hy.setVisibility(View.INVISIBLE);
                    mFragmentTransaction.show(mFragment[1]).commit();
                    break;
                case R.id.ll_03:
                    tv_title.setText("服  务");
                    ll_3.setBackground(new BitmapDrawable(PATH + sharedPreferences.getString("name", "") + "/" + "tab_qworld_press@2x.png"));
                    tv_03.setTextColor(Color.rgb(h2, h3, h4));
                    tv_hy.setVisibility(View.INVISIBLE);
                    mFragmentTransaction.show(mFragment[2]).commit();
                    break;
                case R.id.ll_04:
                    tv_title.setText("拍  客");
                    ll_4.setBackground(new BitmapDrawable(PATH + sharedPreferences.getString("name", "") + "/" + "tab_call_press@2x.png"));
                    tv_04.setTextColor(Color.rgb(h2, h3, h4));
                    // tv_hy, which opens Activity_hy, is visible only on the fourth tab.
                    tv_hy.setVisibility(View.VISIBLE);
                    mFragmentTransaction.show(mFragment[3]).commit();
                    break;
                default:
                    break;
            }
        } else {
            // Without a theme, every tab is reset to its built-in icon and grey text, and the
            // tapped tab then gets blue rgb(29, 113, 183).
            iv_01.setBackgroundResource(R.drawable.img_news);
            iv_02.setBackgroundResource(R.drawable.img_zhibo);
            iv_03.setBackgroundResource(R.drawable.img_service);
            iv_04.setBackgroundResource(R.drawable.img_paike);
            tv_01.setTextColor(Color.rgb(100, 101, 103));
            tv_02.setTextColor(Color.rgb(100, 101, 103));
            tv_03.setTextColor(Color.rgb(100, 101, 103));
            tv_04.setTextColor(Color.rgb(100, 101, 103));
            switch (v.getId()) {
                case R.id.ll_01:
                    tv_title.setText("新  闻");
                    iv_01.setBackgroundResource(R.drawable.img_news);
                    tv_01.setTextColor(Color.rgb(29, 113, 183));
                    //加载fragment
                    tv_hy.setVisibility(View.INVISIBLE);
                    mFragmentTransaction.show(mFragment[0]).commit();
                    break;
                case R.id.ll_02:
                    tv_title.setText("直  播");
                    iv_02.setBackgroundResource(R.drawable.img_zhibo);
                    tv_02.setTextColor(Color.rgb(29, 113, 183));
                    tv_hy.setVisibility(View.INVISIBLE);
                    mFragmentTransaction.show(mFragment[1]).commit();
                    break;
                case R.id.ll_03:
                    tv_title.setText("服  务");
                    iv_03.setBackgroundResource(R.drawable.img_service);
                    tv_03.setTextColor(Color.rgb(29, 113, 183));
                    tv_hy.setVisibility(View.INVISIBLE);
                    mFragmentTransaction.show(mFragment[2]).commit();
                    break;
                case R.id.ll_04:
                    tv_title.setText("拍  客");
                    iv_04.setBackgroundResource(R.drawable.img_paike);
                    tv_04.setTextColor(Color.rgb(29, 113, 183));
                    tv_hy.setVisibility(View.VISIBLE);
                    mFragmentTransaction.show(mFragment[3]).commit();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uses INVISIBLE, so the bars keep their space, while the broadcast receiver uses GONE. This
     * method changes tv_title and ll_button, not tv_tt or ll_view.
     */
    public void showTitle(boolean b) {
        if (b) {
            tv_title.setVisibility(View.VISIBLE);
            ll_button.setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(View.INVISIBLE);
            ll_button.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate; a receiver left registered when the
        // activity is destroyed is reported by Android as a leak.
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean returnValue = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On a Back release in landscape, the activity asks for portrait and returns true, so
            // super.onKeyUp is not called for that release.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                returnValue = super.onKeyUp(keyCode, event);
            }
        } else {
            returnValue = super.onKeyUp(keyCode, event);
        }
        return returnValue;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While isLand is true, every key returns false and super.onKeyDown is not called.
        // Example: Back at time 10000 shows the toast and sets mExitTime to 10000; a press at
        // 11500 (difference 1500, not over 2000) finishes the activity, while a press at 12500
        // (difference 2500) shows the toast again.
        boolean returnValue = false;
        if (!isLand) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    mExitTime = System.currentTimeMillis();
                } else {
                    finish();
                }
                returnValue = true;
            } else {
                returnValue = super.onKeyDown(keyCode, event);
            }
        }
        return returnValue;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shared player is stopped and destroyed whenever this activity pauses, including when
        // Activity_hy is opened from tv_hy.
        if (PlayerView.getInstance() != null) {
            PlayerView.getInstance().stopPlay();
            PlayerView.getInstance().onDestroy();
        }
    }

    @Override
    public Resources getResources() {
        // Every call resets a fresh Configuration with setToDefaults (for example a font scale of
        // 1) and applies it to these Resources before returning them, so the values in onKeyUp and
        // elsewhere are read after that update.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
