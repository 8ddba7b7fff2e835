/*
 * Binds a mixed home feed of FocusEntity rows, picking one of seven layouts by item type: a paged
 * grid of columns, four kinds of news cards, a row of matrix icons and a big-image gallery card.
 * convert switches on the type, fills text and images through one shared GlideImageLoader, and
 * attaches click handlers. Every news-card tap first records the item through DbUtil, then either
 * copies its fields into a NewsBean for a detail screen or, for the gallery card, builds an image
 * list. Column and matrix taps start activities with intent extras. The inner ColumnAdapter draws
 * the column grid from the same list the grid's click handler indexes.
 */
package com.briravio.jixi.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.MyJzvd;
import com.briravio.jixi.R;
import com.briravio.jixi.base.MyApplication;
import com.briravio.jixi.horizontalpagegridview.HorizontalPageAdapter;
import com.briravio.jixi.horizontalpagegridview.HorizontalPageListener;
import com.briravio.jixi.horizontalpagegridview.TouchHorizontalPageGridView;
import com.briravio.jixi.horizontalpagegridview.ViewHolder;
import com.briravio.jixi.ui.home.NewsDetailsActivity;
import com.briravio.jixi.ui.home.activity.ImgNewsDetailActivity;
import com.briravio.jixi.ui.home.bean.FocusEntity;
import com.briravio.jixi.ui.home.bean.HomeNewBean;
import com.briravio.jixi.ui.home.bean.ImageNewsBean;
import com.briravio.jixi.ui.home.bean.NewsBean;
import com.briravio.jixi.ui.home.bean.NewslistBean;
import com.briravio.jixi.ui.matrix.activity.MatrixDetailsActivity;
import com.briravio.jixi.ui.matrix.bean.MatrixBean;
import com.briravio.jixi.ui.rmedia.activity.TvDetailsActivity;
import com.briravio.jixi.utils.DbUtil;
import com.briravio.jixi.view.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FocusNewAdapter extends BaseMultiItemQuickAdapter<FocusEntity, BaseViewHolder> {
    /**
     * Context given at construction. Within convert only the matrix branch reads it, for the
     * screen width. The other branches use the base adapter's mContext.
     */
    private Context context;
    /**
     * One loader instance, reused by every branch of convert for thumbnails, pictures and icons.
     */
    GlideImageLoader imageLoader;
    /**
     * Every news-card click handler below calls insertNews on this before doing anything else.
     */
    private DbUtil dbUtil;
    /**
     * Column markers that open the column's outlinker address in WebviewActivity instead of the
     * toast-and-log fallback.
     */
    private List<String> outLinkTypes = new ArrayList<>(Arrays.asList("zhengwufuwu","kananhui"));

    /**
     * Registers one layout per item type. The base adapter then inflates whichever layout matches
     * each entity's getItemType.
     */
    public FocusNewAdapter(Context context, List<FocusEntity> data) {
        super(data);
        this.context = context;
        addItemType(FocusEntity.ITEM_COLUMN, R.layout.lanmu_layout);
        addItemType(FocusEntity.ITEM_NEWS_IMAGES, R.layout.home_news_images_item);
        addItemType(FocusEntity.ITEM_NEWS_ONE_IMAGE, R.layout.home_news_one_image_item);
        addItemType(FocusEntity.ITEM_NEWS_VIDEO, R.layout.home_news_video_item);
        addItemType(FocusEntity.ITEM_NEWS_NORMAL, R.layout.home_news_normal_item);
        addItemType(FocusEntity.ITEM_MATRIX, R.layout.layout_focus_item);
        addItemType(FocusEntity.ITEM_BIG_IMG, R.layout.home_big_imgs_item);
        imageLoader = new GlideImageLoader();
        dbUtil = new DbUtil(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusEntity item) {
        // Fixed at true. The spacer checks below can therefore only hide the divider, and only for
        // positions at or beyond the data size.
        final boolean showSpace = true;
        switch (item.getItemType()) {
            case FocusEntity.ITEM_COLUMN:
                TouchHorizontalPageGridView pageGridView = helper.getView(R.id.page_grid_view);
                CirclePageIndicator indicator = helper.getView(R.id.indicator);
                final List<HomeNewBean.NewxmlbListArrBean> columns = item.getColumns();
                // A new ColumnAdapter is built on every bind, so a recycled grid always shows this
                // entity's own column list.
                ColumnAdapter adapter = new ColumnAdapter(mContext, columns);
                // Sets five columns and a page size of five on the grid. The indicator is then
                // bound to the ViewPager the grid exposes, so its dots follow the grid's pages.
                pageGridView
                        .setNumColumns(5)
                        .setPageSize(5);
                pageGridView.setAdapter(adapter);
                indicator.setViewPager(pageGridView.getViewPager());
                pageGridView.setListener(new HorizontalPageListener() {
                    @Override
                    public void onItemClickListener(Object o, int position) {
                        // position indexes the same columns list the ColumnAdapter draws from, so
                        // the tapped cell and the looked-up bean match. A marker in outLinkTypes
                        // opens a web view titled with the column title, loaded from its
                        // outlinker, with the ishow extra set to no.
                        if(outLinkTypes.contains(columns.get(position).getProjectmarker())){
                            ActivityUtils.startActivity(mContext,new Intent(mContext, WebviewActivity.class)
                                    .putExtra("ishow","no")
                                    .putExtra("title",columns.get(position).getTitle())
                                    .putExtra("url",columns.get(position).getOutlinker()));
                        }else if(columns.get(position).getProjectmarker().equals("zhibozhuanqu")){
                            //直播专区
                            ToastUtils.showToast(columns.get(position).getTitle());
                            LogUtils.d(columns.get(position));
                        }else if(columns.get(position).getProjectmarker().equals("qicaijiaoyuxm")){
                            //七彩教育项目
                            LogUtils.d(columns.get(position));
                            ToastUtils.showToast(columns.get(position).getTitle());
                        }else {
                            // Any other marker only shows the column title as a toast and logs the
                            // bean, the same as the two named cases above.
                            ToastUtils.showToast(columns.get(position).getTitle());
                            LogUtils.d(columns.get(position));
                        }
                    }
                });
                break;
            case FocusEntity.ITEM_NEWS_VIDEO:
                final NewslistBean videoNews = item.getNews();
                helper.setText(R.id.tv_title, videoNews.getTitle());
                helper.setText(R.id.tv_from, videoNews.getSource());
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), videoNews.getHits()));
                // dateline must be a numeric string of seconds. Multiplying by 1000 gives the
                // milliseconds DateUtils expects; for example, 90 becomes 90000.
                helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(videoNews.getDateline()) * 1000));
                MyJzvd jzvdStd = helper.getView(R.id.video_player);
                // The thumbnail goes into the player's own thumbImageView, center-cropped.
                imageLoader.displayImageCenterCrope(videoNews.getThumb(), jzvdStd.thumbImageView);
                // The player is given the URL that the application's proxy returns for this video,
                // not the raw video address.
                String proxyUrl = MyApplication.getProxy(mContext).getProxyUrl(videoNews.getVideo());
                jzvdStd.setUp(proxyUrl, "", 2);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap is recorded first. The list item's fields are then copied into a
                        // NewsBean, with judegeproject fixed to "1". That bean goes to
                        // TvDetailsActivity along with an empty list and the player view paired
                        // with the view_share_img string.
                        dbUtil.insertNews(videoNews);
                        NewsBean newsBean = new NewsBean(videoNews.getId(), videoNews.getTitle(), videoNews.getDateline(),
                                videoNews.getSource(), videoNews.getThumb(), videoNews.getUrl(), videoNews.getShareurl(), videoNews.getVideo(),"");
                        newsBean.setProject_id(videoNews.getProject_id());
                        newsBean.setArticlesource(videoNews.getArticlesource());
                        newsBean.setUnitico(videoNews.getUnitico());
                        newsBean.setJudegeproject("1");
                        newsBean.setIdentifierdate(videoNews.getIdentifierdate());
                        newsBean.setWriter(videoNews.getWriter());
                        newsBean.setHits(videoNews.getHits());
                        newsBean.setLinkerapp(videoNews.getLinkerapp());
                        TvDetailsActivity.actionStar(mContext, newsBean, new ArrayList<>(), Pair.create(jzvdStd, mContext.getResources().getString(R.string.view_share_img)));
                    }
                });
                // getAdapterPosition counts any header views. With one header, the last data item
                // sits at a position equal to the data size, so its spacer is hidden. With no
                // headers, every item shows it.
                helper.setVisible(R.id.space_horizontal, helper.getAdapterPosition() >= getData().size() ? false : showSpace);
                break;
            case FocusEntity.ITEM_NEWS_ONE_IMAGE:
                final NewslistBean oneImageNews = item.getNews();
                helper.setText(R.id.tv_title, oneImageNews.getTitle());
                helper.setText(R.id.tv_from, oneImageNews.getSource());
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), oneImageNews.getHits()));
                helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(oneImageNews.getDateline()) * 1000));
                ImageView ivThumb = helper.getView(R.id.iv_thumb);
                // Unlike the video card's thumbnail, this one is loaded with displayImage rather
                // than center-cropped.
                imageLoader.displayImage(oneImageNews.getThumb(), ivThumb);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same copy into NewsBean as the video card, plus ifprojectFocus. The
                        // target here is NewsDetailsActivity.
                        dbUtil.insertNews(oneImageNews);
                        NewsBean newsBean = new NewsBean(oneImageNews.getId(), oneImageNews.getTitle(), oneImageNews.getDateline(),
                                oneImageNews.getSource(), oneImageNews.getThumb(), oneImageNews.getUrl(), oneImageNews.getShareurl(), oneImageNews.getVideo(),"");
                        newsBean.setProject_id(oneImageNews.getProject_id());
                        newsBean.setArticlesource(oneImageNews.getArticlesource());
                        newsBean.setUnitico(oneImageNews.getUnitico());
                        newsBean.setJudegeproject("1");
                        newsBean.setIdentifierdate(oneImageNews.getIdentifierdate());
                        newsBean.setWriter(oneImageNews.getWriter());
                        newsBean.setHits(oneImageNews.getHits());
                        newsBean.setLinkerapp(oneImageNews.getLinkerapp());
                        newsBean.setIfprojectFocus(oneImageNews.getIfprojectFocus());
                        NewsDetailsActivity.actionStar(mContext,newsBean);
                    }
                });
                helper.setVisible(R.id.space_horizontal, helper.getAdapterPosition() >= getData().size() ? false : showSpace);
                break;
            case FocusEntity.ITEM_NEWS_IMAGES:
                final NewslistBean imagesNews = item.getNews();
                helper.setText(R.id.tv_title, imagesNews.getTitle());
                helper.setText(R.id.tv_from, imagesNews.getSource());
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), imagesNews.getHits()));
                helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(imagesNews.getDateline()) * 1000));
                ImageView iv01 = helper.getView(R.id.iv_01);
                ImageView iv02 = helper.getView(R.id.iv_02);
                ImageView iv03 = helper.getView(R.id.iv_03);

                View spaceLeft = helper.getView(R.id.space_left);
                View spaceRight = helper.getView(R.id.space_right);
                // Only lists of two, or three or more, pictures touch the image slots. Null, empty
                // or single-picture lists leave the slots as a recycled holder last set them.
                List<String> pictures = imagesNews.getPictures();
                if (pictures != null) {
                    // With three or more pictures, the first three fill the slots. The third slot
                    // and the right spacer are shown again, undoing an earlier two-picture bind on
                    // a recycled view.
                    if (pictures.size() >= 3) {
                        imageLoader.displayImage(pictures.get(0), iv01);
                        imageLoader.displayImage(pictures.get(1), iv02);
                        imageLoader.displayImage(pictures.get(2), iv03);
                        iv03.setVisibility(View.VISIBLE);
                        spaceRight.setVisibility(View.VISIBLE);
                    } else if (pictures.size() == 2) {
                        // With exactly two pictures, iv_01 and iv_02 are filled and the third slot
                        // and its spacer are hidden.
                        imageLoader.displayImage(pictures.get(0), iv01);
                        imageLoader.displayImage(pictures.get(1), iv02);
                        iv03.setVisibility(View.GONE);
                        spaceRight.setVisibility(View.GONE);
                    }
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same record-then-open sequence as the one-image card, going to
                        // NewsDetailsActivity.
                        dbUtil.insertNews(imagesNews);
                        NewsBean newsBean = new NewsBean(imagesNews.getId(), imagesNews.getTitle(), imagesNews.getDateline(),
                                imagesNews.getSource(), imagesNews.getThumb(), imagesNews.getUrl(), imagesNews.getShareurl(), imagesNews.getVideo(),"");
                        newsBean.setProject_id(imagesNews.getProject_id());
                        newsBean.setArticlesource(imagesNews.getArticlesource());
                        newsBean.setUnitico(imagesNews.getUnitico());
                        newsBean.setJudegeproject("1");
                        newsBean.setIdentifierdate(imagesNews.getIdentifierdate());
                        newsBean.setWriter(imagesNews.getWriter());
                        newsBean.setHits(imagesNews.getHits());
                        newsBean.setLinkerapp(imagesNews.getLinkerapp());
                        newsBean.setIfprojectFocus(imagesNews.getIfprojectFocus());
                        NewsDetailsActivity.actionStar(mContext,newsBean);
                    }
                });
                helper.setVisible(R.id.space_horizontal, helper.getAdapterPosition() >= getData().size() ? false : showSpace);
                break;
            case FocusEntity.ITEM_NEWS_NORMAL:
                final NewslistBean normalNews = item.getNews();
                helper.setText(R.id.tv_title, normalNews.getTitle());
                helper.setText(R.id.tv_from, normalNews.getSource());
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), normalNews.getHits()));
                // Only this card guards the dateline. When it is null, tv_time is not set and
                // keeps whatever a recycled view last showed.
                if(normalNews.getDateline()!=null){
                    helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(normalNews.getDateline()) * 1000));
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same NewsBean copy, including ifprojectFocus, as the other
                        // NewsDetailsActivity cards.
                        dbUtil.insertNews(normalNews);
                        NewsBean newsBean = new NewsBean(normalNews.getId(), normalNews.getTitle(), normalNews.getDateline(),
                                normalNews.getSource(), normalNews.getThumb(), normalNews.getUrl(), normalNews.getShareurl(), normalNews.getVideo(),"");
                        newsBean.setProject_id(normalNews.getProject_id());
                        newsBean.setArticlesource(normalNews.getArticlesource());
                        newsBean.setUnitico(normalNews.getUnitico());
                        newsBean.setJudegeproject("1");
                        newsBean.setIdentifierdate(normalNews.getIdentifierdate());
                        newsBean.setWriter(normalNews.getWriter());
                        newsBean.setHits(normalNews.getHits());
                        newsBean.setLinkerapp(normalNews.getLinkerapp());
                        newsBean.setIfprojectFocus(normalNews.getIfprojectFocus());
                        NewsDetailsActivity.actionStar(mContext,newsBean);
                    }
                });
                helper.setVisible(R.id.space_horizontal, helper.getAdapterPosition() >= getData().size() ? false : showSpace);
                break;
            case FocusEntity.ITEM_MATRIX:
                List<MatrixBean> matrixBeans = item.getMatrixBeans();
                // Logs the whole matrix list as JSON each time this row binds.
                LogUtils.d(JSON.toJSONString(matrixBeans));
                LinearLayout llFocusMatrix = helper.getView(R.id.ll_focus_matrix);
                // The holder may be recycled, so old icons are removed first; otherwise each bind
                // would append another full set.
                llFocusMatrix.removeAllViews();
                // Each icon gets a fifth of the screen width; for example, a 1080-pixel-wide
                // screen gives 216 pixels per icon.
                int width = DensityUtil.screenWidth(context) / 5;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                for (MatrixBean bean : matrixBeans) {
                    // Inflated with no parent, so the width-fixed layout params are applied to
                    // rl_matrix_parent by hand.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_matrix_item, null, false);
                    RelativeLayout rlParent = view.findViewById(R.id.rl_matrix_parent);
                    rlParent.setLayoutParams(lp);
                    ImageView imageView = view.findViewById(R.id.iv_icon);
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    imageLoader.displayImage(bean.getPro_ico(), imageView);
                    tvTitle.setText(bean.getPro_title());
                    // The bean travels on the view's tag, so the listener reads the tapped icon's
                    // own data from the clicked view.
                    view.setTag(bean);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MatrixBean bean = (MatrixBean) v.getTag();
                            // Opens MatrixDetailsActivity with the title, the pro_date value as
                            // the url extra, the matrixpid as id, and focusOn set to "1".
                            ActivityUtils.startActivity(mContext, new Intent(mContext, MatrixDetailsActivity.class)
                                    .putExtra("title", bean.getPro_title())
                                    .putExtra("url", bean.getPro_date())
                                    .putExtra("id", bean.getMatrixpid())
                                    .putExtra("focusOn", "1"));
                        }
                    });
                    llFocusMatrix.addView(view);
                }
                break;
            case FocusEntity.ITEM_BIG_IMG:
                final NewslistBean bigImg = item.getNews();
                // The title is parsed as HTML, so markup in it is rendered rather than shown as
                // text.
                helper.setText(R.id.tv_title, Html.fromHtml(bigImg.getTitle()));
                helper.setText(R.id.tv_from, bigImg.getSource());
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), bigImg.getHits()));
                helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(bigImg.getDateline()) * 1000));
                ImageView bigIv = helper.getView(R.id.iv_big);
                TextView tvIndex = helper.getView(R.id.tv_index);
                final List<String> imgs = bigImg.getPictures();
                // With null or no pictures the count label is hidden and iv_big is cleared.
                if (imgs != null && !imgs.isEmpty()) {
                    tvIndex.setVisibility(View.VISIBLE);
                    // Shows the picture count; for example, four pictures give 共4张. The first
                    // picture becomes the cover.
                    tvIndex.setText("共" + imgs.size() + "张");
                    imageLoader.displayImage(imgs.get(0), bigIv);
                } else {
                    tvIndex.setVisibility(View.GONE);
                    // Clearing the Glide request keeps a recycled view from showing a previous
                    // row's image.
                    Glide.with(mContext).clear(bigIv);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap is recorded even when there are no pictures. The gallery only
                        // opens when the picture list is non-null; an empty list opens it with no
                        // images.
                        dbUtil.insertNews(bigImg);
                        if (bigImg.getPictures() != null) {
                            List<ImageNewsBean> list = new ArrayList<>();
                            for (int i = 0; i < bigImg.getPictures().size(); i++) {
                                // Each picture is paired with the same news title to form one
                                // gallery page.
                                ImageNewsBean imageNewsBean = new ImageNewsBean(bigImg.getPictures().get(i), bigImg.getTitle());
                                list.add(imageNewsBean);
                            }
                            ImgNewsDetailActivity.actionStar(mContext, list);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Fills each grid cell by index from the column list. The item argument is not used.
     */
    public class ColumnAdapter extends HorizontalPageAdapter {
        /**
         * Kept so bindViews can look up entries by position. It is the same reference handed to
         * the superclass.
         */
        private List<HomeNewBean.NewxmlbListArrBean> list;
        private Context mContext;

        public ColumnAdapter(Context context, List<HomeNewBean.NewxmlbListArrBean> list) {
            // Passes the list and the lanmu_detial cell layout to the base adapter.
            super(context, list, R.layout.lanmu_detial);
            this.mContext = context;
            this.list = list;
        }

        @Override
        public void bindViews(ViewHolder viewHolder, Object item, int position) {
            // The ViewHolder calls chain: tv_item_lanmu gets the title and iv_item_lanmu loads
            // from the thumb.
            viewHolder
                    .setText(R.id.tv_item_lanmu, list.get(position).getTitle())
                    .setImageUrl(R.id.iv_item_lanmu, list.get(position).getThumb());
        }
    }

}
