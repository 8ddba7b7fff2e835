/*
 * Shows a screen whose content is one fragment built from a fixed video-list URL. initView first
 * calls the base initView, then creates the fragment through its getInstance factory and adds it
 * to R.id.fl_content in a single committed transaction.
 */
package com.briravio.jixi.ui.home.activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.briravio.common.base.BaseActivity;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.rmedia.fragment.DouYinFragment;

public class DYActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_dy;
    }

    @Override
    protected void initView() {
        super.initView();
        FragmentManager mManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = mManager.beginTransaction();
        DouYinFragment mFragment = DouYinFragment.getInstance("http://www.media-portal.example/apps/index.php?id=video&cate=dy");
        mTransaction.add(R.id.fl_content, mFragment);
        mTransaction.show(mFragment);
        mTransaction.commit();
    }
}
