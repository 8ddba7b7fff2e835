/*
 * Settings screen that shows the app's cache size and clears the cache on request. It themes its
 * title bar from the same theme folder and preferences key as registration. The size text is
 * filled in by initView and refreshed after each clear. getResources is overridden so the system
 * font scale is ignored here.
 */
package com.briravio.jixi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.RequiresApi;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import utils.DataCleanManager;
import utils.L;
import utils.ThemeImage;

/**
 * 设置
 */
public class SetActivity extends Activity implements View.OnClickListener {
    private TextView tv_title;
    private TextView tv_garbage;
    private Context mContext;
    /**
     * The theme folder for the name saved in the "jixiuser" preferences sits under this root.
     */
    private final String PATH = Environment.getExternalStorageDirectory().getPath() + "/data/data/com.briravio.jixi/";
    private int t1, t2, t3, t4;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_set);
        mContext = this;
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("设置");
        tv_garbage = (TextView) findViewById(R.id.tv_garbage);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.ll_clear).setOnClickListener(this);
        try {
            // The size is the string DataCleanManager reports. If reading it throws, the label
            // keeps its text from the layout.
            tv_garbage.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.ll_titlebar);
        SharedPreferences su = getSharedPreferences("jixiuser", MODE_PRIVATE);
        //主题文件存在时 改变titlebar背景 字体颜色
        if (ThemeImage.WhetherFile(su.getString("name", ""), PATH)) {
            // The title bar background is loaded by path from the theme folder.
            relativeLayout.setBackground(new BitmapDrawable(PATH + su.getString("name", "") + "/header_bg_ios7@2x.png"));
            try {
                Map map = ThemeImage.getPlist(PATH + su.getString("name", "") + "/ThemeConfig.plist");
                String[] titlecolor = ThemeImage.convertStrToArray((String) map.get("kNavigationBarTitleColor"));//参数为获取数据的key
                // Entries 0 to 2 are hex with a two-character prefix, e.g. "0x80" gives 128. On a
                // parse failure (also a missing key or a short entry) the title is drawn black.
                t1 = Integer.parseInt(titlecolor[3]);
                t2 = Integer.parseInt(titlecolor[0].substring(2, titlecolor[0].length()), 16);
                t3 = Integer.parseInt(titlecolor[1].substring(2, titlecolor[1].length()), 16);
                t4 = Integer.parseInt(titlecolor[2].substring(2, titlecolor[2].length()), 16);

            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
                // Resetting all three keeps a partial parse from giving a mixed color; a missing
                // key or a bad entry ends here.
                t2 = t3 = t4 = 0;
            }
            // Applied even after a failure, which then draws black.
            tv_title.setTextColor(Color.rgb(t2, t3, t4));

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.ll_clear:
                try {
                    // Clearing is skipped when the reported size is exactly "0K". The label is
                    // refreshed either way so it shows the size after the clear.
                    if (!DataCleanManager.getTotalCacheSize(this).equals("0K")) {
                        DataCleanManager.clearAllCache(this);
                    }
                    tv_garbage.setText(DataCleanManager.getTotalCacheSize(this));
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed clear only logs the exception; the label keeps its last value.
                    L.d("TAG", "清除缓存异常:" + e.toString());
                }
                break;
        }
    }

    @Override
    public Resources getResources() {
        // Resets the configuration to defaults on each call, so fields such as fontScale go back
        // to 1 whatever the system text size.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
