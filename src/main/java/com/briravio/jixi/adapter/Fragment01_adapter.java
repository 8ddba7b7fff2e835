package com.briravio.jixi.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.briravio.jixi.entity.NewsHeadListInfo;
import com.briravio.jixi.fragment.Fragment_News;

import java.util.List;

/**
 * The news channels as pages: one Fragment_News per channel, its identifier handed on as "key"
 * (sent as cate), its title as the tab's title.
 */
public class Fragment01_adapter extends FragmentPagerAdapter {

    private List<NewsHeadListInfo> list;

    public Fragment01_adapter(FragmentManager fm, List<NewsHeadListInfo> list) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("key", list.get(position).getIdentifier());
        return Fragment_News.getInstance(bundle);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getTitle();
    }
}
