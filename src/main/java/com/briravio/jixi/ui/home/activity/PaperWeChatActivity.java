/*
 * actionStar packs a title, a url and an int type into the Intent. initView reads them back,
 * titles the top bar and adds one fragment into R.id.fl, choosing it by type. Type 0 gets
 * NewsPaperFragment and any other value gets WeChatFragment, and both are given the same url.
 */
package com.briravio.jixi.ui.home.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.ui.rmedia.fragment.NewsPaperFragment;
import com.briravio.jixi.ui.rmedia.fragment.WeChatFragment;

/**
 * Column screen for the newspaper (type 0) or the WeChat articles (type 1) of the given url, under
 * the column's title.
 */
public class PaperWeChatActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar topBar;

    public static void actionStar(Context mContext, String title, String url, int type) {
        Intent intent = new Intent(mContext, PaperWeChatActivity.class);
        intent.putExtra("intent_param", title);
        intent.putExtra(Constant.INTENT_PARAM1, url);
        // Sent as an int so that getIntExtra can read it back; stored as any other type, it would
        // read as the default 0 instead.
        intent.putExtra(Constant.INTENT_PARAM2, type);
        ActivityUtils.startActivity(mContext, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cyjx_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        String url = getIntent().getStringExtra(Constant.INTENT_PARAM1);
        topBar.setTitle(getIntent().getStringExtra("intent_param")).hideSpace();
        // A missing type defaults to 0 and opens the newspaper; a type of 1, or any nonzero value
        // such as 2, opens WeChatFragment.
        Fragment fragment = getIntent().getIntExtra(Constant.INTENT_PARAM2, 0) == 0
                ? NewsPaperFragment.newInstance(url) : WeChatFragment.newInstance(url);
        getSupportFragmentManager().beginTransaction().add(R.id.fl, fragment).commit();
    }
}
