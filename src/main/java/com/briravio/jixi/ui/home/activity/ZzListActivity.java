/*
 * Shows a titled page of tabs, each a VideoNewsListFragment, for a list URL passed in through
 * actionStar. initView reads the title and URL, shows the title, wraps the content and calls
 * getTabList. getTabList requests the URL through NewMediaApi.baseQuest and parses the
 * vodSubList_arr field into Channel tabs. An empty result shows the empty state, and a failure
 * shows the error state, whose retry repeats the request. Otherwise initTab builds one fragment
 * per channel and links the pager to the MagicIndicator strip, and titles feeds both the pager
 * adapter and the indicator.
 */
package com.briravio.jixi.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.home.adapter.HomePageAdapter;
import com.briravio.jixi.ui.home.bean.Channel;
import com.briravio.jixi.ui.home.fragment.VideoNewsListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import retrofit2.Call;

/**
 * 专栏子列表
 */
public class ZzListActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.title_tab)
    MagicIndicator titleTab;
    @BindView(R.id.home_viewpager)
    ViewPager viewPager;
    /**
     * Both values are read from the intent extras in initView; loadUrl is the request path for the
     * tab list.
     */
    private String title;
    private String loadUrl;
    /**
     * Replaced by the parsed list on each successful load. The indicator adapter reads this field
     * on every call.
     */
    private List<Channel> titles = new ArrayList<>();
    private HomePageAdapter pageAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Sent as the request parameters; nothing in this class adds entries.
     */
    private Map<String, Object> paramMap = new HashMap<>();

    /**
     * The title goes under a literal key and the URL under Constant.INTENT_PARAM1; initView reads
     * back the same two keys.
     */
    public static void actionStar(Context context, String title, String loadUrl) {
        Intent intent = new Intent(context, ZzListActivity.class);
        intent.putExtra("intent_param", title);
        intent.putExtra(Constant.INTENT_PARAM1, loadUrl);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zz_list;
    }

    @Override
    protected void initView() {
        super.initView();
        title = getIntent().getStringExtra("intent_param");
        loadUrl = getIntent().getStringExtra(Constant.INTENT_PARAM1);
        topBar.setTitle(title);
        // Called before getTabList, because getTabList starts by using mLoading.
        wrap(R.id.ll_content);
        getTabList();
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Retrying after an error reloads the whole tab list.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoading.showLoading();
                getTabList();
            }
        });
    }

    private void getTabList() {
        mLoading.showLoading();
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(loadUrl, paramMap);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                mLoading.showContent();
                String tabsJson = object.getString("vodSubList_arr");
                titles.clear();
                titles = JSON.parseArray(tabsJson, Channel.class);
                // A reply without the field gives no tabs, and titles stays a list for the next load.
                if (titles == null) {
                    titles = new ArrayList<>();
                }
                // An empty array shows the empty state and does not call initTab, so the pager
                // keeps the tabs from any earlier load.
                if (titles.isEmpty()) {
                    mLoading.showEmpty();
                } else {
                    initTab();
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                // A failure leaves titles and the pager unchanged and only switches to the error
                // view with its retry.
                mLoading.showError();
            }
        });
    }

    private void initTab() {
        LogUtils.d("initTitles");
        // Each load rebuilds the fragments and the adapter from scratch, with one
        // VideoNewsListFragment per channel keyed by its identifier.
        fragments.clear();
        viewPager.removeAllViewsInLayout();
        for (Channel channel : titles) {
            fragments.add(VideoNewsListFragment.newInstance(channel.getIdentifier()));
        }
        pageAdapter = new HomePageAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pageAdapter);
        // Keeps every tab's page alive. For example, 5 tabs give a limit of 5, so swiping between
        // tabs does not destroy their pages.
        viewPager.setOffscreenPageLimit(fragments.size());
        LogUtils.d("homePager.getAdapter().getCount():" + viewPager.getAdapter().getCount());
        initTabIndicator();
        // The indicator is also told about page 0 directly, so the first tab is highlighted even
        // when no page change is reported.
        viewPager.setCurrentItem(0);
        titleTab.onPageSelected(0);
    }


    /**
     * 初始化新闻tab的指示器
     */
    private void initTabIndicator() {
        // Builds a navigator that draws one title per Channel in titles, with a line under the
        // selected one.
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // The title color shifts between #333333 and #28A9D0 as the pager scrolls toward
                // or away from that tab.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#28A9D0"));
                simplePagerTitleView.setText(titles.get(index).getTitle());
                int paddingLeft = getResources().getDimensionPixelSize(R.dimen.title_padding);
                simplePagerTitleView.setPadding(paddingLeft, 0, paddingLeft, 0);
                // The dimension is read in pixels, so the size is set with COMPLEX_UNIT_PX to
                // avoid scaling it a second time.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_project_title_size));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager, and the page listener below then
                        // updates the indicator.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The line spans the width of the title text and uses the selected-title color.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(Color.parseColor("#28A9D0"));
                return linePagerIndicator;
            }
        });
        titleTab.setNavigator(commonNavigator);

        // Forwards pager events so the strip follows swipes, and stops any playing Jzvd video when
        // another tab is selected.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                titleTab.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                titleTab.onPageSelected(position);
                Jzvd.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                titleTab.onPageScrollStateChanged(state);
            }
        });
    }
}
