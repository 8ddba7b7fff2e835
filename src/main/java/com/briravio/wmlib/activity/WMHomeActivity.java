package com.briravio.wmlib.activity;

import com.briravio.common.base.BaseActivity;
import com.briravio.wmlib.R;
import com.briravio.wmlib.fragment.WmMineFragment;

/**
 * Home of the volunteer module, opened from the home list's volunteer row: hosts the volunteer
 * profile.
 */
public class WMHomeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.wm_activity_home;
    }

    @Override
    protected void initView() {
        super.initView();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, new WmMineFragment())
                .commit();
    }
}
