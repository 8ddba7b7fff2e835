/*
 * Runs the member hub screen: it wires each entry row to an activity, registers its views with
 * ThemeManager under fixed string keys and colours them from the installed theme's plist. Each
 * onResume reads the login state from AppContext, shows the avatar and name, and asks the server
 * for the score. The user info, password and exchange rows send a guest to LoginActivity instead.
 * Logging out overwrites the stored credentials locally, then calls the quit endpoint and resets
 * the header only when the server answers with status 1.
 */
package com.briravio.jixi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briravio.common.base.WebviewActivity;
import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sinping.iosdialog.dialogsamples.extra.CustomBaseDialog;

import entity.StatusInfo;

import http.ApiClient;
import http.AppConfig;
import http.AppContext;
import http.ResultListener;

import java.io.IOException;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

import utils.DecodeUtils;
import utils.L;
import utils.StringUtils;
import utils.ThemeImage;
import utils.ThemeManager;

import view.CircleImageView;

public class Activity_hy extends AppCompatActivity implements View.OnClickListener{

    /**
     * Root of the per-theme folders; the stored theme name selects a subfolder holding the title
     * bar image and ThemeConfig.plist.
     */
    private final String PATH= Environment.getExternalStorageDirectory().getPath() + "/data/data/com.briravio.jixi/";
    private CircleImageView civ_head;
    private Context mContext;
    private TextView tv_name,tv_jf,tv_tc,tv_title;

    private TextView calendarText; //日历
    private TextView messageText;
    private TextView weatherText; //天气
    private TextView themeText; //主题
    private TextView scoreText; //积分
    private TextView modifyPwdText; //修改密码
    private TextView settingsText; //设置

    private RelativeLayout fragment5Layout;

