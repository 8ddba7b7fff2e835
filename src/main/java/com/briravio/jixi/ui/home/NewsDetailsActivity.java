/*
 * Shows one news article passed in as a NewsBean: the article page loads into a NoScrollWebView
 * placed inside a scroll view, under a native headline and above a bottom bar for comments,
 * collecting, liking, following and sharing. initView reads the bean and builds the web view,
 * initClick wires every listener, and onResume re-queries the collect state, like state, like
 * count and comment count from NewMediaApi each time the screen comes back. The Retrofit callbacks
 * write the shared fields isStore, isZan, zanNum and focusOn, and the click handlers read those
 * fields to choose between the add request and the cancel request. Follow changes are posted on
 * EventBus as RefreshMsgEvent, and refreshViews applies incoming events whose project id matches
 * this article's.
 */
package com.briravio.jixi.ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.BitmapUtil;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.SoftKeyboardUtil;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.community.activity.ShowBigImgActivity;
import com.briravio.jixi.ui.community.activity.UploadPaiKeActivity;
import com.briravio.jixi.ui.home.bean.NewsBean;
import com.briravio.jixi.ui.home.bean.RefreshMsgEvent;
import com.briravio.jixi.ui.login.LoginActivity;
import com.briravio.jixi.ui.matrix.activity.MatrixDetailsActivity;
import com.briravio.jixi.ui.mine.bean.User;
import com.briravio.jixi.ui.rmedia.activity.CommentListActivity;
import com.briravio.jixi.ui.rmedia.bean.CommentListBean;
import com.briravio.jixi.view.NoScrollWebView;
import com.briravio.jixi.view.ObservableScrollView;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 新闻详情
 * 上下内容滑动的时候标题栏显示或隐藏标题
 */
