/*
 * Shows one news category as a banner carousel above a paged list, with pull-down to reload and
 * pull-up to load more. The category comes from the "key" argument set through getInstance.
 * requestNewsList serves three modes that share one callback: 0 loads page 1 on first display, 1
 * reloads page 1 after a pull-down, and 2 fetches the page in pageid after a pull-up. List rows
 * and banner slides both open NewsDetailActivity with the tapped item's category name, id, note
 * and thumb.
 */
package com.briravio.jixi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.itheima.loopviewpager.LoopViewPager;
import com.itheima.loopviewpager.listener.OnItemClickListener;
import com.briravio.jixi.R;
import com.briravio.jixi.activity.NewsDetailActivity;
import com.briravio.jixi.adapter.NewsList_adapter;
import com.briravio.jixi.entity.NewsListInfo;
import com.briravio.jixi.http.AppConfig;
import com.briravio.jixi.http.AppContext;
import com.briravio.jixi.view.ScrollViewWithListView;
import com.tsy.sdk.myokhttp.response.RawResponseHandler;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页的轮播的Fragment
 */
public class Fragment_News extends Fragment implements AdapterView.OnItemClickListener {
    private ScrollViewWithListView listView;
    private NewsList_adapter adapter;
    private Context context;
    private List<NewsListInfo.TRs_lists> list1;
    private LoopViewPager loopViewPager;
    /**
     * The page most recently requested, counted from 1. Pull-down resets it to 1, and pull-up
     * increments it before requesting.
     */
    private int pageid = 1;
    private int psize = 10;
    /**
     * Copied from each response and compared with pageid to decide whether more pages remain.
     */
    private int total;
    private String cate;
    private PtrClassicFrameLayout refresh;
    private List<String> imageData = new ArrayList<String>();
    private List<String> titleData = new ArrayList<String>();

    /**
     * The bundle must carry the category string under "key", which initView reads.
     */
    public static Fragment getInstance(Bundle bundle) {
        Fragment fragment = new Fragment_News();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //创建view
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        return view;
    }

    //是view与数据绑定
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context is set before initView because the list adapter is built with it, and refresh is
        // found before initData, which configures it.
        context = getContext();
        initView(view);
        refresh = (PtrClassicFrameLayout) view.findViewById(R.id.refresh_news);
        initData();
        // Mode 0 requests page 1, and on success it never calls refreshComplete, because no header
        // or footer is showing.
        requestNewsList(0); //请求网络
    }

    /**
     * 设置轮播图的图片、标题和点击事件
     */
    private void initBanner(final List<NewsListInfo.THd_list> list) {
        // imageData and titleData hold this call's banners only, so a position indexes list.
        imageData.clear();
        titleData.clear();
        for (int i = 0; i < list.size(); i++) {
            imageData.add(list.get(i).getThumb());
            titleData.add(list.get(i).getTitle());

        }
        loopViewPager.setImgData(imageData);
        loopViewPager.setTitleData(titleData);
        loopViewPager.start();
        // The listener captures this call's list and is set again on each call, so taps go to the
        // newest banner data.
        loopViewPager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(context, NewsDetailActivity.class)
                        .putExtra("title", list.get(position).getCate_name())
                        .putExtra("id", list.get(position).getId())
                        .putExtra("note", list.get(position).getNote())
                        .putExtra("img", list.get(position).getThumb()));
            }
        });
    }

    private void initView(View view) {
        listView = (ScrollViewWithListView) view.findViewById(R.id.lv_news);
        listView.setFocusable(false); // 让scrollview获取焦点
        // getArguments() must be non-null here; the category string is sent as cate on every
        // request.
        cate = getArguments().getString("key");
        list1 = new ArrayList<>();
        adapter = new NewsList_adapter(context, list1);
        listView.setAdapter(adapter);
        // Row taps go to this fragment's onItemClick, which indexes list1 by position.
        listView.setOnItemClickListener(this);
        loopViewPager = (LoopViewPager) view.findViewById(R.id.lvp_pager);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(context, NewsDetailActivity.class)
                .putExtra("title", list1.get(position).getCate_name())
                .putExtra("id", list1.get(position).getId())
                .putExtra("note", list1.get(position).getNote())
                .putExtra("img", list1.get(position).getThumb()));
    }

    private void initData() {
        // Horizontal drags are left to the carousel instead of starting a pull.
        refresh.disableWhenHorizontalMove(true);
        refresh.setLastUpdateTimeRelateObject(this);
        refresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageid = 1;
                requestNewsList(1);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more stops once pageid equals total. With total 3 and pageid 3 the footer
                // just closes; with pageid 2 it becomes 3 and page 3 is requested.
                if (total == pageid) {
                    refresh.refreshComplete();
                } else {
                    pageid++;
                    requestNewsList(2);
                }
            }
        });
    }

    /**
     * 请求
     */
    private void requestNewsList(final int mode) {
        Map<String, String> map = new HashMap();
        // Modes 0 and 1 always send page 1; only mode 2 sends the current pageid.
        if (mode == 1 || mode == 0) {
            map.put("pageid", "" + 1);
        } else {
            map.put("pageid", "" + pageid);
        }
        // Each request asks for psize rows, 10 here, of the news type for this category.
        map.put("psize", "" + psize);
        map.put("id", "news");
        map.put("cate", cate);
        AppContext.getInstance().getMyOkHttp().post(context, AppConfig.Commen_Url, map, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                if (response != null) {
                    Log.d("请求首页新闻的列表数据为---", response);
                    NewsListInfo info = JSON.parseObject(response, NewsListInfo.class);
                    // On refresh the list is replaced, and the banner list is emptied so initBanner
                    // is skipped and the carousel keeps its images.
                    if (mode == 1) {
                        list1.clear();
                        if (info.getHd_list() != null) {
                            info.getHd_list().clear();
                        }
                    }
                    // Mode 2 appends the new page after the rows already shown, since list1 is
                    // cleared only in mode 1.
                    if (info.getRs_lists() != null && info.getRs_lists().size() > 0) {
                        list1.addAll(info.getRs_lists());
                    }
                    if (info.getHd_list() != null && info.getHd_list().size() > 0) {
                        initBanner(info.getHd_list());
                    }
                    // total is overwritten by every successful response, including load-more
                    // pages.
                    total = info.getTotal();
                    adapter.notifyDataSetChanged();
                }
                // Modes 1 and 2 complete the header or footer even for a null response, as the
                // failure path does.
                if (mode == 1) {
                    refresh.refreshComplete();
                }
                if (mode == 2) {
                    refresh.refreshComplete();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                Log.d("新闻资讯刷新----", error_msg);
                // A failed load-more rolls pageid back, so the next pull-up asks for the same page
                // again; every failure closes the header or footer.
                if (mode == 2) {
                    pageid--;
                }
                refresh.refreshComplete();
            }
        });
    }
}
