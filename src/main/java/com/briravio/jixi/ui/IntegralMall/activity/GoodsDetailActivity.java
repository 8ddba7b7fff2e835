/*
 * Shows one points-mall item handed over by the launching screen: a picture banner, name, points
 * cost, struck-through original price, deadline, stock and a web description in a WebView built at
 * runtime. initView reads the item, creates the WebView and then calls setViewInfo to fill the
 * views, while initClick wires the back button, the exchange button and the scroll listener. The
 * title bar fades in as the page scrolls, using the banner height measured after its first layout.
 * A RefreshGoods event replaces the cached stock count, which the exchange button checks before
 * opening the order screen.
 */
package com.briravio.jixi.ui.IntegralMall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.utils.flyn.Eyes;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.IntegralMall.adapter.IntegralBannerViewHolder;
import com.briravio.jixi.ui.IntegralMall.bean.BannerBean;
import com.briravio.jixi.ui.IntegralMall.bean.MallGoodsBean;
import com.briravio.jixi.ui.home.bean.RefreshGoods;
import com.briravio.jixi.ui.login.LoginActivity;
import com.briravio.jixi.ui.mine.bean.User;
import com.briravio.jixi.view.NoScrollWebView;
import com.briravio.jixi.view.ObservableScrollView;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the scroll listener itself so onScrollChanged can tint the title bar; initClick
 * registers it on scrollView.
 */
public class GoodsDetailActivity extends BaseActivity implements ObservableScrollView.OnScrollChangedListener {