public class NewsDetailsActivity extends BaseActivity {


    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.scroll_view)
    ObservableScrollView scrollView;
    @BindView(R.id.tv_src)
    TextView tvSrc;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_hits)
    TextView tvHits;
    /**
     * initView appends the NoScrollWebView to this container at run time, with MATCH_PARENT on
     * both sides, so the article page sits below the native header.
     */
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_news_src)
    TextView tvNewsSrc;
    @BindView(R.id.tv_news_date)
    TextView tvNewsDate;
    @BindView(R.id.tv_news_title)
    TextView tvNewsTitle;
    /**
     * This is the follow header for project articles. It is made visible only when initTitle finds
     * a project id together with the follow flag "1". Tapping it opens MatrixDetailsActivity.
     */
    @BindView(R.id.ll_guanzhu)
    LinearLayout llGZ;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_left_src)
    TextView tvLeftSrc;
    @BindView(R.id.ll_src_date)
    LinearLayout llSrcDate;
    /**
     * The follow toggle's text and selected state are set only in setFocusType. A tap sends either
     * the unfocus request or the focus request, depending on focusOn.
     */
    @BindView(R.id.load_btn_focus)
    TextView btnGZ;
    /**
     * Shows page load progress. The web chrome client animates it upward and fades it out once
     * loading reaches 100.
     */
    @BindView(R.id.progressBar)
    ProgressBar pb;
    /**
     * Both views are looked up with findViewById in initView rather than bound by annotation.
     * initClick sets listeners on them, so they must be assigned before initClick runs.
     */
    private LinearLayout llComment;
    private RelativeLayout llViewComment;
    @BindView(R.id.ll_store_zan)
    LinearLayout llStoreZan;
    @BindView(R.id.ll_writer_hit)
    LinearLayout llWriterHit;
    /**
     * Made visible together with llStoreZan and llShare in onPageFinished, so these controls
     * appear only after the page has loaded.
     */
    @BindView(R.id.bottom)
    View bottom;


    @BindView(R.id.ll_store)
    LinearLayout llStore;
    @BindView(R.id.ll_zan)
    LinearLayout llZan;
    @BindView(R.id.tv_store)
    TextView tvStore;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.iv_store)
    ImageView ivStore;
    @BindView(R.id.iv_zan)
    ImageView ivZan;

    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_friends)
    LinearLayout llFriends;
    @BindView(R.id.ll_qq)
    LinearLayout llQQ;
    @BindView(R.id.ll_qzone)
    LinearLayout llQzone;
    @BindView(R.id.ll_to_release)
    LinearLayout llToRelease;


    /**
     * Shows the like count in parentheses through setZanNumView, and shows nothing when the count
     * is zero.
     */
    @BindView(R.id.tv_zan_num)
    TextView tvZanNum;
    /**
     * Shows the comment total from getCommentNum. Counts above 99 are capped as "99+", and the
     * label is hidden at zero.
     */
    @BindView(R.id.tv_comment_num)
    TextView tvCommentTotal;
    /**
     * Guards the fade-out. It is set when progress first reaches 100, so a repeated 100 does not
     * start a second fade, and it is cleared when the fade ends.
     */
    private boolean isAnimStart;
    /**
     * Holds the bar's value as read just before each animation, so the next animation starts where
     * the bar currently is instead of jumping.
     */
    private int currentProgress;

    /**
     * Holds the collect state as last reported by the server or by a successful request. It is
     * passed to store as isCancel: true sends cancelStore, false sends store.
     */
    private boolean isStore = false;


    /**
     * Holds the like state, kept the same way as isStore. It is passed to clickZan as isCancel:
     * true sends cancelZan, false sends clickZan.
     */
    private boolean isZan = false;
    /**
     * Project follow flag: "1" means followed, anything else means not followed. It is set by
     * initTitle, by both follow callbacks and by matching RefreshMsgEvents. It stays null unless
     * initTitle's project branch runs.
     */
    private String focusOn;
    private GlideImageLoader imageLoader;

    /**
     * 启动本界面
     */
    public static void actionStar(Context mContext, NewsBean data) {
        // The bean travels as a Serializable extra under "intent_param", the same key initView
        // reads back.
        Intent intent = new Intent(mContext, NewsDetailsActivity.class);
        intent.putExtra("intent_param", data);
        ActivityUtils.startActivity(mContext, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_details;
    }

    /**
     * The article shown on this screen. It is read once from the intent and never replaced, so
     * every request and every share link comes from it.
     */
    private NewsBean newsBean;
    private NoScrollWebView webView;
    private WebSettings mWebSettings;
    /**
     * Height of the native headline in pixels, measured after the first layout. While the scroll
     * offset is at or below this height, the top bar title stays hidden.
     */
    private int titleHeight = 0;

    /**
     * A single dialog instance is reused for every comment. It is reconfigured and shown again on
     * each tap, and sumitComment dismisses it on success.
     */
    private NiceDialog niceDialog;

    /**
     * Assigned inside the dialog's convert listener, so it only refers to a real input after the
     * comment dialog has been shown.
     */
    private EditText editText;
    private TextView tvComment;
    /**
     * Starts from the server count fetched by getZanNum. After that it moves by one on each
     * successful like or unlike, so the label updates without another request.
     */
    private int zanNum = 0;

    @Override
    protected void initView() {
        super.initView();
        niceDialog = new NiceDialog();
        imageLoader = new GlideImageLoader();
        // Cast from the extra written by actionStar. Much of the code below reads this bean
        // directly, so the activity expects to be started through actionStar.
        newsBean = (NewsBean) getIntent().getSerializableExtra("intent_param");
        // Draws the content under a translucent status bar, and the next call switches the status
        // bar to dark icons so they show on the white top bar.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        //设置状态栏深色字体
        StatusBarUtil.setLightMode(this);


        // toShare later reads this download through BitmapUtil.getBitmap. If the image is not
        // ready by then, it falls back to the image URL.
        if (!StringUtils.isEmpty(newsBean.getNewsImg())){
            //先下载分享图片 以免后面分享的时候等待下载
            BitmapUtil.downloadShareImg(this, newsBean.getNewsImg(), null);
        }


        llComment = findViewById(R.id.ll_comment_edit);
        llViewComment = findViewById(R.id.ll_comment_bottom);
        // The web view is built in code and added to ll rather than declared in the layout.
        // onDestroy removes it from that parent before destroying it.
        webView = new NoScrollWebView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ll.addView(webView, params);
        initTitle();
        initWebview();


    }

    /**
     * 刷新数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // These four requests run on every return to the screen, so state changed elsewhere, for
        // example after logging in, shows up here. Each callback updates only its own views, so
        // the order in which the replies arrive does not matter.
        if (newsBean != null) {
            isStore(newsBean.getNewsId());
            isZan(newsBean.getNewsId());
            getZanNum(newsBean.getNewsId());
            getCommentNum(newsBean.getNewsId());
        }
    }


    private void initTitle() {

        if (newsBean != null) {
            // The title starts hidden. The scroll listener in initClick shows it once the native
            // headline has scrolled out of view.
            topBar.setLeftImage(R.mipmap.icon_gray_back)
                    .addStatusBarHeight()
                    .setTitle(newsBean.getNewsTitle())
                    .setTitleVisible(false)
                    .setTitleColor(R.color.black)
                    .setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

            tvNewsTitle.setText(newsBean.getNewsTitle());
            // A non-empty linkerapp hides the native headline and the source/date row. In that
            // case the scroll listener also never shows the top bar title.
            if (!StringUtils.isEmpty(newsBean.getLinkerapp())) {
                tvNewsTitle.setVisibility(View.GONE);
                llSrcDate.setVisibility(View.GONE);
            } else {
                tvNewsTitle.setVisibility(View.VISIBLE);
                llSrcDate.setVisibility(View.VISIBLE);
            }

            // Builds "source    date" from whichever parts are present. For example, a source and
            // a date give the source, four spaces, then the formatted day; a missing part is
            // simply left out.
            StringBuilder srcWriter = new StringBuilder("");
            if (!StringUtils.isEmpty(newsBean.getNewsSrc())) {
                srcWriter.append(newsBean.getNewsSrc() + "    ");
            }
            if (!StringUtils.isEmpty(newsBean.getNewsDate())) {
                // newsDate holds seconds; multiplying by 1000 gives the milliseconds that
                // DateUtils.formatDay receives. For example, 60 becomes 60000.
                srcWriter.append(DateUtils.formatDay(Long.parseLong(newsBean.getNewsDate()) * 1000));
            }

            tvNewsSrc.setText(srcWriter.toString());
            if (!StringUtils.isEmpty(newsBean.getHits())) {
                tvNewsDate.setText("阅读数：" + newsBean.getHits());
            }
            // Project articles with the follow flag "1" replace the plain source and hits line
            // with the follow header, which shows an icon, the article source, a relative time and
            // the hits.
            if (!StringUtils.isEmpty(newsBean.getProject_id())&&"1".equals(newsBean.getIfprojectFocus())) {
                tvNewsSrc.setVisibility(View.GONE);
                tvNewsDate.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                llGZ.setVisibility(View.VISIBLE);
                imageLoader.displayImage(newsBean.getUnitico(),ivIcon);
                tvSrc.setText(newsBean.getArticlesource());
                if (!StringUtils.isEmpty(newsBean.getNewsDate())) {
                    tvDate.setText(DateUtils.getChatTime(Long.parseLong(newsBean.getNewsDate()) * 1000));
                }
                if (!StringUtils.isEmpty(newsBean.getHits())) {
                    tvHits.setText("阅读数：" + newsBean.getHits());
                }

                // focusOn is assigned only on this path, from the bean's project judgement field.
                // It then sets the follow button's first text and state.
                focusOn = newsBean.getJudegeproject();
                setFocusType(focusOn);
            }

        }

    }

    @Override
    protected void initClick() {
        super.initClick();
        //测量新闻标题的高度 滑动超过该高度后显示标题
        ViewTreeObserver vto = tvNewsTitle.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself after the first layout, so the height is captured
                // once. Later layout passes do not update titleHeight.
                tvNewsTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                titleHeight = tvNewsTitle.getHeight();
            }
        });
        //滑动监听 动态变化标题
        scrollView.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

                // For example, with titleHeight 120, y = 100 hides the title and y = 150 shows it.
                // With linkerapp set, this listener leaves the title untouched, so it stays hidden
                // as set in initTitle.
                if (StringUtils.isEmpty(newsBean.getLinkerapp())) {
                    if (y <= titleHeight) {
                        topBar.setTitleVisible(false);
                    } else {
                        topBar.setTitleVisible(true);
                    }
                }

            }
        });

        llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is judged only by whether a User bean is stored under "user_info". Without
                // one, each protected action opens LoginActivity instead.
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
            public void onClick(View v) {
                // Viewing the comment list needs no login check; the whole bean is handed to
                // CommentListActivity.
                CommentListActivity.actionStar(mContext, newsBean);

            }
        });
        llStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = SpUtils.getBean("user_info", User.class);
                if (user != null) {
                    if (newsBean != null) {
                        // The current isStore is passed as isCancel, so a collected article is
                        // uncollected and an uncollected one is collected.
                        store(newsBean.getNewsId(), isStore, user.getUser_id());
                    }
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }

            }
        });

        llZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = SpUtils.getBean("user_info", User.class);
                if (user != null) {
                    if (newsBean != null) {
                        // The current isZan decides the direction the same way: a liked article is
                        // unliked, otherwise it is liked.
                        clickZan(newsBean.getNewsId(), isZan, user.getUser_id());
                    }
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }

            }
        });
        btnGZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                User user = SpUtils.getBean("user_info", User.class);
                if (user!=null){
                    // The loading dialog opened here is dismissed in the success or failure
                    // callback of whichever follow call is sent.
                    showLoadingDialog();
                    if (focusOn.equals("1")){//如果是已经关注过
                        unFocusMatrix(newsBean.getProject_id(),user.getUser_id());
                    }else {
                        focusMatrix(newsBean.getProject_id(),user.getUser_id());
                    }
                }else {
                    ActivityUtils.startActivity(mContext,new Intent(mContext,LoginActivity.class));
                }

            }
        });
        llGZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes identifierdate as the "url" extra and the current focusOn, so the matrix
                // screen starts with the same follow state shown here.
                jumpToMatrix(newsBean.getArticlesource(),newsBean.getIdentifierdate(),newsBean.getProject_id(),focusOn);
            }
        });
        //微信好友分享
        llWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share button passes the bean's share URL, the article URL, the title and a
                // fixed type. Types 1 and 2 pick WEIXIN and WEIXIN_CIRCLE; 3 and 4, set below,
                // pick QQ and QZONE.
                toShare(newsBean.getNewsShareUrl(),newsBean.getNewsUrl(), newsBean.getNewsTitle(), "",1);
            }
        });
        //微信朋友圈分享
        llFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShare(newsBean.getNewsShareUrl(),newsBean.getNewsUrl(), newsBean.getNewsTitle(), "",2);
            }
        });

        //QQ好友分享
        llQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShare(newsBean.getNewsShareUrl(),newsBean.getNewsUrl(), newsBean.getNewsTitle(), "",3);
            }
        });
        //QQ空间分享
        llQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShare(newsBean.getNewsShareUrl(),newsBean.getNewsUrl(), newsBean.getNewsTitle(), "",4);
            }
        });

        llToRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = SpUtils.getBean("user_info", User.class);
                if (user != null) {
                    // Posting requires a stored user. UploadPaiKeActivity is started with null as
                    // its second argument.
                    UploadPaiKeActivity.actionStar(mContext,null);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }

            }
        });



    }


    /**
     * 跳转到融媒矩阵详情
     */
    private void jumpToMatrix(String title, String url, String id, String focusOn) {

        // Each argument becomes a string extra under its own key: title, url, id and focusOn.
        ActivityUtils.startActivity(mContext,new Intent(mContext, MatrixDetailsActivity.class)
                .putExtra("title",title)
                .putExtra("url",url)
                .putExtra("id",id)
                .putExtra("focusOn",focusOn)
        );
    }


    /**
     * 取消关注矩阵
     */
    protected void unFocusMatrix(String pid, String userId) {
        // focusOn changes only on success. On failure the loading dialog closes and the button
        // keeps its old state.
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class)
                .unFocusMatrix(pid, userId);
        call.enqueue(new BaseCallBack<JSONObject>() {

            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                // The new flag is set locally from the request that was sent, not read from the
                // reply. It is then broadcast with the project id so listeners elsewhere can
                // update.
                focusOn = "0";
                setFocusType(focusOn);

                ToastUtils.showToast(object.getString("content"));
                sendMsgRefresh();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();

            }
        });
    }

    /**
     * Mirrors unFocusMatrix. On success, focusOn becomes "1", the button switches to the followed
     * state, the server's content message is toasted and a RefreshMsgEvent is posted.
     */
    protected void focusMatrix(String pid, String userId) {
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class)
                .focusMatrix(pid, userId);
        call.enqueue(new BaseCallBack<JSONObject>() {

            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();

                focusOn = "1";
                setFocusType(focusOn);

                ToastUtils.showToast(object.getString("content"));
                sendMsgRefresh();

            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }
    /**
     * Only "1" counts as followed. For example, "0" gives the text 关注 and clears the selected
     * flag, while "1" gives 已关注 and sets it.
     */
    private void setFocusType(String isFocus) {
        if (isFocus.equals("1")) {
            btnGZ.setText("已关注");
        } else {
            btnGZ.setText("关注");
        }
        btnGZ.setSelected(!TextUtils.isEmpty(isFocus) && isFocus.equals("1"));
    }
    /**
     * Carries the project id and the new follow flag. refreshViews applies such an event only when
     * the event's project id equals this article's.
     */
    private void sendMsgRefresh() {
        RefreshMsgEvent refreshMsgEvent = new RefreshMsgEvent(true);
        refreshMsgEvent.setProjectId(newsBean.getProject_id());
        refreshMsgEvent.setFocusType(focusOn);
        EventBus.getDefault().post(refreshMsgEvent);
    }
    /**
     * 初始化webview的一些配置
     */
    private void initWebview() {
        // 去除水平或垂直的滚动条，美观篇。
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        // The settings object is kept in a field, and the lines below configure it before any page
        // loads.
        mWebSettings = webView.getSettings();
        // 支持js
        mWebSettings.setJavaScriptEnabled(true);
        // 将图片自动缩放进行加载,图片自适应
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // 设置网页布局类型
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // This follows the SINGLE_COLUMN call above. On SDK 19 and up the value stays
        // SINGLE_COLUMN; below 19 it is replaced with NARROW_COLUMNS.
        if (Build.VERSION.SDK_INT >= 19) {
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        }
        /**
         * 用WebView显示图片，可使用这个参数 设置网页布局类型：
         * 1、LayoutAlgorithm.NARROW_COLUMNS ：适应内容大小
         * 2、LayoutAlgorithm.SINGLE_COLUMN:适应屏幕，内容将自动缩放
         */
        mWebSettings.setSupportZoom(false); // 不支持缩放
        mWebSettings.setBuiltInZoomControls(true);
        // 隐藏原生的缩放控件
        mWebSettings.setDisplayZoomControls(false);
        // 不使用缓存,只从网络中加载数据
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 开启database storage API功能
        mWebSettings.setDatabaseEnabled(true);
        // 数据库目录
        String cacheDirPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // 设置定位的数据库路径
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setGeolocationDatabasePath(cacheDirPath);
        mWebSettings.setDomStorageEnabled(true);//设置适应Html5
        //添加浏览器可以直接调取java的方法实例
        webView.addJavascriptInterface(new JSobject(this), "imagelistner");

        //进度与定位权限处理
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                if (pb != null) {
                    // The bar's value is read before branching, so a new step animates from where
                    // the bar currently is.
                    currentProgress = pb.getProgress();
                    // For example, callbacks of 30, 70 and 100: 30 and 70 animate the bar up, and
                    // 100 fills it and starts the fade. Another 100 arriving during the fade falls
                    // to the else branch and animates toward 100 again.
                    if (newProgress >= 100 && !isAnimStart) {
                        // 防止调用多次动画
                        isAnimStart = true;
                        pb.setProgress(newProgress);
                        // 开启属性动画让进度条平滑消失
                        startDismissAnimation(pb.getProgress());
                    } else {
                        // 开启属性动画让进度条平滑递增
                        startProgressAnimation(newProgress);
                    }
                }

            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback geolocationPermissionsCallback) {
                // The user decides for the asking origin; the choice is not remembered. The base
                // method is not called: it grants every origin for good.
                new AlertDialog.Builder(mContext)
                        .setMessage(origin + " 请求获取您的位置")
                        .setPositiveButton("允许", (dialog, which) -> geolocationPermissionsCallback.invoke(origin, true, false))
                        .setNegativeButton("拒绝", (dialog, which) -> geolocationPermissionsCallback.invoke(origin, false, false))
                        .show();
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // The action bars are shown only once the page is done. The image click script is
                // injected after every finished page, because each new page brings fresh img
                // elements.
                bottom.setVisibility(View.VISIBLE);
                llStoreZan.setVisibility(View.VISIBLE);
                llShare.setVisibility(View.VISIBLE);
                addImgListener();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                if (Build.VERSION.SDK_INT >= 21) {
                    // Every link is loaded inside this same web view. Returning true stops the
                    // default handling, and back navigation goes through onKeyDown.
                    webView.loadUrl(webResourceRequest.getUrl().toString());
                } else {
                    webView.loadUrl(webResourceRequest.toString());
                }
                return true;
            }
        });
        // 加载新闻页面
        if (!StringUtils.isEmpty(newsBean.getNewsUrl())) {
            //拼接user_id
            User user = SpUtils.getBean("user_info", User.class);
            // user_id is joined with "&", so the news URL is expected to already carry a query
            // string. For example, ...?id=5 becomes ...?id=5&user_id= followed by the stored id.
            StringBuilder loadUrl = new StringBuilder(newsBean.getNewsUrl());
            if (!StringUtils.isEmpty(user)) {
                loadUrl.append("&").append("user_id" + "=" + user.getUser_id());
            }
            webView.loadUrl(loadUrl.toString());
        }
    }


    /**
     * 注入js函数监听
     */
    private void addImgListener() {
        // The script sets an onclick on every img element present in the page at that moment,
        // calling window.imagelistner.openImage with that image's src. Images added to the page
        // afterwards get no handler.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{    objs[i].onclick=function()      " +
                "{          window.imagelistner.openImage(this.src);      }  }" +
                "})()");
    }

    /**
     * 用来js通信本地java
     */
    public class JSobject {

        private Context context;

        public JSobject(Context context) {
            this.context = context;
        }

        /**
         * Called from page script with the tapped image's src. The src is wrapped in a one-item
         * list and ShowBigImgActivity is opened at index 0 with false as its last argument.
         */
        @JavascriptInterface
        public void openImage(String img) {
            ArrayList<String> list = new ArrayList<>();
            list.add(img);
            // 图片资源 图片索引
            ShowBigImgActivity.actionStar(NewsDetailsActivity.this, list, 0, false);
        }
    }

    /**
     * 进度条开始动画过度
     *
     * @param newProgress
     */
    private void startProgressAnimation(int newProgress) {
        // Animates the progress property from currentProgress to the new value over 300 ms,
        // slowing toward the end. For example, 30 to 70 glides instead of jumping.
        ObjectAnimator animator = ObjectAnimator.ofInt(pb, "progress", currentProgress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * 进度条动画消失
     *
     * @param progress
     */
    private void startDismissAnimation(final int progress) {
        // Fades alpha from 1 to 0 over 1500 ms, while the update listener below fills the bar the
        // rest of the way to 100.
        ObjectAnimator anim = ObjectAnimator.ofFloat(pb, "alpha", 1.0f, 0.0f);
        anim.setDuration(1500);  // 动画时长
        anim.setInterpolator(new DecelerateInterpolator());     // 减速
        // 关键, 添加动画进度监听器
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();      // 0.0f ~ 1.0f
                // For example, with progress 90 the offset is 10, so the bar shows 95 at fraction
                // 0.5 and 100 at fraction 1.0.
                int offset = 100 - progress;
                pb.setProgress((int) (progress + offset * fraction));
            }
        });

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Empties and hides the bar. Clearing isAnimStart lets a later callback of 100
                // start a new fade.
                pb.setProgress(0);
                pb.setVisibility(View.INVISIBLE);
                isAnimStart = false;
            }
        });
        anim.start();
    }

    private void showCommentDialog() {
        // The same niceDialog is configured and shown again on each tap. The convert listener then
        // binds the input and the send button from the dialog's layout.
        niceDialog.setLayoutId(R.layout.write_comment_layout)
                .setShowBottom(true)
                .show(getSupportFragmentManager());

        niceDialog.setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                //初始化布局控件
                editText = holder.getView(R.id.edit_input);
                tvComment = holder.getView(R.id.tv_fs);

                tvComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Blank or whitespace-only input only shows a toast. Otherwise the
                        // keyboard is hidden 300 ms later, while the comment is sent immediately.
                        if (StringUtils.isEmpty(editText.getText().toString().trim())) {
                            ToastUtils.showToast("请输入评论内容");
                        } else {

                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    //延迟隐藏软键盘
                                    SoftKeyboardUtil.hideSoft(NewsDetailsActivity.this);
                                }
                            }, 300);
                            // The untrimmed text is sent, so leading and trailing spaces stay in
                            // the comment.
                            sumitComment(newsBean.getNewsId(), editText.getText().toString());
                        }

                    }
                });
            }
        });
    }


    /**
     * 提交评论信息
     *
     * @param content
     */
    private void sumitComment(String msgId, String content) {
        showLoadingDialog();
        User user = SpUtils.getBean("user_info", User.class);
        // With no stored user, the request goes out with an empty user id; the fourth argument is
        // null.
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class)
                .sumitComment((user != null) ? user.getUser_id() : "", msgId, content, null);
        presenter.enqueue(new BaseCallBack<JSONObject>() {

            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                // Success clears the input and closes the dialog. On failure both stay open, so
                // the same text can be sent again.
                editText.setText("");
                niceDialog.dismiss();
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
     * 新闻是否收藏
     */
    private void isStore(String newsId) {
        // The check is made even without login, sending an empty user id. Failure is silent and
        // leaves isStore and the views as they were.
        User user = SpUtils.getBean("user_info", User.class);
        String userId = "";
        if (user != null) {
            userId = user.getUser_id();
        }
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class)
                .isStore(newsId, userId);
        presenter.enqueue(new BaseCallBack<JSONObject>() {

            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // Only "1" in judgecollect counts as collected; any other value resets the icon
                // and text to the uncollected state.
                if (object.getString("judgecollect").equals("1")) {
                    isStore = true;
                    ivStore.setImageResource(R.mipmap.icon_red_xin);
                    tvStore.setText("已收藏");
                } else {
                    isStore = false;
                    ivStore.setImageResource(R.mipmap.icon_gray_xin);
                    tvStore.setText("收藏");
                }
            }

            @Override
            protected void onFail(String errorMsg) {
            }
        });
    }

    /**
     * 新闻是否点赞
     */
    private void isZan(String newsId) {
        User user = SpUtils.getBean("user_info", User.class);
        String userId = "";
        if (user != null) {
            userId = user.getUser_id();
        }
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class)
                .isZan(newsId, userId);
        presenter.enqueue(new BaseCallBack<JSONObject>() {

            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // Unlike isStore, the like flag is read from the "content" field. "1" means liked,
                // anything else means not liked, and failure is silent.
                if (object.getString("content").equals("1")) {
                    isZan = true;
                    ivZan.setImageResource(R.mipmap.icon_red_zan);
                    tvZan.setText("已点赞");
                } else {
                    isZan = false;
                    ivZan.setImageResource(R.mipmap.icon_gray_zan);
                    tvZan.setText("点赞");
                }
            }

            @Override
            protected void onFail(String errorMsg) {
            }
        });
    }

    /**
     * 获取文章点赞数
     */
    private void getZanNum(String newsId) {
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class)
                .getZanNum(newsId);
        presenter.enqueue(new BaseCallBack<JSONObject>() {

            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // "content" holds the count as a string. For example, "12" gives zanNum 12 and the
                // label "(12)".
                zanNum = Integer.parseInt(object.getString("content"));
                setZanNumView(zanNum);
            }

            @Override
            protected void onFail(String errorMsg) {
            }
        });
    }
    /**
     * 获取评论数
     */
    private void getCommentNum(String newsId) {
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class)
                .getCommentList(newsId,1);
        presenter.enqueue(new BaseCallBack<JSONObject>() {

            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                // The reply is turned back into JSON text and parsed onto CommentListBean. Page 1
                // is requested only to read the total.
                CommentListBean commentListBean = JSON.parseObject(JSON.toJSONString(object), CommentListBean.class);
                if (commentListBean != null && commentListBean.getContent() != null) {
                    int commentNum = Integer.parseInt(commentListBean.getContent().getTotal());
                    // For example, a total of 0 hides the label, 5 shows "5" and 150 shows "99+".
                    tvCommentTotal.setVisibility(commentNum > 0 ? View.VISIBLE : View.GONE);
                    tvCommentTotal.setText(commentNum > 99 ? "99+" : "" + commentNum);
                }
            }

            @Override
            protected void onFail(String errorMsg) {
            }
        });
    }

    private void setZanNumView(int zanNum) {
        // Zero shows an empty label rather than "(0)".
        if (zanNum == 0) {
            tvZanNum.setText("");
        } else {
            tvZanNum.setText("(" + zanNum + ")");
        }
    }


    /**
     * 新闻收藏
     *
     * @param newsId
     * @param isCancel
     * @param userId
     */
    private void store(String newsId, boolean isCancel, String userId) {
        showLoadingDialog();
        Call<JSONObject> presenter;
        // isCancel is the state at tap time, and the callback branches on the same captured value,
        // so the views follow the request that was actually sent.
        if (isCancel) {
            //调取取消收藏接口
            presenter = RetrofitApi.getService(NewMediaApi.class).cancelStore(newsId, userId);
        } else {
            //调取收藏接口
            presenter = RetrofitApi.getService(NewMediaApi.class).store(newsId, userId);
        }
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                ToastUtils.showToast(object.getString("content"));
                if (isCancel) {//取消收藏逻辑
                    isStore = false;
                    tvStore.setText("收藏");
                    ivStore.setImageResource(R.mipmap.icon_gray_xin);
                } else {//添加收藏逻辑
                    isStore = true;
                    tvStore.setText("已收藏");
                    ivStore.setImageResource(R.mipmap.icon_red_xin);
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 新闻点赞
     *
     * @param newsId
     * @param isCancel
     * @param userId
     */
    private void clickZan(String newsId, boolean isCancel, String userId) {
        showLoadingDialog();
        Call<JSONObject> presenter;
        if (isCancel) {
            //调取取消点赞接口
            presenter = RetrofitApi.getService(NewMediaApi.class).cancelZan(newsId, userId);
        } else {
            //调取点赞接口
            presenter = RetrofitApi.getService(NewMediaApi.class).clickZan(newsId, userId);
        }
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                ToastUtils.showToast(object.getString("content"));
                if (isCancel) {//取消点赞逻辑
                    isZan = false;
                    tvZan.setText("点赞");
                    ivZan.setImageResource(R.mipmap.icon_gray_zan);
                    // zanNum moves by one locally, so the label changes at once; onResume fetches
                    // the server count again later.
                    zanNum--;
                } else {//添加点赞逻辑
                    isZan = true;
                    tvZan.setText("已点赞");
                    ivZan.setImageResource(R.mipmap.icon_red_zan);
                    zanNum++;
                }

                setZanNumView(zanNum);
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the web view's history first and leaves the activity only when there is no
        // earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 执行分享sdk
     *
     * @param url
     * @param desc
     * @param type
     */
    private void toShare(String linkerapp,String url, String title, String desc, int type) {
        String shareUrl;
        // The first argument receives the bean's share URL, which is preferred; the article URL is
        // used only when the share URL is empty.
        if (!StringUtils.isEmpty(linkerapp)){
            shareUrl = linkerapp;
        }else {
            shareUrl = url;
        }
        UMWeb umWeb = new UMWeb(shareUrl);
        umWeb.setTitle(title);//标题
        //优先使用本地已下载的分享图片
        if (!StringUtils.isEmpty(newsBean.getNewsImg())) {
            // Reads the image downloaded in initView. If it is missing, the thumbnail is built
            // from the image URL instead; articles without an image use the launcher icon.
            Bitmap bitmap = BitmapUtil.getBitmap(this);
            if (bitmap != null){
                umWeb.setThumb(new UMImage(this, bitmap));
            }else {
                umWeb.setThumb(new UMImage(this, newsBean.getNewsImg()));
            }
        } else {
            UMImage thumb = new UMImage(this, R.mipmap.ic_launcher);
            umWeb.setThumb(thumb);
        }
        umWeb.setDescription("点击可查看更多");//描述

        // The callbacks only log, except onError, which also shows the error message in a toast.
        ShareAction shareAction = new ShareAction(this).withMedia(umWeb)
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
                        ToastUtils.showToast("分享失败:" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        LogUtils.d("取消分享");
                        LogUtils.d(share_media);
                    }
                });
        // Type 0 opens a panel listing four platforms, and types 1 to 4 share straight to one
        // platform. Any other value builds the action but neither opens nor shares it.
        switch (type) {
            case 0://默认
                shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).open();
                break;
            case 1://微信好友
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN)
                        .share();
                break;
            case 2://微信朋友圈
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .share();
                break;
            case 3://qq好友
                shareAction.setPlatform(SHARE_MEDIA.QQ).share();
                break;
            case 4://qq空间
                shareAction.setPlatform(SHARE_MEDIA.QZONE).share();
                break;
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so the share SDK can complete flows that return
        // through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void refreshViews(Object event) {
        super.refreshViews(event);
        // Only refresh events whose project id equals this article's change focusOn. Other events,
        // or a bean with no project id, leave the button as it is.
        if (event instanceof RefreshMsgEvent) {
            RefreshMsgEvent msgEvent = (RefreshMsgEvent)event;
            if (msgEvent.isRefresh()){
                if (newsBean != null && newsBean.getProject_id() != null && newsBean.getProject_id().equals(msgEvent.getProjectId())){
                    focusOn = msgEvent.getFocusType();
                    setFocusType(focusOn);
                }
            }

        }
    }

    @Override
    protected void onDestroy() {

        if (webView != null) {
            // The web view is detached from ll before being stopped and destroyed, so the layout
            // no longer holds it.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            // 退出时关闭js
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }

        // The share SDK's state for this activity is released after the web view is torn down, and
        // super.onDestroy runs last.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }
}
