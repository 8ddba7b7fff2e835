/*
 * Builds the home news screen's category tabs. Once the host activity exists, it finds the tab
 * strip and the pager and posts one request for the category list. On success it fills a pager
 * adapter from the parsed categories and binds the tab strip to the pager. The styling in
 * setTabsValue runs only after that binding, so the strip stays unstyled until a category list
 * arrives.
 */
package com.briravio.jixi.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.briravio.jixi.R;
import com.briravio.jixi.adapter.Fragment01_adapter;
import com.briravio.jixi.entity.NewsHeadListInfo;
import com.briravio.jixi.http.AppConfig;
import com.briravio.jixi.http.AppContext;
import com.briravio.jixi.utils.PagerSlidingTabStrip;
import com.tsy.sdk.myokhttp.response.RawResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页新闻的Fragment
 */
public class Fragment01 extends Fragment {
    /**
     * Created only inside the success callback, so it stays null until a category list has parsed.
     */
    private Fragment01_adapter adapter;
    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;
    /**
     * Holds the categories parsed from the response. The same list object is handed to the
     * adapter, and each successful response appends to it.
     */
    private List<NewsHeadListInfo> entities = new ArrayList<>();
    private Context context;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_01,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // Both views are found through the activity's view tree, not the inflated view, so both
        // ids must be reachable from the activity when this runs.
        tabs = (PagerSlidingTabStrip) getActivity().findViewById(R.id.psts_tab);
        viewPager = (ViewPager) getActivity().findViewById(R.id.news_view_pager);
        // Keeps up to seven pages on each side of the current one alive, so switching between
        // nearby categories does not recreate their pages.
        viewPager.setOffscreenPageLimit(7);//设置预加载数量
        requestUpList();
    }

    /**
     * 请求导航列表
     */
    private void requestUpList() {
        // Posts c=data and data=newlist to the shared endpoint; the body is parsed as a JSON array
        // of category objects.
        Map<String ,String> map = new HashMap();
        map.put("c","data");
        map.put("data","newlist");
        AppContext.getInstance().getMyOkHttp().post(context, AppConfig.Commen_Url, map, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                if (response != null) {
                    List<NewsHeadListInfo> centerEntities = JSON.parseArray(response, NewsHeadListInfo.class);
                    if (centerEntities != null) {
                        entities.addAll(centerEntities);
                        // The adapter uses the activity's fragment manager, not this fragment's
                        // child manager, and wraps the same entities list.
                        adapter = new Fragment01_adapter(getActivity().getSupportFragmentManager(), entities);
                        viewPager.setAdapter(adapter);
                        // The strip is bound only after the pager has its adapter; the first page
                        // is then selected and the strip styled.
                        tabs.setViewPager(viewPager);
                        viewPager.setCurrentItem(0);
                        setTabsValue();
                    }
                }
                // Skips the refresh when no response has ever parsed, because adapter is still
                // null then.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            // Failures are ignored, so the pager and tabs stay empty and no retry is made.
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * 对PagerSlidingTabStrip的各项属性进行赋值。
     */
    private void setTabsValue() {
        // 设置Tab是自动填充满屏幕的
        tabs.setShouldExpand(true);
        // 设置Tab的分割线是透明的
        tabs.setDividerColor(getResources().getColor(R.color.transparent));
        // 设置Tab分割线的上下内边距
        tabs.setDividerPaddingTopBottom(12);
        // 设置Tab底部线的高度
        tabs.setUnderlineHeight(1);
        //设置Tab 底部线的颜色
        tabs.setUnderlineColor(getResources().getColor(R.color.transparent));
        // 设置Tab Indicator的高度
        tabs.setIndicatorHeight(2);
        // 设置Tab Indicator的颜色
        tabs.setIndicatorColor(getResources().getColor(R.color.blue1));
        // 设置Tab标题文字的大小
        tabs.setTextSize(16);
        // 设置选中Tab文字的颜色
        tabs.setSelectedTextColor(getResources().getColor(R.color.blue1));
        //设置Tab文本颜色
        tabs.setTextColor(getResources().getColor(R.color.black));
        //设置Tab背景
        tabs.setTabBackground(R.drawable.background_tab);
        // 开启Tab渐变效果
        tabs.setFadeEnabled(true);
        //tab缩放
        tabs.setZoomMax(0.05f);
        //设置tab间左右间距
        tabs.setTabPaddingLeftRight(10);
    }

}
