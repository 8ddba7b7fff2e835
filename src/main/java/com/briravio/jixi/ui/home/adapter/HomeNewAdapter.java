/*
 * Binds the mixed home feed: each HomeNewEntity's item type selects one of nine layouts (ten
 * types, two sharing one), and convert fills that layout and sets its click handler. The news rows
 * follow one pattern: title, source or hit count, top badge and time, then a click that records
 * the item through DbUtil and opens a detail screen with a NewsBean copied from the NewslistBean.
 * The column row builds a paged grid whose taps are routed by each column's project marker to a
 * web view, live TV, paper, points mall, radio or list screen. The isShowHits flag is read by the
 * news and live rows, and setShowHitVisible changes it and asks for a full rebind. Two inner
 * adapters supply the grid cells and the pages of a looping banner.
 */
package com.briravio.jixi.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.LoopPagerAdapter;
import com.briravio.common.widget.MyJzvd;
import com.briravio.common.widget.RollPagerView;
import com.briravio.jixi.R;
import com.briravio.jixi.base.MyApplication;
import com.briravio.jixi.horizontalpagegridview.HorizontalPageAdapter;
import com.briravio.jixi.horizontalpagegridview.HorizontalPageListener;
import com.briravio.jixi.horizontalpagegridview.TouchHorizontalPageGridView;
import com.briravio.jixi.horizontalpagegridview.ViewHolder;
import com.briravio.jixi.ui.IntegralMall.activity.IntegralHomeActivity;
import com.briravio.jixi.ui.home.NewsDetailsActivity;
import com.briravio.jixi.ui.home.activity.ImgNewsDetailActivity;
import com.briravio.jixi.ui.home.activity.PaperWeChatActivity;
import com.briravio.jixi.ui.home.activity.WGBActivity;
import com.briravio.jixi.ui.home.activity.ZzListActivity;
import com.briravio.jixi.ui.home.bean.FirstaslistArrBean;
import com.briravio.jixi.ui.home.bean.HomeNewBean;
import com.briravio.jixi.ui.home.bean.HomeNewEntity;
import com.briravio.jixi.ui.home.bean.ImageNewsBean;
import com.briravio.jixi.ui.home.bean.NewsBean;
import com.briravio.jixi.ui.home.bean.NewslistBean;
import com.briravio.jixi.ui.rmedia.activity.TvDetailsActivity;
import com.briravio.jixi.ui.tvLive.activity.TVLiveActivity;
import com.briravio.jixi.utils.DbUtil;
import com.briravio.jixi.view.CirclePageIndicator;
import com.briravio.wmlib.activity.WMHomeActivity;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeNewAdapter extends BaseMultiItemQuickAdapter<HomeNewEntity, BaseViewHolder> {

    /**
     * Markers that open the column's outlinker URL in WebviewActivity. This membership test runs
     * before the named marker checks, so a marker placed here never reaches its own branch.
     */
    private List<String> outLinkTypes= new ArrayList<String>(Arrays.asList( "weibo","banshifuwu","zhengfuwangzhan"));

    /**
     * One loader is shared by every row and by BannerAdapter's pages, which reach it because
     * BannerAdapter is a non-static inner class.
     */
    GlideImageLoader imageLoader;
    /**
     * Built from the constructor's context. Each news click inserts the tapped item here before
     * navigating away.
     */
    private DbUtil dbUtil;
    /**
     * When true, tv_from shows the formatted hit count instead of the source. It starts false and
     * is changed only through setShowHitVisible.
     */
    private boolean isShowHits = false;
    /**
     * Read once in the constructor. Both entrance rows compute their image height from this stored
     * value.
     */
    private int screenWidth;

    /**
     * The context is used only to build DbUtil and to read the screen width. The rows themselves
     * use the base adapter's mContext.
     */
    public HomeNewAdapter(Context context, List<HomeNewEntity> data) {
        super(data);
        // Each type must match what HomeNewEntity.getItemType returns. ITEM_WM and ITEM_ZZJX share one
        // layout, and both use iv_to_wm.
        addItemType(HomeNewEntity.ITEM_COLUMN, R.layout.lanmu_layout);
        addItemType(HomeNewEntity.ITEM_NEWS_IMAGES, R.layout.home_news_images_item);
        addItemType(HomeNewEntity.ITEM_NEWS_ONE_IMAGE, R.layout.home_news_one_image_item);
        addItemType(HomeNewEntity.ITEM_NEWS_VIDEO, R.layout.home_news_video_item);
        addItemType(HomeNewEntity.ITEM_NEWS_NORMAL, R.layout.home_news_normal_item);
        addItemType(HomeNewEntity.ITEM_IMGS, R.layout.home_big_imgs_item);
        addItemType(HomeNewEntity.ITEM_ZB, R.layout.home_zb_item);
        addItemType(HomeNewEntity.ITEM_AD, R.layout.ad_layout);
        addItemType(HomeNewEntity.ITEM_WM, R.layout.wm_entrance_layout);
        addItemType(HomeNewEntity.ITEM_ZZJX, R.layout.wm_entrance_layout);
        imageLoader = new GlideImageLoader();
        dbUtil = new DbUtil(context);
        screenWidth = DensityUtil.screenWidth(context);
    }

    /**
     * Stores the flag, then calls notifyDataSetChanged so that bound rows run convert again and
     * switch tv_from between hits and source.
     */
    public void setShowHitVisible(boolean isVisible) {
        isShowHits = isVisible;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeNewEntity item) {
        switch (item.getItemType()) {
            case HomeNewEntity.ITEM_COLUMN:

                TouchHorizontalPageGridView pageGridView = helper.getView(R.id.page_grid_view);

                CirclePageIndicator indicator = helper.getView(R.id.indicator);


                // A null or empty column list leaves the grid without an adapter, listener or
                // indicator binding.
                final List<HomeNewBean.NewxmlbListArrBean> columns = item.getColumns();
                if (columns != null && !columns.isEmpty()) {
                    ColumnAdapter adapter = new ColumnAdapter(mContext, columns);
                    // Sets five columns and a page size of five on the grid before it gets the
                    // adapter.
                    pageGridView.setNumColumns(5).setPageSize(5);
                    pageGridView.setAdapter(adapter);
                    // The indicator is attached to the grid's own ViewPager, so its position
                    // follows the grid's page swipes.
                    indicator.setViewPager(pageGridView.getViewPager());
                    // The listener's position indexes the same columns list that was given to
                    // ColumnAdapter, so the tapped cell and the routed entry are the same object.
                    pageGridView.setListener(new HorizontalPageListener() {
                        @Override
                        public void onItemClickListener(Object adapter, int position) {
                            // Routing order: outLinkTypes membership first, then exact marker
                            // matches, and finally a toast for any unmatched marker.
                            if (outLinkTypes.contains(columns.get(position).getProjectmarker())) {
                                Intent intent = new Intent(mContext, WebviewActivity.class);
                                intent.putExtra("title", columns.get(position).getTitle());
                                intent.putExtra("url", columns.get(position).getOutlinker());
                                // Refresh in the web view is allowed only for the "weibo" marker;
                                // the other outLinkTypes entries pass false.
                                intent.putExtra("isCanRefresh", columns.get(position).getProjectmarker().equals("weibo"));
                                ActivityUtils.startActivity(mContext, intent);
                            } else if (columns.get(position).getProjectmarker().equals("jixitv")) {
                                TVLiveActivity.actionStar(mContext,columns.get(position).getDatalinks());

                            } else if (columns.get(position).getProjectmarker().equals("jinrijixi")) {
                                // The "jinrijixi" and "rongmei" markers open the same activity
                                // with the same arguments, except the last one, which is 0 here
                                // and 1 below.
                                PaperWeChatActivity.actionStar(mContext,columns.get(position).getTitle(),columns.get(position).getDatalinks(),0);

                            }else if (columns.get(position).getProjectmarker().equals("rongmei")) {
                                PaperWeChatActivity.actionStar(mContext,columns.get(position).getTitle(),columns.get(position).getDatalinks(),1);

                            } else if (columns.get(position).getProjectmarker().equals("jifenshangcheng")) {
                                IntegralHomeActivity.actionStar(mContext,columns.get(position).getTitle());

                            }else if (columns.get(position).getProjectmarker().equals("guangbo")){
                                // The datalinks value is appended to a fixed site root that
                                // already ends in "/". A relative path such as "a/b" becomes root
                                // + "a/b", while a value that starts with "/" would produce "//".
                                WGBActivity.actionStar(mContext,columns.get(position).getTitle(),"http://www.county-media.example/"+columns.get(position).getDatalinks());


                            }else if (columns.get(position).getProjectmarker().equals("zizaijixi")){
                                // Uses the same root-plus-datalinks URL as "guangbo", but opens
                                // ZzListActivity.
                                ZzListActivity.actionStar(mContext,columns.get(position).getTitle(),"http://www.county-media.example/"+columns.get(position).getDatalinks());

                            } else {
                                // For an unmatched marker, shows a not-yet-open toast with the
                                // column title and logs the column bean.
                                ToastUtils.showToast(""+columns.get(position).getTitle()+"暂未开放");
                                LogUtils.d(columns.get(position));
                            }
                        }
                    });

                }
                break;
            case HomeNewEntity.ITEM_NEWS_VIDEO:
                final NewslistBean videoNews = item.getNews();

                // Titles pass through Html.fromHtml, so markup in a title is rendered instead of
                // being shown as text.
                helper.setText(R.id.tv_title, Html.fromHtml(videoNews.getTitle()));
                // The same hit-count string also goes to tv_hits below, so while isShowHits is
                // true the count appears twice.
                helper.setText(R.id.tv_from, isShowHits ?
                        String.format(mContext.getString(R.string.hits), videoNews.getHits()) : videoNews.getSource());

                TextView tvTop = helper.getView(R.id.tv_top);
                tvTop.setVisibility(videoNews.isTop() ? View.VISIBLE : View.GONE);
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), videoNews.getHits()));
                // Dateline is a string of epoch seconds, multiplied by 1000 to give milliseconds;
                // for example, "123" becomes 123000. A null or non-numeric value makes
                // Long.parseLong throw.
                helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(videoNews.getDateline()) * 1000));

                final MyJzvd jzvdStd = helper.getView(R.id.video_player);
                // The thumbnail is loaded, center-cropped, into the player's own thumbImageView,
                // and is shown until playback starts.
                imageLoader.displayImageCenterCrope(videoNews.getThumb(), jzvdStd.thumbImageView);
                // The raw video URL is passed through the application's proxy, and the player is
                // set up with the returned URL rather than the original.
                String proxyUrl = MyApplication.getProxy(mContext).getProxyUrl(videoNews.getVideo());
                // Sets up the player with an empty title in the normal, non-fullscreen window
                // mode.
                jzvdStd.setUp(proxyUrl, "", MyJzvd.SCREEN_WINDOW_NORMAL);

                // The listener is placed on the whole row view, separate from the player's own
                // controls.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the news item before building the bean and starting the next
                        // screen.
                        dbUtil.insertNews(videoNews);
                        // The ninth constructor argument is empty. The setters after this copy the
                        // extra fields one by one. This video branch does not copy linkerapp or
                        // ifprojectFocus, which the other news branches copy.
                        NewsBean newsBean = new NewsBean(videoNews.getId(), videoNews.getTitle(), videoNews.getDateline(),
                                videoNews.getSource(), videoNews.getThumb(), videoNews.getUrl(), videoNews.getShareurl(),
                                videoNews.getVideo(), "");
                     		        newsBean.setProject_id(videoNews.getProject_id());
				        newsBean.setArticlesource (videoNews.getArticlesource());
				        newsBean.setUnitico (videoNews.getUnitico());
				        newsBean.setJudegeproject (videoNews.getJudegeproject());
				        newsBean.setIdentifierdate (videoNews.getIdentifierdate());
				        newsBean.setHits (videoNews.getHits());
				        newsBean.setWriter (videoNews.getWriter());
                        // Passes the player view paired with the view_share_img string for a
                        // shared-element transition, along with an empty list.
                        TvDetailsActivity.actionStar(HomeNewAdapter.this.mContext,newsBean,new ArrayList<>(), Pair.create((View)jzvdStd,mContext.getResources().getString(R.string.view_share_img)));
                    }
                });
                break;
            case HomeNewEntity.ITEM_NEWS_ONE_IMAGE:
                final NewslistBean oneImageNews = item.getNews();
                helper.setText(R.id.tv_title, Html.fromHtml(oneImageNews.getTitle()));
                helper.setText(R.id.tv_from, isShowHits ?
                        String.format(mContext.getString(R.string.hits), oneImageNews.getHits()) : oneImageNews.getSource());
                TextView tvTop2 = helper.getView(R.id.tv_top);
                tvTop2.setVisibility(oneImageNews.isTop() ? View.VISIBLE : View.GONE);
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), oneImageNews.getHits()));
                helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(oneImageNews.getDateline()) * 1000));

                ImageView ivThumb = helper.getView(R.id.iv_thumb);
                // Loads the single thumbnail into iv_thumb; the image comes from getThumb, not
                // from the pictures list.
                imageLoader.displayImage(oneImageNews.getThumb(), ivThumb);

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dbUtil.insertNews(oneImageNews);
                        NewsBean newsBean = new NewsBean(oneImageNews.getId(), oneImageNews.getTitle(), oneImageNews.getDateline(),
                                oneImageNews.getSource(), oneImageNews.getThumb(), oneImageNews.getUrl(), oneImageNews.getShareurl(),
                                oneImageNews.getVideo(), "");
                       		 newsBean.setProject_id(oneImageNews.getProject_id());
				newsBean.setArticlesource (oneImageNews.getArticlesource());
                                newsBean.setUnitico (oneImageNews.getUnitico());
                                newsBean.setJudegeproject (oneImageNews.getJudegeproject());
                                newsBean.setIdentifierdate (oneImageNews.getIdentifierdate());
                                newsBean.setHits (oneImageNews.getHits());
                                newsBean.setWriter (oneImageNews.getWriter());
                                newsBean.setLinkerapp(oneImageNews.getLinkerapp());
                                newsBean.setIfprojectFocus(oneImageNews.getIfprojectFocus());
                        // Opens the detail screen with the copied bean. The image-list and normal
                        // news branches end the same way.
                        NewsDetailsActivity.actionStar(HomeNewAdapter.this.mContext,newsBean);
                    }
                });
                break;
            case HomeNewEntity.ITEM_IMGS: // big image gallery
                final NewslistBean bigImg = item.getNews();
                helper.setText(R.id.tv_title, Html.fromHtml(bigImg.getTitle()));
                helper.setText(R.id.tv_from, isShowHits ?
                        String.format(mContext.getString(R.string.hits), bigImg.getHits()) : bigImg.getSource());
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), bigImg.getHits()));

                TextView tvTop3 = helper.getView(R.id.tv_top);
                tvTop3.setVisibility(bigImg.isTop() ? View.VISIBLE : View.GONE);
                helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(bigImg.getDateline()) * 1000));

                ImageView bigIv = helper.getView(R.id.iv_big);
                TextView tvIndex = helper.getView(R.id.tv_index);
                // With pictures, the counter shows the total count (for example, 4 pictures gives
                // "共4张") and the big view shows the first picture. With a null or empty list, the
                // counter is hidden and iv_big is not loaded.
                final List<String> imgs = bigImg.getPictures();
                if (imgs != null && !imgs.isEmpty()) {
                    tvIndex.setVisibility(View.VISIBLE);
                    tvIndex.setText("共" + imgs.size() + "张");
                    imageLoader.displayImage(imgs.get(0), bigIv);
                } else {
                    tvIndex.setVisibility(View.GONE);
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dbUtil.insertNews(bigImg);
                        // The click builds one ImageNewsBean per picture, each carrying the row
                        // title. With null pictures nothing opens, although insertNews has already
                        // run.
                        if (bigImg.getPictures() != null) {
                            List<ImageNewsBean> list = new ArrayList<>();
                            for (int i = 0; i < bigImg.getPictures().size(); i++) {
                                ImageNewsBean imageNewsBean = new ImageNewsBean(bigImg.getPictures().get(i), bigImg.getTitle());
                                list.add(imageNewsBean);
                            }
                            ImgNewsDetailActivity.actionStar(HomeNewAdapter.this.mContext, list);
                        }
                    }
                });

                break;
            case HomeNewEntity.ITEM_NEWS_IMAGES:
                final NewslistBean imagesNews = item.getNews();
                        helper.setText(R.id.tv_title, Html.fromHtml(imagesNews.getTitle()));
                helper.setText(R.id.tv_from, isShowHits ?
                        String.format(mContext.getString(R.string.hits), imagesNews.getHits()) : imagesNews.getSource());
                TextView tvTop4 = helper.getView(R.id.tv_top);
                tvTop4.setVisibility(imagesNews.isTop() ? View.VISIBLE : View.GONE);
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), imagesNews.getHits()));
                helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(imagesNews.getDateline()) * 1000));

                ImageView iv01 = helper.getView(R.id.iv_01);
                ImageView iv02 = helper.getView(R.id.iv_02);
                ImageView iv03 = helper.getView(R.id.iv_03);
                View viewSpaceLeft = helper.getView(R.id.space_left);
                View viewSpaceRight = helper.getView(R.id.space_right);
                final List<String> images = imagesNews.getPictures();
                // Three or more pictures fill all three slots, and any beyond the third are
                // ignored. Exactly two pictures hide the third slot and the right spacer. Null or
                // fewer than two pictures leave the image views and their visibility as they were.
                if (images != null) {
                    if (images.size() >= 3) {
                        imageLoader.displayImage(images.get(0), iv01);
                        imageLoader.displayImage(images.get(1), iv02);
                        imageLoader.displayImage(images.get(2), iv03);

                        // The three-picture case restores the third slot and spacer, which a
                        // recycled two-picture row may have hidden.
                        iv03.setVisibility(View.VISIBLE);
                        viewSpaceRight.setVisibility(View.VISIBLE);
                    } else if (images.size() == 2) {
                        imageLoader.displayImage(images.get(0), iv01);
                        imageLoader.displayImage(images.get(1), iv02);

                        iv03.setVisibility(View.GONE);
                        viewSpaceRight.setVisibility(View.GONE);
                    }
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dbUtil.insertNews(imagesNews);
                        NewsBean newsBean = new NewsBean(imagesNews.getId(), imagesNews.getTitle(), imagesNews.getDateline(),
                                imagesNews.getSource(), imagesNews.getThumb(), imagesNews.getUrl(), imagesNews.getShareurl(),
                                imagesNews.getVideo(), "");
                       		 newsBean.setProject_id (imagesNews.getProject_id());
				newsBean.setArticlesource (imagesNews.getArticlesource());
                                newsBean.setUnitico (imagesNews.getUnitico());
                                newsBean.setJudegeproject(imagesNews.getJudegeproject());
                                newsBean.setIdentifierdate(imagesNews.getIdentifierdate());
                                newsBean.setHits (imagesNews.getHits());
                                newsBean.setWriter (imagesNews.getWriter());
                                newsBean.setLinkerapp(imagesNews.getLinkerapp());
                                newsBean.setIfprojectFocus(imagesNews.getIfprojectFocus());
                        NewsDetailsActivity.actionStar(HomeNewAdapter.this.mContext,newsBean);
                    }
                });
                break;
            case HomeNewEntity.ITEM_NEWS_NORMAL:

                final NewslistBean normalNews = item.getNews();
                helper.setText(R.id.tv_title, Html.fromHtml(normalNews.getTitle()));
                helper.setText(R.id.tv_from, isShowHits ?
                        String.format(mContext.getString(R.string.hits), normalNews.getHits()) : normalNews.getSource());
                TextView tvTop5 = helper.getView(R.id.tv_top);
                tvTop5.setVisibility(normalNews.isTop() ? View.VISIBLE : View.GONE);
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), normalNews.getHits()));
                // This is the only news branch that checks dateline for null before parsing; when
                // it is null, tv_time is not set.
                if (normalNews.getDateline() != null) {
                    helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(normalNews.getDateline()) * 1000));
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dbUtil.insertNews(normalNews);
                        NewsBean newsBean = new NewsBean(normalNews.getId(), normalNews.getTitle(), normalNews.getDateline(),
                                normalNews.getSource(), normalNews.getThumb(), normalNews.getUrl(), normalNews.getShareurl(),
                                normalNews.getVideo(), "");
                      	 newsBean.setProject_id (normalNews.getProject_id());
				newsBean.setArticlesource (normalNews.getArticlesource());
				newsBean.setUnitico (normalNews.getUnitico());
				newsBean.setJudegeproject (normalNews.getJudegeproject());
				newsBean.setIdentifierdate (normalNews.getIdentifierdate());
				newsBean.setHits (normalNews.getHits());
				newsBean.setWriter (normalNews.getWriter());
                                newsBean.setLinkerapp(normalNews.getLinkerapp());
                                newsBean.setIfprojectFocus(normalNews.getIfprojectFocus());
                        NewsDetailsActivity.actionStar(HomeNewAdapter.this.mContext,newsBean);
                    }
                });
                break;
            case HomeNewEntity.ITEM_AD:
                MZBannerView bannerView = helper.getView(R.id.ad_banner);
                // Shows the indicator, using the white and blue drawables as its two indicator
                // states.
                bannerView.setIndicatorVisible(true);
                bannerView.setIndicatorRes(R.drawable.bg_indicator_white,
                        R.drawable.bg_indicator_blue);
                bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View view, int position) {

                    }
                });

                // The pages come from item.getAds(), and each page gets a new AdBannerViewHolder
                // from the creator.
                bannerView.setPages(item.getAds(),
                        new MZHolderCreator<AdBannerViewHolder>() {
                            @Override
                            public AdBannerViewHolder createViewHolder() {
                                return new AdBannerViewHolder();
                            }
                        });
                // Called after setPages, so the banner starts with this item's ads.
                bannerView.start();
                break;
            case HomeNewEntity.ITEM_WM: // entrance image to the WM module
                // Only the thumb of this bean is used. The click ignores the data and always opens
                // WMHomeActivity.
                final NewslistBean wmBean = item.getNews();
                ImageView ivWM = helper.getView(R.id.iv_to_wm);
                imageLoader.displayImage(wmBean.getThumb(), ivWM);
                // Height is 270/750 of the screen width, with the multiplication done before the
                // integer division. For a 1080 px screen, 1080 * 270 = 291600, and 291600 / 750 =
                // 388 (the fraction is dropped). Dividing 270 / 750 first would give 0. The width
                // fills the parent.
                LinearLayout.LayoutParams wmParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 270 / 750);
                ivWM.setLayoutParams(wmParams);
                ivWM.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startActivity(mContext, WMHomeActivity.class);

                    }
                });
                break;
            case HomeNewEntity.ITEM_ZZJX: // entrance image to a column list
                // Bound from getFirstaslistArrBean rather than getNews, but into the same iv_to_wm
                // view as the WM entrance.
                final FirstaslistArrBean firstaslistArrBean = item.getFirstaslistArrBean();
                ImageView ivCover = helper.getView(R.id.iv_to_wm);
                imageLoader.displayImage(firstaslistArrBean.getThumb(), ivCover);
                // Same 270/750 height as the ITEM_WM entrance. A 720 px width gives 720 * 270 / 750
                // = 259.
                LinearLayout.LayoutParams coverParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 270 / 750);
                ivCover.setLayoutParams(coverParams);
                ivCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigates only when datelinker is non-empty. Otherwise the tap does
                        // nothing.
                        if (!StringUtils.isEmpty( firstaslistArrBean.getDatelinker())){
                             ZzListActivity.actionStar(mContext, firstaslistArrBean.getTitle(),firstaslistArrBean.getDatelinker());

                        }


                    }
                });
                break;
            case HomeNewEntity.ITEM_ZB: // live broadcast

                final NewslistBean itemZB = item.getNews();
                final TextView tvStatus = helper.getView(R.id.tv_live_status);
                helper.setText(R.id.tv_title, Html.fromHtml(itemZB.getTitle()));
                helper.setText(R.id.tv_from, isShowHits ?
                        String.format(mContext.getString(R.string.hits), itemZB.getHits()) : itemZB.getSource());
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), itemZB.getHits()));

                // Unlike the news rows, the time is formatted with formatDay; it is still seconds
                // multiplied by 1000.
                helper.setText(R.id.tv_time, DateUtils.formatDay(Long.parseLong(itemZB.getDateline()) * 1000));

                ImageView cover = helper.getView(R.id.iv_big);
                imageLoader.displayImage(itemZB.getThumb(), cover);

                // The status is decided in this order: a future start time gives "筹划", then a
                // non-empty lookback gives "回放", and otherwise "直播". The 1000L factor makes the
                // product a long, so a start of 3,000,000 seconds gives 3,000,000,000 without int
                // overflow.
                if  (itemZB.getStarttimes() * 1000L > System.currentTimeMillis()) {
                    tvStatus.setText("筹划");
                }else if (!StringUtils.isEmpty(itemZB.getLookback())){
                    tvStatus.setText("回放");
                }else {
                    tvStatus.setText("直播");

                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click reads the status back from the TextView set during binding, so
                        // the displayed label decides the behaviour. The planning label shows a
                        // toast and returns without opening anything.
                        if ("筹划".equals( tvStatus.getText().toString())){
                               ToastUtils.showToast("直播筹划中");
                            return;

                        }
                        Intent intent = new Intent(HomeNewAdapter.this.mContext, WebviewActivity.class);
                        intent.putExtra("title", itemZB.getTitle());
                        intent.putExtra("img", itemZB.getThumb());
                        intent.putExtra("isLive", true);
                        // Uses the live address when it is non-empty and falls back to the video
                        // URL when it is empty.
                        intent.putExtra("url", StringUtils.isEmpty(itemZB.getZbaddress()) ? itemZB.getVideo() : itemZB.getZbaddress());
                        ActivityUtils.startActivity(HomeNewAdapter.this.mContext, intent);
                    }
                });

                break;
        }
    }

    /**
     * Supplies the cells of the column grid, inflating lanmu_detial for each entry of the list it
     * is given.
     */
    public class ColumnAdapter extends HorizontalPageAdapter {
        private Context mContext;
        private List<HomeNewBean.NewxmlbListArrBean> list;

        public ColumnAdapter(Context context, List<HomeNewBean.NewxmlbListArrBean> list) {
            super(context, list, R.layout.lanmu_detial);
            this.mContext = context;
            this.list = list;
        }

        @Override
        public void bindViews(ViewHolder viewHolder, Object adapter, int position) {
            // Each cell shows its column's title and loads its thumb by URL, indexed by the grid
            // position.
            viewHolder.setText(R.id.tv_item_lanmu, list.get(position).getTitle())
                    .setImageUrl(R.id.iv_item_lanmu, list.get(position).getThumb());
        }
    }

    /**
     * A looping banner adapter over HdsListBean entries, whose pages are built from the
     * banner_detial layout.
     */
    public class BannerAdapter extends LoopPagerAdapter {
        private Context context;
        private List<HomeNewBean.HdsListBean> list;

        public BannerAdapter(Context context, List<HomeNewBean.HdsListBean> list, RollPagerView viewPager) {
            super(viewPager);
            this.context = context;
            this.list = list;

        }

        @Override
        public View getView(ViewGroup container, int position) {
            // Inflates a fresh view on every call with no parent, so the page's layout parameters
            // come from the container that adds it.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.banner_detial, null);
            ImageView imageView = view.findViewById(R.id.iv_img);
            TextView textView = view.findViewById(R.id.tv_title);
            // Loads the image through the outer adapter's shared imageLoader, indexing the list by
            // the given position.
            imageLoader.displayImage(list.get(position).getThumb(), imageView);
            textView.setText(list.get(position).getTitle());
            return view;
        }

        @Override
        public int getRealCount() {
            return list.size();
        }
    }
}