    @BindView(R.id.banner)
    MZBannerView bannerView;

    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @BindView(R.id.title)
    TextView tvTitle;

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;


    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_points)
    TextView tvPoints;


    @BindView(R.id.tv_deline_time)
    TextView tvDelineTime; // 截至时间


    @BindView(R.id.tv_stock_num)
    TextView tvStockNum; //库存

    @BindView(R.id.tv_covert_now)
    TextView tvCovert;// 立即兑换

    @BindView(R.id.scroll_view)
    ObservableScrollView scrollView;

    /**
     * Created in initView instead of being bound from the layout, so onDestroy has to detach and
     * destroy it.
     */
    private NoScrollWebView webviewDetail;

    @BindView(R.id.ll_web)
    LinearLayout llWeb;

    /**
     * Item read from the intent; if the extra is missing it stays null, setViewInfo then fills
     * nothing and the exchange button stays disabled.
     */
    private MallGoodsBean tempGoodsBean;


    /**
     * Set from the banner's measured height on its first layout; until then it is 0, so any
     * positive scroll makes the title bar fully opaque.
     */
    private int imageHeight; // 图片高度
    /**
     * One entry per picture URL of the item, filled once in setViewInfo and handed to the banner
     * by initBanner.
     */
    private List<BannerBean> bannerImg = new ArrayList<>();



    /**
     * Puts the item under the same extra key that initView reads back; context is cast to
     * Activity, so it must be one or the cast throws ClassCastException.
     */
    public static void actionStar(Context context, MallGoodsBean goodsBean) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("intent_param",goodsBean);
        ActivityUtils.startActivity((Activity) context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        Eyes.setStatusBarFullTransparent(this);
        tempGoodsBean = (MallGoodsBean) getIntent().getSerializableExtra("intent_param");
        tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Stays disabled until setViewInfo confirms an item was received.
        tvCovert.setEnabled(false);
        // The WebView gets full width and a content-driven height under llWeb; onDestroy owns its
        // teardown.
        webviewDetail = new NoScrollWebView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llWeb.addView(webviewDetail, lp);

        // Must run after the WebView exists, because it may load the item's URL into it.
        setViewInfo();
    }

    /**
     * Fills the views from tempGoodsBean and does nothing if it is null. Optional fields are
     * guarded: the banner is built only when there is at least one picture, the stock label is set
     * only when the stock string is non-empty and the WebView loads only when the URL is
     * non-empty, so those views keep their layout defaults otherwise.
     */
    private void setViewInfo() {
        if (tempGoodsBean != null) {
            tvCovert.setEnabled(true);

            if (tempGoodsBean.getPictures() != null && !tempGoodsBean.getPictures().isEmpty()) {
                for (String img : tempGoodsBean.getPictures()) {
                    BannerBean bannerBean = new BannerBean();
                    bannerBean.setThumb(img);
                    // Pictures carry no caption, so each banner title is empty.
                    bannerBean.setTitle("");
                    bannerImg.add(bannerBean);
                }
                initBanner();
            }
            tvGoodsName.setText(tempGoodsBean.getTitle());
            tvPoints.setText(tempGoodsBean.getCredits());
            // Example: an original price of 88 is shown as ¥88元.
            tvPrice.setText("¥" + tempGoodsBean.getOriginalprice() + "元");
            tvDelineTime.setText(tempGoodsBean.getCuttime());
            if (!StringUtils.isEmpty(tempGoodsBean.getCommoditynums())) {
                tvStockNum.setText(("库存：" + tempGoodsBean.getCommoditynums()));
            }
            if (!StringUtils.isEmpty(tempGoodsBean.getUrl())) {
                webviewDetail.loadUrl(tempGoodsBean.getUrl());
            }

        }
    }


    /**
     * Uses the pictures collected in bannerImg; setViewInfo calls it only when that list is
     * non-empty.
     */
    private void initBanner() {
        bannerView.setIndicatorRes(R.drawable.bg_indicator_white, R.drawable.bg_indicator_blue);
        bannerView.setPages(bannerImg, new MZHolderCreator<IntegralBannerViewHolder>() {
            @Override
            public IntegralBannerViewHolder createViewHolder() {
                return new IntegralBannerViewHolder(false);
            }

        });

    }

    /**
     * On a RefreshGoods event, stores the remaining count it carries in the cached item, so both
     * the stock label and the exchange button's stock check use the new value.
     */
    @Override
    protected void refreshViews(Object event) {
        super.refreshViews(event);
        if (event instanceof RefreshGoods) {
            tempGoodsBean.setCommoditynums(((RefreshGoods) event).getLeaveNum());
            tvStockNum.setText(("库存：" + tempGoodsBean.getCommoditynums()));

        }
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


        // The banner's height is known only after layout; this one-shot listener removes itself on
        // the first pass, stores the height for onScrollChanged and registers the scroll listener
        // again.
        ViewTreeObserver vto = bannerView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bannerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = bannerView.getHeight();
                scrollView.setOnScrollChangedListener(GoodsDetailActivity.this);
            }
        });
        // Also registered right away, so scrolling before the first layout is handled with
        // imageHeight still 0.
        scrollView.setOnScrollChangedListener(this);


        tvCovert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a stored user the tap opens login instead of ordering.
                User user = SpUtils.getBean("user_info", User.class);
                if (user == null) {
                    ActivityUtils.startActivity(mContext, LoginActivity.class);
                    return;
                }

                try {

                    // An empty stock and a stock of 0 both end here with an out-of-stock toast; a
                    // stock string that is not a number makes parseInt throw, and the catch ends
                    // the click with no message.
                    if (StringUtils.isEmpty(tempGoodsBean.getCommoditynums())) {
                        ToastUtils.showToast("当前商品已无库存");
                        return;
                    }
                    if (Integer.parseInt(tempGoodsBean.getCommoditynums()) == 0) {
                        ToastUtils.showToast("当前商品已无库存");
                        return;
                    }
                    // Reached only with a stored user and a numeric, non-zero stock; the same item
                    // is passed on to the order screen.
                    SumitOrderActivity.actionStar(mContext,tempGoodsBean);

                } catch (Exception e) {

                }

            }
        });

    }

    /**
     * Fades the title bar in over the banner height: alpha rises linearly from 0 at the top to 255
     * once the scroll passes the banner. Example: imageHeight 600 and y 150 give scale 0.25 and
     * alpha 63. Only the middle branch sets the title text colour, so at either extreme the text
     * keeps the last colour set.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y <= 0) {
            rlTitle.setBackgroundColor(Color.argb(0, 0x28, 0xa9, 0xd0));
        } else if (y > 0 && y <= imageHeight) {
            float scale = (float) y / imageHeight;
            float alpha = (255 * scale);

            tvTitle.setTextColor(Color.argb((int) alpha, 255, 255, 255));

            rlTitle.setBackgroundColor(Color.argb((int) alpha, 0x28, 0xa9, 0xd0));

        } else {
            rlTitle.setBackgroundColor(Color.argb(255, 0x28, 0xa9, 0xd0));

        }
    }

    /**
     * Removes the WebView from its parent, then stops, clears and destroys it, all before
     * super.onDestroy(), so no page work continues after the activity goes away.
     */
    @Override
    protected void onDestroy() {
        if (webviewDetail != null) {
            ViewParent parent = webviewDetail.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webviewDetail);
            }
            webviewDetail.stopLoading();
            webviewDetail.getSettings().setJavaScriptEnabled(false);
            webviewDetail.clearHistory();
            webviewDetail.clearView();
            webviewDetail.removeAllViews();
            webviewDetail.destroy();
        }
        super.onDestroy();
    }
}
