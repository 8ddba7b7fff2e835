/*
 * Shows one video item in an embedded player, with its title, date and source, hit count,
 * comment-count badge and share buttons, plus a list of recommended videos that can be played in
 * the same player. The item and an optional recommended list arrive through the launching intent.
 * initView builds the player and adapter, starts playback, and fetches recommendations only when
 * none were passed. Tapping a different recommended item replaces the shared newsBean field, and
 * share, comment, comment count and the delayed credit request all read that field, so they act on
 * the item currently shown. Every network call is enqueued through Retrofit and handled in a
 * BaseCallBack.
 */
package com.briravio.jixi.ui.rmedia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.SoftKeyboardUtil;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.home.bean.NewsBean;
import com.briravio.jixi.ui.login.LoginActivity;
import com.briravio.jixi.ui.mine.bean.User;
import com.briravio.jixi.ui.rmedia.adapter.RecommendVideoAdapter;
import com.briravio.jixi.ui.rmedia.bean.CommentListBean;
import com.briravio.jixi.ui.rmedia.bean.RecommendVideoListBean;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class TvDetailsActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_share_friends)
    LinearLayout llShareFriends;
    @BindView(R.id.ll_share_wechat)
    LinearLayout llShareWechat;
    @BindView(R.id.ll_share_qq)
    LinearLayout llShareQq;
    @BindView(R.id.tv_news_title)
    TextView tvNewsTitle;
    @BindView(R.id.tv_news_date)
    TextView tvNewsDate;
    @BindView(R.id.tv_hits)
    TextView tvHits;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.rl_cover)
    RelativeLayout rlCover;
    @BindView(R.id.video_player)
    NiceVideoPlayer player;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentTotal;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.bottom)
    View bottom;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private NiceDialog niceDialog;
    private EditText editText;
    private TextView tvComment;
    private LinearLayout llComment;
    private RelativeLayout llViewComment;
    private NewsBean newsBean;
    private GlideImageLoader imageLoader;
    private RecommendVideoAdapter recommendVideoAdapter;
    private TxVideoPlayerController controller;
    /**
     * Id of the item loaded in the player. It is set by initPlayer and by switching items, and
     * itemClick compares against it to choose between toggling playback and loading a new item.
     */
    private String playingTagId;
    /**
     * The same instance is handed to the adapter in initView. The code only changes it in place
     * with clear and addAll, then calls notifyDataSetChanged.
     */
    private List<RecommendVideoListBean.ContentBean> recommendList = new ArrayList<>();
    /**
     * Message code 1 is the viewing-time timer posted by initNewsInfo, and any other code is
     * ignored. The no-argument Handler binds to the looper of the thread that constructs the
     * activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                toAddRead();
            }
        }
    };

    /**
     * Both shorter overloads chain to the four-argument form. An empty list makes initView fetch
     * recommendations itself.
     */
    public static void actionStar(Context context, NewsBean newsBean) {
        actionStar(context, newsBean, new ArrayList<RecommendVideoListBean.ContentBean>());
    }

    public static void actionStar(Context context, NewsBean newsBean, List<RecommendVideoListBean.ContentBean> datas) {
        actionStar(context, newsBean, datas, null);
    }

    /**
     * 共享元素的跳转
     */
    public static void actionStar(Context context, NewsBean newsBean, List<RecommendVideoListBean.ContentBean> datas, Pair pairs) {
        Intent intent = new Intent(context, TvDetailsActivity.class);
        intent.putExtra("intent_param", newsBean);
        // The list is cast to Serializable to fit putExtra. An ArrayList passes, but a list class
        // that is not Serializable would throw ClassCastException here.
        intent.putExtra(Constant.INTENT_PARAM1, (Serializable) datas);
        // On the shared-element path the context is cast to Activity, so callers passing a Pair
        // must pass an Activity.
        if (pairs != null) {
            ActivityUtils.startActivityTransition((Activity) context, intent, pairs);
        } else {
            ActivityUtils.startActivity(context, intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tvdetails_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        bottom.setVisibility(View.VISIBLE);
        niceDialog = new NiceDialog();
        // This local shadows the field. Its items are copied into the field so the instance given
        // to the adapter stays the same. A null or empty extra leaves the field empty, which
        // triggers getRecommendList below.
        List<RecommendVideoListBean.ContentBean> recommendList = (List<RecommendVideoListBean.ContentBean>) getIntent().getSerializableExtra(Constant.INTENT_PARAM1);
        if (recommendList != null && !recommendList.isEmpty()) {
            this.recommendList.addAll(recommendList);
        }
        // May be null if the extra is missing. initPlayer, initNewsInfo and onResume check for
        // that.
        newsBean = (NewsBean) getIntent().getSerializableExtra("intent_param");
        imageLoader = new GlideImageLoader();
        player.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        // The controller must exist before initNewsInfo, which loads the cover into
        // controller.imageView().
        controller = new TxVideoPlayerController(this);
        player.setController(controller);
        recommendVideoAdapter = new RecommendVideoAdapter(mContext, this.recommendList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(recommendVideoAdapter);
        llComment = findViewById(R.id.ll_comment_edit);
        llViewComment = findViewById(R.id.ll_comment_bottom);
        // initPlayer runs before initNewsInfo, so playback and the hit request start first. Then
        // the text, cover and credit timer are filled in.
        initPlayer();
        initNewsInfo();
        if (this.recommendList.isEmpty()) {
            getRecommendList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, for example back from the comment
        // list or login, so the badge reflects new comments.
        if (newsBean != null) {
            getCommentNum();
        }
    }

    private void getCommentNum() {
        // Only page 1 is requested, and only the total is read from it.
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).getCommentList(newsBean.getNewsId(), 1);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                // The untyped JSONObject is serialised back to text and parsed by fastjson into
                // the typed bean.
                CommentListBean commentListBean = JSON.parseObject(JSON.toJSONString(object), CommentListBean.class);
                if (commentListBean != null && commentListBean.getContent() != null) {
                    // Total arrives as text and is parsed with Integer.parseInt. For example, "0"
                    // hides the badge, "7" shows "7", and "150" shows "99+".
                    int total = Integer.parseInt(commentListBean.getContent().getTotal());
                    tvCommentTotal.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
                    tvCommentTotal.setText(total > 99 ? "99+" : "" + total);
                }
            }

            @Override
            protected void onFail(String message) {
            }
        });
    }

    @Override
    protected void initClick() {
        super.initClick();
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 0 opens the share board instead of sharing straight to one platform. See
                // the switch in toShareAll.
                toShareAll(newsBean.getNewsShareUrl(), newsBean.getNewsUrl(), newsBean.getNewsTitle(), "", 0);
            }
        });
        recommendVideoAdapter.setItemClick(new RecommendVideoAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {
                // Position indexes recommendList, the same list the adapter displays.
                RecommendVideoListBean.ContentBean data = recommendList.get(position);
                //TextUtils.equals()比较两个字符串是否相等
                if (TextUtils.equals(playingTagId, data.getId())) {
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        player.restart();
                    }
                } else {
                    playingTagId = data.getId();
                    recommendVideoAdapter.setCurrentPlayId(data.getId());
                    // Rebuilding newsBean from the list item makes sharing, commenting, the
                    // comment badge and the credit timer all refer to the new item from here on.
                    newsBean = new NewsBean(data.getId(), data.getTitle(), data.getDateline(), data.getSource(), data.getThumb(), "", data.getShare(), data.getVideo(), data.getHits());
                    newsBean.setViewingTime(data.getViewingTime());
                    // initNewsInfo runs before starPlay, so the title and cover update and the
                    // credit timer restarts with this item's viewing time.
                    initNewsInfo();
                    // The position is passed so addReadNum can write the returned hit count into
                    // this row.
                    starPlay(position);
                    getCommentNum();
                }

            }
        });
        llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A user bean stored under "user_info" counts as logged in. Without it, the login
                // screen opens instead of the dialog.
                User user = SpUtils.getBean("user_info", User.class);
                if (user != null) {
                    showCommentDialog();
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        llViewComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentListActivity.actionStar(mContext, newsBean);
            }
        });
        llShareFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShareAll(newsBean.getNewsShareUrl(), newsBean.getNewsUrl(), newsBean.getNewsTitle(), "", 1);
            }
        });
        llShareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShareAll(newsBean.getNewsShareUrl(), newsBean.getNewsUrl(), newsBean.getNewsTitle(), "", 2);
            }
        });
        llShareQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShareAll(newsBean.getNewsShareUrl(), newsBean.getNewsUrl(), newsBean.getNewsTitle(), "", 3);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initNewsInfo() {
        if (newsBean != null) {
            tvNewsTitle.setText(newsBean.getNewsTitle());
            if (!StringUtils.isEmpty(newsBean.getNewsDate())) {
                // The date text holds seconds and is multiplied by 1000 to get milliseconds for
                // DateUtils.MonthDate. For example, 60 becomes 60000. The source is appended after
                // a run of spaces. An empty date leaves the view's text as it was.
                tvNewsDate.setText(DateUtils.MonthDate(Long.parseLong(newsBean.getNewsDate()) * 1000) + "        " + newsBean.getNewsSrc());
            }
            imageLoader.displayImage(newsBean.getNewsImg(), ivCover);
            // The same image also becomes the cover inside the player controller.
            imageLoader.displayImage(newsBean.getNewsImg(), controller.imageView());
            // Queues message 1, which runs toAddRead after getViewingTime() milliseconds (the
            // value is cast to long). The previous item's message is dropped first, so only the
            // shown item is credited, after its own viewing time.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, (long) newsBean.getViewingTime());
        }
    }

    /**
     * 开始播放
     *
     * @param playPosition 点击的是哪个
     */
    private void starPlay(int playPosition) {
        if (newsBean != null) {
            // With an empty video address only a toast is shown. The cover, player and hit count
            // are left unchanged.
            if (StringUtils.isEmpty(newsBean.getNewsVideo())) {
                ToastUtils.showToast("播放地址为空");
            } else {
                // Releases whatever player the manager tracks, so the previous stream stops before
                // the new one is set up.
                NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                controller.setTitle("");
                // Passing false starts the new video from the beginning instead of a saved
                // position.
                player.continueFromLastPosition(false);
                player.setUp(newsBean.getNewsVideo(), null);
                rlCover.setVisibility(View.GONE);
                player.setVisibility(View.VISIBLE);
                player.start();
                // The hit request follows only a started playback, so a toggle or an empty address
                // adds no hit.
                addReadNum(newsBean.getNewsId(), playPosition);
            }
        }
    }

    /**
     * Sends c=content, f=addhits and the id through the generic baseQuest. The integer under
     * "content" in the reply is the new hit count, shown with the "阅" suffix. A playPosition of -1
     * means the item did not come from the list, so no row is updated.
     */
    private void addReadNum(String id, int playPosition) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("c", "content");
        paramMap.put("f", "addhits");
        paramMap.put("id", id);
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                tvHits.setText(object.getIntValue("content") + "阅");
                if (recommendVideoAdapter != null && playPosition != -1) {
                    // fastjson's getIntValue yields 0 when the key is absent. In that case the row
                    // would show "0".
                    recommendList.get(playPosition).setHits(String.valueOf(object.getIntValue("content")));
                    recommendVideoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFail(String message) {
                super.onFail(message);
            }
        });
    }

    /**
     * 初始化播放器信息
     */
    private void initPlayer() {
        // Unlike starPlay, this path neither releases the manager nor checks for an empty address.
        // It also sets playingTagId, so tapping the same item in the list toggles it instead of
        // reloading it.
        if (newsBean != null) {
            controller.setTitle("");
            player.continueFromLastPosition(false);
            player.setUp(newsBean.getNewsVideo(), null);
            rlCover.setVisibility(View.GONE);
            player.setVisibility(View.VISIBLE);
            player.start();
            playingTagId = newsBean.getNewsId();
            addReadNum(newsBean.getNewsId(), -1);
        }
    }

    /**
     * 展示评论框
     */
    private void showCommentDialog() {
        // The same NiceDialog instance is reused each time it opens. Its convert listener is set
        // again on every call.
        niceDialog.setLayoutId(R.layout.write_comment_layout)
                .setShowBottom(true)
                .show(getSupportFragmentManager());
        niceDialog.setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                editText = holder.getView(R.id.edit_input);
                tvComment = holder.getView(R.id.tv_fs);
                tvComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Whitespace-only input is rejected, but the text submitted below is sent
                        // untrimmed.
                        if (StringUtils.isEmpty(editText.getText().toString().trim())) {
                            ToastUtils.showToast("请输入评论内容");
                            return;
                        }
                        // The keyboard is hidden 300 ms later on a separate Handler. Submission
                        // does not wait for it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SoftKeyboardUtil.hideSoft(TvDetailsActivity.this);
                            }
                        }, 300);
                        sumitComment(newsBean.getNewsId(), editText.getText().toString());
                    }

                });
            }
        });
    }

    /**
     * 提交评论
     */
    private void sumitComment(String id, String content) {
        showLoadingDialog();
        User user = SpUtils.getBean("user_info", User.class);
        // Without a stored user, an empty user id is sent. The fourth argument is always null
        // here.
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).sumitComment(user != null ? user.getUser_id() : "", id, content, null);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                // The dialog closes only on success. On failure it stays open with the typed text,
                // so the user can retry.
                niceDialog.dismiss();
                // The server's own message under "content" is shown as the toast.
                ToastUtils.showToast(object.getString("content"));

            }

            @Override
            protected void onFail(String message) {
                super.onFail(message);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 观看时长到达后添加积分
     */
    private void toAddRead() {
        // Runs from the handler once the viewing time elapses. Points are requested only if a user
        // is logged in at that moment and an item is loaded, using c=content, f=addintegralCont,
        // the item id and the user id.
        User user = SpUtils.getBean("user_info", User.class);
        if (user != null && newsBean != null) {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("c", "content");
            paramMap.put("id", newsBean.getNewsId());
            paramMap.put("f", "addintegralCont");
            paramMap.put("userid", user.getUser_id());
            Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
            call.enqueue(new BaseCallBack<JSONObject>() {
                @Override
                public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                    LogUtils.d("添加积分，请求成功");
                }

                @Override
                protected void onFail(String message) {
                    super.onFail(message);
                }
            });
        }
    }

    /**
     * 获取推荐视频数据
     */
    private void getRecommendList() {
        // The loading dialog is dismissed in both callbacks, so it closes on success and on
        // failure.
        showLoadingDialog();
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).getRecommendList();
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                RecommendVideoListBean recommendVideoListBean = JSON.parseObject(JSON.toJSONString(object), RecommendVideoListBean.class);
                // Clearing first makes the reply replace the list rather than extend it. A null
                // content leaves the list empty.
                recommendList.clear();
                if (recommendVideoListBean.getContent() != null) {
                    recommendList.addAll(recommendVideoListBean.getContent());
                }
                recommendVideoAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String message) {
                super.onFail(message);
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback is only paused here. onResume does not restart it, so the user resumes it
        // manually.
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the share API and the player. Removing message 1 stops a pending credit request
        // from firing after destroy.
        UMShareAPI.get(this).release();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
        handler.removeMessages(1);
    }

    @Override
    public void onBackPressed() {
        // When the player manager handles back (returns true), the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    /**
     * 分享
     */
    private void toShareAll(String shareUrl, String newsUrl, String title, String desc, int type) {
        // The dedicated share address is preferred, falling back to the item's page address when
        // it is empty.
        String newsShareUrl = "";
        if (!StringUtils.isEmpty(shareUrl)) {
            newsShareUrl = shareUrl;
        } else {
            newsShareUrl = newsUrl;
        }
        UMWeb web = new UMWeb(newsShareUrl);
        web.setTitle(title);// 标题
        // The thumbnail is the item's image when one is set. Otherwise the launcher icon is used.
        if (!StringUtils.isEmpty(newsBean.getNewsImg())) {
            UMImage image = new UMImage(this, newsBean.getNewsImg());// 网络图片
            web.setThumb(image); // 缩略图
        } else {
            UMImage image = new UMImage(this, R.mipmap.ic_launcher);// 本地图片
            web.setThumb(image); // 缩略图
        }
        web.setDescription("点击可查看更多");// 描述
        ShareAction shareAction = new ShareAction(this).withMedia(web).setCallback(new UMShareListener() {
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
                ToastUtils.showToast("分享失败:" + throwable.getMessage());

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogUtils.d("取消分享");
                LogUtils.d(share_media);
            }
        });
        // 0 opens the board with QQ, QZONE, WEIXIN and WEIXIN_CIRCLE. 1 shares to WEIXIN_CIRCLE, 2
        // to WEIXIN and 3 to QQ. Any other value builds the action but never opens or shares it.
        switch (type) {
            case 0:
                shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).open();
                break;
            case 1:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                break;
            case 2:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN).share();
                break;
            case 3:
                shareAction.setPlatform(SHARE_MEDIA.QQ).share();
                break;
        }

    }
}
