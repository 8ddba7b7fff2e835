/*
 * Opens a titled screen that hosts one list fragment for a given URL. actionStart packs the title
 * and URL into the intent extras INTENT_PARAM1 and INTENT_PARAM2. initView reads them back by the
 * same keys, sets the top bar title, and adds the fragment to the R.id.fl container in one
 * committed transaction.
 */
package com.briravio.jixi.ui.home.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.ui.home.fragment.VideoNewsListFragment;

public class CyjxListActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar topBar;
    private String title;
    private String loadUrl;

    /**
     * Callers must pass the title before the URL, because initView reads INTENT_PARAM1 as the
     * title and INTENT_PARAM2 as the URL.
     */
    public static void actionStart(Context mContext, String title, String url) {
        Intent intent = new Intent(mContext, CyjxListActivity.class);
        intent.putExtra(Constant.INTENT_PARAM1, title);
        intent.putExtra(Constant.INTENT_PARAM2, url);
        ActivityUtils.startActivity(mContext, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cyjx_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        title = getIntent().getStringExtra(Constant.INTENT_PARAM1);
        loadUrl = getIntent().getStringExtra(Constant.INTENT_PARAM2);
        topBar.setTitle(title).hideSpace();
        FragmentManager mManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = mManager.beginTransaction();
        // The URL goes straight into the fragment's factory; the activity itself keeps loadUrl
        // only to hand it over here.
        VideoNewsListFragment mFragment = VideoNewsListFragment.newInstance(loadUrl);
        mTransaction.add(R.id.fl, mFragment);
        mTransaction.show(mFragment);
        mTransaction.commit();
    }
}