    /**
     * Filled from the plist colour entry; they stay 0 when no theme applies or when parsing fails.
     */
    private int labelAlpha;
    private int labelRed;
    private int labelGreen;
    private int labelBlue;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.top_activity_huiyuan);
        mContext=this;

        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        fragment5Layout= (RelativeLayout) findViewById(R.id.fragment_5);

        tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setText("会员");
        tv_tc= (TextView) findViewById(R.id.tuichu);
        tv_name= (TextView) findViewById(R.id.tv_name_m);
        civ_head= (CircleImageView) findViewById(R.id.civ_head_m);
        tv_jf= (TextView) findViewById(R.id.tv_jf);

        civ_head.setOnClickListener(this);
        tv_tc.setOnClickListener(this);

        calendarText = (TextView) findViewById(R.id.rili);
        weatherText = (TextView) findViewById(R.id.tq);
        themeText = (TextView) findViewById(R.id.zt);
        scoreText = (TextView) findViewById(R.id.jf);
        messageText = (TextView) findViewById(R.id.yd);
        modifyPwdText = (TextView) findViewById(R.id.xg);
        settingsText = (TextView) findViewById(R.id.sz);

        findViewById(R.id.ll_theme).setOnClickListener(this);
        findViewById(R.id.ll_calendar).setOnClickListener(this);
        findViewById(R.id.ll_weather).setOnClickListener(this);
        findViewById(R.id.ll_pwd).setOnClickListener(this);
        findViewById(R.id.ll_set).setOnClickListener(this);
        findViewById(R.id.ll_jf).setOnClickListener(this);
        findViewById(R.id.ll_exchang).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);

        // Each view is registered under a fixed key such as "tv1" or "relativeLayout", and
        // ThemeManager tracks it by that key.
        ThemeManager mannager = ThemeManager.getMannager();
        mannager.addView("f5",fragment5Layout);
        mannager.addView("tv1",calendarText);
        mannager.addView("tv2",weatherText);
        mannager.addView("tv3",themeText);
        mannager.addView("tv4",scoreText);
        mannager.addView("tv5",messageText);
        mannager.addView("tv6",modifyPwdText);
        mannager.addView("tv7",settingsText);
        mannager.addView("tv_jf",tv_jf);
        mannager.addView("tv_name",tv_name);
        mannager.addView("tv_tt",tv_title);

        RelativeLayout relativeLayout= (RelativeLayout) findViewById(R.id.ll_titlebar);
        mannager.addView("relativeLayout",relativeLayout);

        SharedPreferences preferences = getSharedPreferences("jixiuser", MODE_PRIVATE);
        // The themed branch replaces the title bar background and clears the page background. The
        // else branch keeps the built-in background image and a black title.
        if (ThemeImage.WhetherFile(preferences.getString("name",""),PATH)){
            Drawable drawable =new BitmapDrawable(PATH+preferences.getString("name","")+"/header_bg_ios7@2x.png");
            relativeLayout.setBackground(drawable);

            Map<String, Object> map = null;
            try {
                map = ThemeImage.getPlist(PATH+preferences.getString("name","")+"/ThemeConfig.plist");
                String labelColor =(String)map.get("kTableViewCellTextLabelTextColorNormal");
                // Parts 0 to 2 lose their first two characters and are read as hex, so "0xFF"
                // gives 255, while part 3 is read as decimal.
                String[] labelParts=ThemeImage.convertStrToArray(labelColor);
                labelAlpha = Integer.parseInt(labelParts[3]);
                labelRed = Integer.parseInt(labelParts[0].substring(2, labelParts[0].length()), 16);
                labelGreen = Integer.parseInt(labelParts[1].substring(2, labelParts[1].length()), 16);
                labelBlue = Integer.parseInt(labelParts[2].substring(2, labelParts[2].length()), 16);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
                labelRed = labelGreen = labelBlue = 0;
            }

            // All labels, the title included, get the same colour. After a caught parse exception
            // (also a missing key or a short entry) the fields are 0, which gives black.
            calendarText.setTextColor(Color.rgb(labelRed, labelGreen, labelBlue));
            weatherText.setTextColor(Color.rgb(labelRed, labelGreen, labelBlue));
            themeText.setTextColor(Color.rgb(labelRed, labelGreen, labelBlue));
            scoreText.setTextColor(Color.rgb(labelRed, labelGreen, labelBlue));
            messageText.setTextColor(Color.rgb(labelRed, labelGreen, labelBlue));
            modifyPwdText.setTextColor(Color.rgb(labelRed, labelGreen, labelBlue));
            settingsText.setTextColor(Color.rgb(labelRed, labelGreen, labelBlue));
            tv_title.setTextColor(Color.rgb(labelRed, labelGreen, labelBlue));
            tv_name.setTextColor(Color.rgb(labelRed, labelGreen, labelBlue));
            tv_jf.setTextColor(Color.rgb(labelRed, labelGreen, labelBlue));
            // Resource id 0 removes the page background, so the themed text sits on whatever lies
            // behind it.
            fragment5Layout.setBackgroundResource(0);

        }else {
            tv_title.setTextColor(Color.rgb(0,0,0));
            // Without a theme the other labels keep their layout colours; only the title is set
            // explicitly.
            fragment5Layout.setBackgroundResource(R.drawable.img_huiyuan_b);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.civ_head_m:
                // Login is checked on every tap, so a guest who taps the avatar lands on
                // LoginActivity.
                if (AppContext.getInstance().checkUser()){
                    startActivity(new Intent(mContext, UserInfoActivity.class));
                }else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }

                break;
            // Despite the view id, this row opens AboutActivity.
            case R.id.ll_jf://关于我们
                startActivity(new Intent(mContext, AboutActivity.class));
                break;
            case R.id.ll_calendar://日历
                startActivity(new Intent(mContext,CalendarActivity.class));
                break;
            case R.id.ll_weather://天气
                // The weather page is a web page: WebviewActivity gets a fixed request URL and a
                // title.
                startActivity(new Intent(mContext, WebviewActivity.class).putExtra("url",AppConfig.request_tianqi).putExtra("title","绩溪天气"));
                break;
            case R.id.ll_pwd://修改密码
                if (AppContext.getInstance().checkUser()){
                    startActivity(new Intent(mContext, ModifyPwdActivity.class));
                }else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }

                break;
            case R.id.ll_set://设置
                startActivity(new Intent(mContext,SetActivity.class));
                break;
            case R.id.ll_exchang://兑换
                if (AppContext.getInstance().checkUser()){
                    startActivity(new Intent(mContext,ExchangActivity.class));
                }else {
                    startActivity(new Intent(mContext,LoginActivity.class));
                }
                break;
            case R.id.ll_theme:
                startActivity(new Intent(mContext,ThemeActivity.class));
                break;
            case R.id.tuichu:  //确定退出
                showLogOutDialog();

                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here means that coming back from login, profile or logout screens refreshes
        // the header.
        initData();
    }

    private void initData() {
        // A logged-in user gets the logout button and score label shown, and the score is fetched
        // in the background. A guest gets the login prompt, the default avatar and a hidden score.
        if (AppContext.getInstance().checkUser()){
            tv_tc.setVisibility(View.VISIBLE);
            tv_jf.setVisibility(View.VISIBLE);
            requestUser();
            if (AppContext.getInstance().getUserInfo().getFace()!=null&&!StringUtils.isEmpty(AppContext.getInstance().getUserInfo().getFace())){
                // A face value that already contains photomainUrl is treated as a full URL;
                // otherwise it is treated as a path and photomainUrl is prepended.
                if (AppContext.getInstance().getUserInfo().getFace().contains(AppConfig.photomainUrl)){
                    ImageLoader.getInstance().displayImage(AppContext.getInstance().getUserInfo().getFace(), civ_head);
                }else {
                    ImageLoader.getInstance().displayImage(AppConfig.photomainUrl+AppContext.getInstance().getUserInfo().getFace(), civ_head);
                }


            }
            if (AppContext.getInstance().getUserInfo().getUname()!=null&&!StringUtils.isEmpty(AppContext.getInstance().getUserInfo().getUname())){
                tv_name.setText(AppContext.getInstance().getUserInfo().getUname());
            }
        }else {
            tv_tc.setVisibility(View.GONE);
            tv_name.setText("登录/注册");
            civ_head.setImageResource(R.mipmap.img_defult_head);
            tv_jf.setVisibility(View.INVISIBLE);
        }

    }

    //根据用户登陆获取个人信息
    private void requestUser() {
        // The reply arrives later through the listener; until then the score label keeps its
        // previous text. A failure is ignored.
        ApiClient.requestNetHandle(mContext, AppConfig.request_userinfo, "", null, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    L.d("TAG", "个人信息" + DecodeUtils.decodeUnicode(result));
                    // The reply is unicode-decoded before JSON parsing; a missing "scores" key
                    // throws JSONException and leaves the label unchanged.
                    String decoded = DecodeUtils.decodeUnicode(result);
                    try {
                        JSONObject jsonObject = new JSONObject(decoded);
                        tv_jf.setText("积分："+jsonObject.getString("scores"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(String errorStr) {
            }
        });

    }

    private void showLogOutDialog() {
        // The dialog is shown before its labels are set, so its text views exist by the time they
        // are filled.
        final CustomBaseDialog dialog=new CustomBaseDialog(mContext);
        dialog.show();
        dialog.tv_content.setText("确定要退出么(\u25cf\u2014\u25cf)");
        dialog.tv_cancel.setText("取消");
        dialog.tv_exit.setText("确定");
        dialog.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The credentials are overwritten with a single space before the server is
                // contacted, so they are replaced locally whatever the quit request returns.
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("jixiUserInfo", MODE_PRIVATE);
                SharedPreferences.Editor usereditor = sharedPreferences.edit();
                usereditor.putString("userid", " ");
                usereditor.putString("pwd", " ");
                // commit writes synchronously, so the values are stored before the network call
                // starts.
                usereditor.commit();
                logoutUserInfo();

            }
        });
    }

    private void logoutUserInfo() {
        ApiClient.requestNetHandle(mContext, AppConfig.request_quit, "", null, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    L.d("TAG", "退出登录成功:" + result);
                    StatusInfo info = JSON.parseObject(result, StatusInfo.class);
                    // The cached user is cleared and the header reset only for status 1; any other
                    // status, or a failure, leaves the screen as it was.
                    if (info.getStatus()==1){
                        AppContext.getInstance().cleanUserInfo();
                        tv_tc.setVisibility(View.GONE);
                        tv_name.setText("登录/注册");
                        civ_head.setImageResource(R.mipmap.img_defult_head);
                        tv_jf.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(String errorStr) {
            }
        });

    }

    //禁止app字体大小跟随系统字体大小调节
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        // Resets to a default configuration with a font scale of 1.0 on every call, so text size
        // does not follow the system font size setting.
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
