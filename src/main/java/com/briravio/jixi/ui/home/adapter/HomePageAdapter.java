package com.briravio.jixi.ui.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.briravio.jixi.ui.home.bean.Channel;

import java.util.List;

/**
 * One page per channel; fragments and channels are index-aligned, the page title is the channel's
 * title.
 */
public class HomePageAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<Channel> channels;

    public HomePageAdapter(FragmentManager fm, List<Fragment> fragments, List<Channel> channels) {
        super(fm);
        this.fragments = fragments;
        this.channels = channels;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getTitle();
    }

    @Override
    public int getItemPosition(Object object) {
        // The tabs are rebuilt with new fragments after a channel edit.
        return POSITION_NONE;
    }
}
