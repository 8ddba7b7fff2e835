/*
 * Builds the home screen: a top bar with a sign-in button, and a tab strip over a ViewPager with
 * one page per selected channel. initView loads the saved selected and unselected channel lists.
 * lazyLoad fetches the server's channels, and a non-empty reply runs initTitles2, initTab and then
 * initTabIndicator. initTitles2 merges the saved lists with the reply. initTab maps each selected
 * channel to a child fragment, and initTabIndicator draws the tabs. The channel dialog edits both
 * lists in place by position. When the dialog is dismissed, the selection is saved and the tabs
 * are rebuilt from mSelectedChannels, which sets the page order, the adapter titles and the tab
 * count.
 */
package com.briravio.jixi.ui.home.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseWebFragment;
import com.briravio.common.base.LazyLoadFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.home.adapter.HomePageAdapter;
import com.briravio.jixi.ui.home.bean.Channel;
import com.briravio.jixi.ui.home.listener.OnChannelListener;
import com.briravio.jixi.ui.login.LoginActivity;
import com.briravio.jixi.ui.mine.bean.User;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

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

public class HomeFragment extends LazyLoadFragment {

    private Boolean mIsInit = false;
    /**
     * Holds the server's channel list. It is replaced on each fetch and emptied again in initTab
     * once the merge has used it.
     */
    private List<Channel> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.title_tab)
    MagicIndicator tabIndicator;
    @BindView(R.id.home_viewpager)
    ViewPager      homePager;
    @BindView(R.id.top_bar)
    TopBar         mTopBar;
    private HomePageAdapter pageAdapter;
    /**
     * The order of this list is the tab order. The same list object goes to HomePageAdapter and is
     * read live by the navigator, so index i here is page i and tab i.
     */
    private List<Channel> mSelectedChannels = new ArrayList<>();
    private List<Channel> mUnSelectedChannels = new ArrayList<>();

    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    private View leftView;
    @BindView(R.id.iv_edit_channel)
    ImageView ivEditChanel;

    @Override
    protected int setContentView() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        // The default left view is hidden and the right side cleared; initLeft then adds the
        // sign-in view on the left.
        mTopBar.setTitle("掌上绩溪").setLeftVisibility(View.GONE).clearRight();
        initLeft();
        wrap(R.id.ll_content);
        initChannelData();//栏目设置初始化
        initEvent();

    }

    @Override
    public void lazyLoad() {
        // The channel fetch runs only while isLoaded is false; after that, a retry from the error
        // view is the only other path that refetches.
        if (!isLoaded) {
            //获取主要分类
            getTabList();

        }
    }
    private void initLeft() {
        leftView = LayoutInflater.from(mContext).inflate(R.layout.sign_layout, null);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-in needs a stored user; without one, the tap opens LoginActivity instead.
                User user = SpUtils.getBean("user_info", User.class);
                if (user != null) {
                    signQuest(user);
                } else {
                    ActivityUtils.startActivity(mContext, LoginActivity.class);
                }
            }
        });
        mTopBar.addLeftView(leftView);
    }

    private void signQuest(User user) {
        // The button stays disabled while the request is in flight, so repeated taps send no
        // second request. Both callbacks enable it again.
        leftView.setEnabled(false);
        showLoadingDialog();
        Map<String, Object> paramMap = new HashMap<>();
        // The action is chosen by the "c" and "f" parameters, sent through the generic baseQuest
        // call together with the user id.
        paramMap.put("c", "usercp");
        paramMap.put("f", "sign_integral");
        paramMap.put("user_id", user.getUser_id());

        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);

        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                leftView.setEnabled(true);
                dismissLoadingDialog();
                // The success dialog is shown for any successful callback; the reply body is not
                // read.
                showSignResult();
            }

            @Override
            protected void onFail(String errorMsg) {
                // A failure shows no dialog; the base handler deals with the message.
                super.onFail(errorMsg);
                leftView.setEnabled(true);
                dismissLoadingDialog();

            }


        });
    }

    private void showSignResult() {
        // The dialog has only one control wired up, its close icon, which dismisses it.
        NiceDialog.init()
                .setLayoutId(R.layout.sign_success_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        ImageView ivClose = holder.getView(R.id.iv_close);
                        ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setAnimStyle(R.style.dialog_animation_share)
                .show(getChildFragmentManager());
    }

    /**
     * 申请权限的回调方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }



    private void getTabList() {

        mLoading.showLoading();

        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).getChannel();
        call.enqueue(new BaseCallBack<JSONObject>() {

            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                mLoading.showContent();
                // Channels are read from content.rs_lists. titles is then given a newly parsed
                // list, so the clear only empties the previous list object.
                String channelsJson = response.getJSONObject("content").getString("rs_lists");
                titles.clear();
                titles = JSON.parseArray(channelsJson, Channel.class);
                // An empty channel list shows the empty view and builds no tabs.
                if(titles.isEmpty()){
                    mLoading.showEmpty();
                }else{
                    initTitles2();
                }


            }

            @Override
            protected void onFail(String errorMsg) {
                // A failure shows the error view, and its retry listener in initEvent calls
                // getTabList again.
                mLoading.showError();
            }


        });
    }

    private void initChannelData() {
        // Loads the saved selection; initTitles2 checks it against the server list once that arrives.
        mSelectedChannels = SpUtils.getListData("selected_channel_json", Channel.class);
        mUnSelectedChannels = SpUtils.getListData("un_selected_channel_json", Channel.class);
    }

    private void initEvent() {
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTabList();
            }
        });
        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the live lists, and each callback below changes them by the
                // positions the dialog reports.
                final ChannelDialogFragment dialogFragment = ChannelDialogFragment.newInstance(mSelectedChannels, mUnSelectedChannels);
                dialogFragment.setOnChannelListener(new OnChannelListener() {
                    @Override
                    public void onItemMove(int startPos, int endPos) {
                        listMove(mSelectedChannels, startPos, endPos);
                    }

                    @Override
                    public void onMoveToMyChannel(int startPos, int endPos) {
                        // The channel is removed from the unselected list first, and then inserted
                        // into the selected list at endPos.
                        Channel channel = mUnSelectedChannels.remove(startPos);
                        mSelectedChannels.add(endPos, channel);
                    }

                    @Override
                    public void onMoveToOtherChannel(int startPos, int endPos) {
                        mUnSelectedChannels.add(endPos, mSelectedChannels.remove(startPos));
                    }
                });
                dialogFragment.show(getChildFragmentManager(), "CHANNEL");
                // On dismiss, only the selected list is written back to storage, and then every
                // page is rebuilt from it.
                dialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        //刷新tab
                        SpUtils.put("selected_channel_json", JSON.toJSONString(mSelectedChannels));
                        refresh();
                    }
                });
                dialogFragment.setCompleteCallback(new ChannelDialogFragment.CompleteCallback() {
                    @Override
                    public void completeCallback() {
                    }
                });
            }
        });
    }

    /**
     * The item is removed before it is inserted, so endPos is an index in the shortened list. For
     * example, moving 0 to 2 in [A,B,C,D] gives [B,C,A,D].
     */
    private void listMove(List datas, int startPos, int endPos) {
        Object o = datas.get(startPos);
        datas.remove(startPos);
        datas.add(endPos, o);
    }

    private void initTitles2() {
        // Refill rather than reassign, so the same list object stays shared with the dialog
        // callbacks and the navigator's getCount. Without a saved selection every server channel
        // is selected; a saved one is kept, pruned to the server's channels, and the other server
        // channels become the unselected ones.
        if (mSelectedChannels.isEmpty()) {
            mSelectedChannels.addAll(titles);
        } else {
            mUnSelectedChannels.clear();
            compareList(mSelectedChannels, titles);
            addChannelToUnselected(titles, mSelectedChannels);
        }
        initTab();
    }

    private void initTitles() {
        LogUtils.d("initTitles");
        mSelectedChannels = SpUtils.getListData("selected_channel_json", Channel.class);
        if (mSelectedChannels.isEmpty()) {
            int size = titles.size();
            for (int i = 0; i < size; i++) {
                Channel channel = titles.get(i);
                if (i < 6) {
                    mSelectedChannels.add(channel);
                } else {
                    mUnSelectedChannels.add(channel);

                }
            }
        } else {
            mUnSelectedChannels.clear();
            compareList(mSelectedChannels, titles);
            addChannelToUnselected(titles, mSelectedChannels);
        }

        LogUtils.json(JSON.toJSONString(mSelectedChannels));
        LogUtils.json(JSON.toJSONString(mUnSelectedChannels));
        SpUtils.put("selected_channel_json", mSelectedChannels);
        SpUtils.put("un_selected_channel_json", mUnSelectedChannels);
        initTab();
    }

    /**
     * 比较两个数据，如果selected 中存在 all中不存在的，就删除
     *
     * @param seletedList
     * @param alllist
     */
    private void compareList(List<Channel> seletedList, List<Channel> alllist) {
        // Channels are matched by subscriber. A matched entry keeps its place but takes the
        // server's title and datalinker. An unmatched entry is removed, and i is stepped back so
        // the item that shifted into its slot is checked too. For example, with saved [X,Y,Z] and
        // server [X,Z], Y is removed and then Z is checked at index 1.
        for (int i = 0; i < seletedList.size(); i++) {
            boolean isContain = false;
            for (int j = 0; j < alllist.size(); j++) {
                if (alllist.get(j).getSubscriber().equals(seletedList.get(i).getSubscriber())) {
                    seletedList.get(i).setTitle(alllist.get(j).getTitle());
                    seletedList.get(i).setDatalinker(alllist.get(j).datalinker);
                    isContain = true;
                    break;
                }
            }
            if (!isContain) {
                seletedList.remove(i);
                i--;
            }
        }
    }

    /**
     * 比较两个数据，如果alllist 中存在 selected中不存在的，就添加到unSelected
     *
     * @param allChannel   下载到的所有的栏目
     * @param selectedList 本地存储的选中的栏目
     */
    private void addChannelToUnselected(List<Channel> allChannel, List<Channel> selectedList) {
        // Server order is kept. Each server channel whose subscriber is not in selectedList is
        // appended to the mUnSelectedChannels field, whatever list the caller means it for.
        for (int i = 0; i < allChannel.size(); i++) {
            boolean isInSelected = false;
            for (int j = 0; j < selectedList.size(); j++) {
                if (selectedList.get(j).getSubscriber().equals(allChannel.get(i).getSubscriber())) {
                    isInSelected = true;
                    break;
                }
            }
            if (!isInSelected) {
                mUnSelectedChannels.add(allChannel.get(i));
            }

        }
    }

    private void initTab() {
        LogUtils.d("initTitles");
        // Safe to clear here because initTitles2 has already built mSelectedChannels from the
        // parsed channels, so a later refresh rebuilds only from that list.
        titles.clear();

        fragments.clear();
        // A non-empty linkurl always gives a web page, whatever the subscriber. Otherwise three
        // subscriber values choose a special fragment, and every other channel gets
        // ChildNewsFragment with its datalinker.
        for (Channel c : mSelectedChannels) {
            if(!StringUtils.isEmpty(c.getLinkurl())){//web显示
                fragments.add(BaseWebFragment.getInstance(c.getLinkurl()));
            }else{
                if(c.subscriber.equals("guanzhu")){//显示我的关注
                    fragments.add(FocusFragment.newInstance(c.getDatalinker()));
                }else{
                    if(c.subscriber.equals("zhuanti")){//专题列表页
                        fragments.add(ZTFragment.getInstance(c.datalinker,c.subscriber));
                    }else if(c.subscriber.equals("shipinzhuanti")){
                        fragments.add(HomeVideoFragment.getInstance(c.subscriber));
                    }else{
                        fragments.add(ChildNewsFragment.newInstance(c.getDatalinker(), c.subscriber));
                    }
                }
            }
        }

        // A new adapter is built on every rebuild, over the fresh fragments and the shared
        // selected list.
        pageAdapter = new HomePageAdapter(getChildFragmentManager(), fragments,mSelectedChannels);
        homePager.setAdapter(pageAdapter);
        // The offscreen limit equals the page count, so every page stays alive once it has been
        // created.
        homePager.setOffscreenPageLimit(fragments.size());
        LogUtils.d("homePager.getAdapter().getCount():" + homePager.getAdapter().getCount());
        initTabIndicator();
        // After each rebuild the pager returns to the first page, and the indicator is told about
        // page 0 directly so that its highlight matches.
        homePager.setCurrentItem(0);
        tabIndicator.onPageSelected(0);
    }

    private void refresh(){
        initTab();
    }
    /**
     * A new navigator replaces the old one on each rebuild, and its adapter reads
     * mSelectedChannels whenever it asks for a count or a title.
     */
    private void initTabIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mSelectedChannels.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#28A9D0"));
                // Tab titles come from the same list and index as the pager's pages, so tapping
                // tab i opens page i.
                simplePagerTitleView.setText(mSelectedChannels.get(index).getTitle());
                int padding = getResources().getDimensionPixelSize(R.dimen.title_padding);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_project_title_size));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        homePager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(Color.parseColor("#28A9D0"));
                return linePagerIndicator;
            }
        });
        tabIndicator.setNavigator(commonNavigator);
        homePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                tabIndicator.onPageSelected(position);
                // Every page switch releases all video players, so a video does not keep playing
                // on a page that is off screen.
                Jzvd.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                tabIndicator.onPageScrollStateChanged(state);
            }
        });
    }

}
