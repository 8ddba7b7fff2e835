/*
 * Shows a top bar titled 关于我们 and one line with the app name and the installed version name, which
 * is read from the package manager when the view is set up.
 */
package com.briravio.jixi.ui.mine.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import butterknife.BindView;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;

/**
 * 关于我们: the app's name and version.
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.tv_version)
    TextView mTvVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar.setTitle("关于我们");
        // Starts empty, so if the package lookup fails the line still shows the app name followed
        // by " V" and nothing after it.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mTvVersion.setText(getString(R.string.app_name) + " V" + version);
    }
}
