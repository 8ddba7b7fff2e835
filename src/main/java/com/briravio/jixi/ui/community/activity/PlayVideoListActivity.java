/*
 * Shows a vertical feed of videos with one item per page. It starts from a list, start index, page
 * number and category passed through actionStar, and a pull-up loads more pages of the same
 * category from the network. The ViewPagerLayoutManager callbacks drive playback: when a page is
 * shown, its player starts and that item's like state and like count are fetched, and when the
 * playing page is released, the shared player is released too. Item taps from VideoListAdapter
 * lead to like or unlike, the comment list, or a share sheet. The currentPosition field ties these
 * paths to the lifecycle hooks, which pause and restart the visible video.
 */
package com.briravio.jixi.ui.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.SoftKeyboardUtil;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.common.widget.douyin.OnViewPagerListener;
import com.briravio.common.widget.douyin.ViewPagerLayoutManager;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.community.adapter.VideoListAdapter;
import com.briravio.jixi.ui.community.bean.BaoLiaoListBean;
import com.briravio.jixi.ui.community.bean.BaoLiaoListBean.ContentBean.RslistBeanX;
import com.briravio.jixi.ui.login.LoginActivity;
import com.briravio.jixi.ui.mine.bean.User;
import com.briravio.jixi.view.TopSmoothScroller;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class PlayVideoListActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * This view is a cover that hides the list while it scrolls to a start item other than the
     * first.
     */
    @BindView(R.id.view_loading)
    View viewCover;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private VideoListAdapter mAdapter;
    /**
     * This list is handed to the adapter at construction. Later pages are appended to it, followed
     * by notifyDataSetChanged, and the like handlers write praiseid into its items.
     */
    private List<RslistBeanX> dataList = new ArrayList<>();
    private ViewPagerLayoutManager mLayoutManager;
    /**
     * This is the index of the page being played. It comes from the intent, then changes in
     * onPageSelected, and the resume and stop hooks use it to find the item view to restart or
     * pause.
     */
    private int currentPosition = 0;
    /**
     * This is the page the list already holds. Load-more increments it before requesting, and a
     * successful response overwrites it with the server's pageid.
     */
    private int currentPage=1;
    /**
     * This is replaced by the response's total and compared against currentPage as a page count to
     * decide when loading stops.
     */
    private int totalPage=1;
    private String cate;
    private TopSmoothScroller topSmoothScroller;
    private NiceDialog niceDialog;

    /**
     * The list is cast to Serializable, so the concrete list passed must be serializable for the
     * extra to be stored. currentPage is the page already loaded, so the first pull-up asks for
     * the next one.
     */
    public static void actionStar(Context mContext, List<RslistBeanX> dataList, int currentPosition,int currentPage,String cate) {
        Intent intent = new Intent(mContext, PlayVideoListActivity.class);
        intent.putExtra(Constant.INTENT_PARAM1, (Serializable) dataList);
        intent.putExtra(Constant.INTENT_PARAM2,currentPosition) ;
        intent.putExtra("intent_param",currentPage);
        intent.putExtra("cate",cate);
        mContext.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTransparentForWindow(this);
        topBar.setLeftImage(R.mipmap.ic_arrow_white).hideSpace().setBgIvVisible(false).addStatusBarHeight().setTitle("");
        niceDialog = new NiceDialog();
        // The seed list is copied into dataList before the adapter is built, so the adapter starts
        // with every item passed in.
        dataList.addAll((Collection<? extends RslistBeanX>) getIntent().getSerializableExtra(Constant.INTENT_PARAM1));
        // The default of 1 is used when the caller put no page number in the intent.
        currentPage = getIntent().getIntExtra("intent_param",1);
        cate = getIntent().getStringExtra("cate");
        currentPosition = getIntent().getIntExtra(Constant.INTENT_PARAM2,0);
        mAdapter = new VideoListAdapter(mContext, dataList);
        rvList.setAdapter(mAdapter);
        mLayoutManager = new ViewPagerLayoutManager(mContext, RecyclerView.VERTICAL);
        topSmoothScroller = new TopSmoothScroller(mContext);
        // The scroller targets the start index. It only runs when that index is not 0, since item
        // 0 is already at the top.
        topSmoothScroller.setTargetPosition(currentPosition);
        rvList.setLayoutManager(mLayoutManager);
        if(currentPosition!=0){
            // The cover stays visible until onPageSelected hides it, so the scroll toward the
            // start item is not seen.
            viewCover.setVisibility(View.VISIBLE);
            mLayoutManager.startSmoothScroll(topSmoothScroller);
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page number is advanced before the request, and onFail steps it back. For
                // example, from page 2 a pull requests page 3, and on failure currentPage returns
                // to 2, so the next pull asks for 3 again.
                currentPage++;
                getDataList();
            }
        });

        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            // Playback starts only when the list actually holds currentPosition. For example, with
            // 3 items and index 5 nothing plays.
            @Override
            public void onInitComplete() {
                //自动播放当前位置的视频
                if (!dataList.isEmpty() &&dataList.size()>currentPosition) {
                    playVideo(currentPosition);
                    LogUtils.d("播放视频1");
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {

                // The shared player is released only when the released page is the one playing, so
                // releasing some other page does not stop the current video.
                if (currentPosition == position) {
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                }
            }

            @Override
            public void onPageSelected(int position, boolean bottom) {
                // The first page selection hides the start-up cover, whether the scroll came from
                // the smooth scroller or the user.
                viewCover.setVisibility(View.GONE);
                // currentPosition is updated before playing.
                currentPosition = position;
                playVideo(position);
                LogUtils.d("播放视频2");
            }
        });

        mAdapter.setVedioItemClick(new VideoListAdapter.VedioItemClick() {
            @Override
            public void vedioClick(int position, int type, ImageView ivZan) {
                // type 0 toggles the like and needs a stored user, opening login otherwise. type 1
                // opens the comment list, type 2 opens sharing, and other values do nothing.
                User user = SpUtils.getBean("user_info", User.class);
                switch (type) {
                    case 0:
                        if (user != null) {
                            // The count view is taken from the laid-out item at position, so
                            // clickZan can refresh it after the server call.
                            TextView tvZanNum = (TextView) rvList.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_zan_num);
                            // praiseid 0 means the item is not liked yet, so clickZan gets iszan
                            // false and likes it; any other value cancels the like.
                            if (0 == dataList.get(position).getPraiseid()) {
                                clickZan(dataList.get(position).getId(), false, position, ivZan, user.getUser_id(),tvZanNum);
                            } else {
                                clickZan(dataList.get(position).getId(), true, position, ivZan, user.getUser_id(),tvZanNum);
                            }
                        } else {
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }

                        break;
                    case 1:
                        DYCommentListActivity.actionStar(mContext, dataList.get(position).getId());
                        break;
                    case 2:
                        toShare(dataList.get(position).getShareUrl(), dataList.get(position).getTitle(), dataList.get(position).getThumb(), dataList.get(position).getTitle());
                        break;
                    default:
                        break;
                }
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video_list;
    }

    private void getDataList() {
        // When no user is stored, the request is sent with an empty user_id instead of skipping
        // it.
        User user = SpUtils.getBean("user_info", User.class);
        String user_id = "";
        if (null != user) {
            user_id = user.getUser_id();
        }
        Map<String, Object> paramMap = new HashMap<>();
        // The feed is requested with a fixed id plus the category and page number carried from the
        // launching screen.
        paramMap.put("id", "paike");
        paramMap.put("cate", cate);
        paramMap.put("pageid", currentPage);
        paramMap.put("user_id", user_id);
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);

        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // The load-more footer is finished first, so it stops even when the response has
                // no content.
                refreshLayout.finishLoadMore();
                BaoLiaoListBean baoLiaoListBean = JSON.parseObject(JSON.toJSONString(object),BaoLiaoListBean.class);
                if(baoLiaoListBean.getContent()!=null){
                    // New items go after the existing ones, so the index of the playing page stays
                    // valid.
                    dataList.addAll(baoLiaoListBean.getContent().getRslist());
                    totalPage = baoLiaoListBean.getContent().getTotal();
                }
                mAdapter.notifyDataSetChanged();
                if(baoLiaoListBean.getContent()!=null){
                    // The server's pageid replaces the local counter, so the next load continues
                    // from the page the server says it returned.
                    currentPage=baoLiaoListBean.getContent().getPageid();
                }
                // For example, pageid 3 with total 3 turns off further loading. A response without
                // content leaves both values as they were.
                if(currentPage>=totalPage){
                    refreshLayout.setNoMoreData(true);
                }


            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // The page was not loaded, so the next load more asks for it again.
                currentPage--;
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * playVideo starts the player inside the item view at position, but only if that view is laid
     * out. It then refreshes the item's like state and count, and setViewZanAndNum checks for the
     * view again on its own.
     */
    private void playVideo(int position) {
        View viewByPosition = rvList.getLayoutManager().findViewByPosition(position);
        if (null != viewByPosition) {
            NiceVideoPlayer vedioPlayer = viewByPosition.findViewById(R.id.video_player);
            vedioPlayer.start();
        }
        setViewZanAndNum(position);
    }

    /**
     * isPause true pauses the player and false restarts it. Nothing happens when the item at
     * position currently has no view.
     */
    private void stopOrRestart(int position, boolean isPause) {
        View viewByPosition = rvList.getLayoutManager().findViewByPosition(position);
        if (null != viewByPosition) {
            NiceVideoPlayer vedioPlayer = viewByPosition.findViewById(R.id.video_player);
            if (isPause) {
                vedioPlayer.pause();
            } else {
                vedioPlayer.restart();
            }
        }
    }

    /**
     * Two separate requests are sent for the item id from the adapter's data. Each callback writes
     * into the view found here, so the icon and the count can update in either order.
     */
    private void setViewZanAndNum(int position) {
        View viewByPosition = rvList.getLayoutManager().findViewByPosition(position);
        if (null != viewByPosition) {
            ImageView ivZan = viewByPosition.findViewById(R.id.iv_xin_zan);
            TextView tvZanNum = viewByPosition.findViewById(R.id.tv_zan_num);
            isZan(mAdapter.getData().get(position).getId(), ivZan, position);
            getZanNum(mAdapter.getData().get(position).getId(), tvZanNum);
        }
    }

    /**
     * A logged-out user is queried with an empty user_id. The position is final so the callback
     * can update that item's praiseid.
     */
    private void isZan(String id, ImageView ivZan, final int position) {
        User userInfo = SpUtils.getBean("user_info", User.class);
        String user_id = "";
        if (null != userInfo) {
            user_id = userInfo.getUser_id();
        }
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).isZan(id, user_id);

        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // A content of "1" means the current user has liked this item. The state goes to
                // the queried item, under praiseid, which the like button reads.
                if (object.getString("content").equals("1")) {
                    ivZan.setImageResource(R.mipmap.icon_red_xin);
                    mAdapter.getData().get(position).setPraiseid(1);
                } else {
                    ivZan.setImageResource(R.mipmap.icon_white_xin);
                    mAdapter.getData().get(position).setPraiseid(0);
                }
            }

            @Override
            protected void onFail(String errorMsg) {

            }
        });
    }

    private void getZanNum(String id, TextView tvZanNum) {
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getZanNum(id);

        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // The content string is parsed as an integer and shown as text. For example, "12"
                // displays 12.
                int zanNum = Integer.parseInt(object.getString("content"));
                tvZanNum.setText("" + zanNum);
            }

            @Override
            protected void onFail(String errorMsg) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On resume, the current item's like state and count are fetched again and the video
        // paused in onStop is restarted.
        if (-1 != currentPosition) {
            setViewZanAndNum(currentPosition);
            stopOrRestart(currentPosition, false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player is paused rather than released, so onResume can restart the same item. The
        // shared player is released only in onDestroy.
        stopOrRestart(currentPosition, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * 展示评论弹窗
     *
     * @param id   弹窗需要的id  此处为信息的id
     * @param type 评论类型
     */
    public void showCommentDialog(String id, String type) {
        // The single NiceDialog instance is reused. The send button ignores blank or
        // whitespace-only input; otherwise it submits the trimmed text, clears the field and
        // dismisses the dialog. The keyboard request is posted so it runs on the UI thread after
        // the dialog's input view is set up.
        niceDialog.setLayoutId(R.layout.write_comment_layout)//设置dialog布局文件
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        //进行相关View操作的回调，如dialog.dismiss();
                        EditText editText = holder.getView(R.id.edit_input);
                        TextView tv = holder.getView(R.id.tv_fs);
                        editText.setHint("评论");
                        editText.post(() -> {
                            SoftKeyboardUtil.showImm(PlayVideoListActivity.this, editText);
                        });
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (StringUtils.isEmpty(editText.getText().toString().trim())) {
                                    ToastUtils.showToast("请输入评论内容");
                                    return;
                                }
                                sumitComment(id, type, editText.getText().toString().trim());
                                editText.setText("");
                                niceDialog.dismiss();
                            }
                        });
                    }
                })
                .setShowBottom(true)//设置是否显示在最底部
                .show(getSupportFragmentManager());
    }

    private void sumitComment(String id, String type, String content) {
        // The loading dialog is dismissed on both success and failure. On success, the server's
        // content string is shown as the toast.
        showLoadingDialog();
        User userInfo = SpUtils.getBean("user_info", User.class);
        String user_id = "";
        if (null != userInfo) {
            user_id = userInfo.getUser_id();
        }
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).sumitComment(user_id, id, content, type);

        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                ToastUtils.showToast(object.getString("content"));
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }
    /**
     * 点赞或取消点赞，iszan 为 true 时取消点赞，否则点赞，完成后刷新点赞数
     *
     * @param id
     */
    private void clickZan(String id, boolean iszan, int position, ImageView ivZan, String user_id,TextView tvZanNum) {
        showLoadingDialog();
        Call<JSONObject> presenter;
        // iszan true means the item is currently liked, so the cancel endpoint is chosen.
        // Otherwise the like endpoint is used.
        if (iszan) {
            presenter = RetrofitApi.getService(NewMediaApi.class).cancelZan(id, user_id);
        } else {
            presenter = RetrofitApi.getService(NewMediaApi.class).clickZan(id, user_id);
        }

        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // The local state changes only after a successful call. praiseid and the heart
                // icon are set to match, and the count is then fetched from the server rather than
                // adjusted locally.
                if (iszan) {
                    dataList.get(position).setPraiseid(0);
                    ivZan.setImageResource(R.mipmap.icon_white_xin);
                } else {
                    ivZan.setImageResource(R.mipmap.icon_red_xin);
                    dataList.get(position).setPraiseid(1);
                }
                dismissLoadingDialog();
                ToastUtils.showToast(object.getString("content"));
                getZanNum(id,tvZanNum);
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * @param shareUrl 分享url
     * @param title    title
     * @param img      图片
     */
    private void toShare(String shareUrl, String title, String img, String desc) {
        // Nothing is shown when the share URL is empty. An item without an image falls back to the
        // launcher icon as the thumbnail, and the description is a fixed text.
        if (!StringUtils.isEmpty(shareUrl)) {
            UMWeb web = new UMWeb(shareUrl);
            web.setTitle(title);//标题
            if (!StringUtils.isEmpty(img)) {
                UMImage image = new UMImage(this, img);//网络图片
                web.setThumb(image);  //缩略图
            } else {
                UMImage image = new UMImage(this, R.mipmap.ic_launcher);//默认图片
                web.setThumb(image);  //缩略图
            }
            web.setDescription("点击可查看更多");//描述
            new ShareAction(this)
                    .withMedia(web)
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            LogUtils.d(share_media);
                            LogUtils.d("分享启动");
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            LogUtils.d(share_media);
                            LogUtils.d("分享成功");
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            LogUtils.d(share_media);
                            LogUtils.e("分享出错");
                            LogUtils.e(throwable);
                            throwable.printStackTrace();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            LogUtils.d("取消分享");
                            LogUtils.d(share_media);
                        }
                    })
                    .open();
        }
    }
}
