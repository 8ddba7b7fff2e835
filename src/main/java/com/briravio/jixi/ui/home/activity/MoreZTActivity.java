package com.briravio.jixi.ui.home.activity;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.ui.home.fragment.ZTFragment;

/**
 * More topics: under the group's title, the topic grid (ZTFragment) of one topic group, asked for
 * by the group's subscriber as the home topic channel asks for its own.
 */
public class MoreZTActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar topBar;

    public static void actionStart(Context context, String title, String subscriber) {
        Intent intent = new Intent(context, MoreZTActivity.class);
        intent.putExtra("intent_param", title);
        intent.putExtra(Constant.INTENT_PARAM1, subscriber);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cyjx_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle(getIntent().getStringExtra("intent_param")).hideSpace();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl, ZTFragment.getInstance("", getIntent().getStringExtra(Constant.INTENT_PARAM1)))
                .commit();
    }
}
