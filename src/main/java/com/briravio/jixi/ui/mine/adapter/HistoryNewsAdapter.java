/*
 * Binds news entries into a multi-type list: the constructor ties each HomeNewEntity item type to
 * its own row layout, and convert fills that row from the entry's NewslistBean and sets a click
 * handler. A click on a news row copies the entry into a NewsBean and opens either the video
 * detail screen or the article detail screen. A click on a gallery row opens an image viewer with
 * one ImageNewsBean per picture. Two inner adapters, one for paged column grids and one for a
 * looping banner, sit alongside it, and BannerAdapter reaches the outer Glide image loader through
 * its enclosing instance.
 */
package com.briravio.jixi.ui.mine.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.widget.LoopPagerAdapter;
import com.briravio.common.widget.MyJzvd;
import com.briravio.common.widget.RollPagerView;
import com.briravio.jixi.R;
import com.briravio.jixi.base.MyApplication;
import com.briravio.jixi.horizontalpagegridview.HorizontalPageAdapter;
import com.briravio.jixi.horizontalpagegridview.ViewHolder;
import com.briravio.jixi.ui.home.NewsDetailsActivity;
import com.briravio.jixi.ui.home.activity.ImgNewsDetailActivity;
import com.briravio.jixi.ui.home.bean.HomeNewBean;
import com.briravio.jixi.ui.home.bean.HomeNewEntity;
import com.briravio.jixi.ui.home.bean.ImageNewsBean;
import com.briravio.jixi.ui.home.bean.NewsBean;
import com.briravio.jixi.ui.home.bean.NewslistBean;
import com.briravio.jixi.ui.rmedia.activity.TvDetailsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rows are recycled, so each case in convert has to set every view it changes. The layout handed
 * to convert is the one registered for the entity's getItemType value.
 */
public class HistoryNewsAdapter extends BaseMultiItemQuickAdapter<HomeNewEntity, BaseViewHolder> {

    private List<String> outLinkTypes = new ArrayList<>(Arrays.asList("zhengwufuwu", "kananhui"));
    private View mHeaderView;

    /**
     * Created once in the constructor and shared by convert and BannerAdapter.
     */
    GlideImageLoader imageLoader;

    public HistoryNewsAdapter(Context context, List<HomeNewEntity> data) {
        super(data);
        // These five registrations match the five cases handled in convert's switch.
        addItemType(HomeNewEntity.ITEM_NEWS_IMAGES, R.layout.home_news_images_item);
        addItemType(HomeNewEntity.ITEM_NEWS_ONE_IMAGE, R.layout.home_news_one_image_item);
        addItemType(HomeNewEntity.ITEM_NEWS_VIDEO, R.layout.home_news_video_item);
        addItemType(HomeNewEntity.ITEM_NEWS_NORMAL, R.layout.home_news_normal_item);
        addItemType(HomeNewEntity.ITEM_IMGS, R.layout.home_big_imgs_item);

        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeNewEntity item) {
        // The switch has no default, so an item type not listed below leaves its row unbound.
        final int itemViewType = item.getItemType();
        switch (itemViewType) {
            case HomeNewEntity.ITEM_NEWS_VIDEO://视频
                final NewslistBean videoNews = item.getNews();
                // Logs the whole entry as JSON on every bind, which runs each time a row scrolls
                // into view.
                LogUtils.d(JSON.toJSONString(videoNews));
                helper.setText(R.id.tv_title, videoNews.getTitle());
                helper.setText(R.id.tv_from, videoNews.getSource());
                // The hits string resource is used as a format pattern with the hit count as its
                // single argument.
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), videoNews.getHits()));
                // Dateline is read as seconds and scaled to milliseconds, e.g. "1600000000"
                // becomes 1600000000000. An empty dateline skips the time; Long.parseLong still
                // throws NumberFormatException on non-numeric text.
                if (!StringUtils.isEmpty(videoNews.getDateline())) {
                    helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(videoNews.getDateline()) * 1000));
                }
                // The player's own thumbnail view gets the entry thumbnail, so the row shows a
                // still image before playback.
                final MyJzvd jzvdStd = helper.getView(R.id.video_player);
                imageLoader.displayImage(videoNews.getThumb(), jzvdStd.thumbImageView);
                // The player is given the address returned by the application's proxy for the
                // video, not the raw video address.
                String proxyUrl = MyApplication.getProxy(mContext).getProxyUrl(videoNews.getVideo());
                jzvdStd.setUp(proxyUrl, "", 2);

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the entry into a NewsBean field by field, as the other news types
                        // do, except that linkerapp is not copied. It then opens the video detail
                        // screen with an empty list and the player view paired with a string
                        // resource.
                        NewsBean newsBean = new NewsBean(videoNews.getId(), videoNews.getTitle(),
                                videoNews.getDateline(), videoNews.getSource(), videoNews.getThumb(),
                                videoNews.getUrl(), videoNews.getShareurl(), videoNews.getVideo(), "");
                        newsBean.setProject_id(videoNews.getProject_id());
                        newsBean.setArticlesource(videoNews.getArticlesource());
                        newsBean.setUnitico(videoNews.getUnitico());
                        newsBean.setJudegeproject(videoNews.getJudegeproject());
                        newsBean.setIdentifierdate(videoNews.getIdentifierdate());
                        newsBean.setHits(videoNews.getHits());
                        newsBean.setWriter(videoNews.getWriter());
                        TvDetailsActivity.actionStar(mContext, newsBean, new ArrayList<>(), Pair.create(jzvdStd, mContext.getResources().getString(R.string.view_share_img)));
                    }
                });
                // Adapter positions include header rows. With no header every row shows its
                // separator; with one header, the last row's position equals the data size and its
                // separator is hidden.
                helper.setVisible(R.id.space_horizontal, helper.getAdapterPosition() < getData().size());
                break;
            case HomeNewEntity.ITEM_NEWS_NORMAL://普通资讯
                // Text-only row: title, source, hits and time are bound the same way as in the
                // video row, with no image.
                final NewslistBean normalNews = item.getNews();
                LogUtils.d(JSON.toJSONString(normalNews));
                helper.setText(R.id.tv_title, normalNews.getTitle());
                helper.setText(R.id.tv_from, normalNews.getSource());
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), normalNews.getHits()));
                if (!StringUtils.isEmpty(normalNews.getDateline())) {
                    helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(normalNews.getDateline()) * 1000));
                }
                // Builds the same NewsBean as the other news rows, including linkerapp, and opens
                // the article detail screen.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        NewsBean newsBean = new NewsBean(normalNews.getId(), normalNews.getTitle(),
                                normalNews.getDateline(), normalNews.getSource(), normalNews.getThumb(),
                                normalNews.getUrl(), normalNews.getShareurl(), normalNews.getVideo(), "");
                        newsBean.setProject_id(normalNews.getProject_id());
                        newsBean.setArticlesource(normalNews.getArticlesource());
                        newsBean.setUnitico(normalNews.getUnitico());
                        newsBean.setJudegeproject(normalNews.getJudegeproject());
                        newsBean.setIdentifierdate(normalNews.getIdentifierdate());
                        newsBean.setHits(normalNews.getHits());
                        newsBean.setWriter(normalNews.getWriter());
                        newsBean.setLinkerapp(normalNews.getLinkerapp());
                        NewsDetailsActivity.actionStar(mContext, newsBean);
                    }
                });
                helper.setVisible(R.id.space_horizontal, helper.getAdapterPosition() < getData().size());
                break;
            case HomeNewEntity.ITEM_NEWS_ONE_IMAGE://一张大图
                final NewslistBean oneImageNews = item.getNews();
                LogUtils.d(JSON.toJSONString(oneImageNews));
                helper.setText(R.id.tv_title, oneImageNews.getTitle());
                helper.setText(R.id.tv_from, oneImageNews.getSource());
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), oneImageNews.getHits()));
                if (!StringUtils.isEmpty(oneImageNews.getDateline())) {
                    helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(oneImageNews.getDateline()) * 1000));
                }
                // The single large image comes from getThumb, not from the pictures list.
                ImageView ivThumb = helper.getView(R.id.iv_thumb);
                imageLoader.displayImage(oneImageNews.getThumb(), ivThumb);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        NewsBean newsBean = new NewsBean(oneImageNews.getId(), oneImageNews.getTitle(),
                                oneImageNews.getDateline(), oneImageNews.getSource(), oneImageNews.getThumb(),
                                oneImageNews.getUrl(), oneImageNews.getShareurl(), oneImageNews.getVideo(), "");
                        newsBean.setProject_id(oneImageNews.getProject_id());
                        newsBean.setArticlesource(oneImageNews.getArticlesource());
                        newsBean.setUnitico(oneImageNews.getUnitico());
                        newsBean.setJudegeproject(oneImageNews.getJudegeproject());
                        newsBean.setIdentifierdate(oneImageNews.getIdentifierdate());
                        newsBean.setHits(oneImageNews.getHits());
                        newsBean.setWriter(oneImageNews.getWriter());
                        newsBean.setLinkerapp(oneImageNews.getLinkerapp());
                        NewsDetailsActivity.actionStar(mContext, newsBean);
                    }
                });
                helper.setVisible(R.id.space_horizontal, helper.getAdapterPosition() < getData().size());
                break;
            case HomeNewEntity.ITEM_NEWS_IMAGES://左右各一张，共三张图
                final NewslistBean imagesNews = item.getNews();
                LogUtils.d(JSON.toJSONString(imagesNews));
                helper.setText(R.id.tv_title, imagesNews.getTitle());
                helper.setText(R.id.tv_from, imagesNews.getSource());
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), imagesNews.getHits()));
                if (!StringUtils.isEmpty(imagesNews.getDateline())) {
                    helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(imagesNews.getDateline()) * 1000));
                }
                ImageView iv01 = helper.getView(R.id.iv_01);
                ImageView iv02 = helper.getView(R.id.iv_02);
                ImageView iv03 = helper.getView(R.id.iv_03);
                View spaceLeft = helper.getView(R.id.space_left);
                View spaceRight = helper.getView(R.id.space_right);
                // Three or more pictures fill all three slots with the first three and ignore the
                // rest. Exactly two pictures hide the third slot and its right spacer. A list with
                // fewer than two entries changes no image or visibility here.
                List<String> pictures = imagesNews.getPictures();
                if (pictures.size() >= 3) {
                    imageLoader.displayImage(pictures.get(0), iv01);
                    imageLoader.displayImage(pictures.get(1), iv02);
                    imageLoader.displayImage(pictures.get(2), iv03);
                    // Visibility is restored here because a recycled row may have had the third
                    // slot hidden by a two-picture entry.
                    iv03.setVisibility(View.VISIBLE);
                    spaceRight.setVisibility(View.VISIBLE);
                } else if (pictures.size() == 2) {
                    imageLoader.displayImage(pictures.get(0), iv01);
                    imageLoader.displayImage(pictures.get(1), iv02);
                    iv03.setVisibility(View.GONE);
                    spaceRight.setVisibility(View.GONE);
                }
                // Opens the article detail screen the same way as the normal and one-image rows.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        NewsBean newsBean = new NewsBean(imagesNews.getId(), imagesNews.getTitle(),
                                imagesNews.getDateline(), imagesNews.getSource(), imagesNews.getThumb(),
                                imagesNews.getUrl(), imagesNews.getShareurl(), imagesNews.getVideo(), "");
                        newsBean.setProject_id(imagesNews.getProject_id());
                        newsBean.setArticlesource(imagesNews.getArticlesource());
                        newsBean.setUnitico(imagesNews.getUnitico());
                        newsBean.setJudegeproject(imagesNews.getJudegeproject());
                        newsBean.setIdentifierdate(imagesNews.getIdentifierdate());
                        newsBean.setHits(imagesNews.getHits());
                        newsBean.setWriter(imagesNews.getWriter());
                        newsBean.setLinkerapp(imagesNews.getLinkerapp());
                        NewsDetailsActivity.actionStar(mContext, newsBean);
                    }
                });
                helper.setVisible(R.id.space_horizontal, helper.getAdapterPosition() < getData().size());
                break;
            case HomeNewEntity.ITEM_IMGS://大图集，多张图
                final NewslistBean bigImg = item.getNews();
                // Only this type parses the title as HTML, so markup in it renders as styled text
                // instead of showing literally.
                helper.setText(R.id.tv_title, Html.fromHtml(bigImg.getTitle()));
                helper.setText(R.id.tv_from, bigImg.getSource());
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), bigImg.getHits()));
                if (!StringUtils.isEmpty(bigImg.getDateline())) {
                    helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(bigImg.getDateline()) * 1000));
                }
                ImageView bigIv = helper.getView(R.id.iv_big);
                TextView tvIndex = helper.getView(R.id.tv_index);
                List<String> imgs = bigImg.getPictures();
                // The counter reads 共N张 (N images in total); for example, five pictures give 共5张.
                // Only the first picture is loaded into the big image. A null or empty list hides
                // the counter and loads nothing.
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

                        // Each picture becomes an ImageNewsBean with the shared title, in list
                        // order. With a null list the click does nothing, while an empty list
                        // still opens the viewer with no images.
                        if (bigImg.getPictures() != null) {
                            List<ImageNewsBean> list = new ArrayList<>();
                            for (int i = 0; i < bigImg.getPictures().size(); i++) {
                                ImageNewsBean imageNewsBean = new ImageNewsBean(bigImg.getPictures().get(i), bigImg.getTitle());
                                list.add(imageNewsBean);
                            }
                            ImgNewsDetailActivity.actionStar(mContext, list);
                        }

                    }
                });

                // Gallery rows set no separator visibility, unlike the other four types.
                break;

        }
    }

    /**
     * Binds cells of a paged horizontal grid. Each cell shows the title and thumbnail of the list
     * entry at the given position, and the obj argument is not read.
     */
    public class ColumnAdapter extends HorizontalPageAdapter {
        private Context mContext;
        private List<HomeNewBean.NewxmlbListArrBean> list;

        public ColumnAdapter(Context mContext, List<HomeNewBean.NewxmlbListArrBean> list) {
            super(mContext, list, R.layout.lanmu_detial);
            this.mContext = mContext;
            // The list is kept here because bindViews indexes it by position.
            this.list = list;
        }

        @Override
        public void bindViews(ViewHolder holder, Object obj, int position) {
            holder.setText(R.id.tv_item_lanmu, list.get(position).getTitle())
                    .setImageUrl(R.id.iv_item_lanmu, list.get(position).getThumb())
            ;
        }
    }

    /**
     * Builds pages for a looping RollPagerView. getRealCount reports how many distinct banner
     * entries exist, and getView indexes the list directly with the position it receives.
     */
    public class BannerAdapter extends LoopPagerAdapter {

        private List<HomeNewBean.HdsListBean> list;
        private Context context;


        public BannerAdapter(Context context, List<HomeNewBean.HdsListBean> list, RollPagerView rollPagerView) {
            super(rollPagerView);
            this.context = context;
            this.list = list;

        }

        @Override
        public View getView(ViewGroup container, int position) {

            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            // Inflated without a parent, so the layout root's own layout parameters are not
            // applied. The container is used only to get a context.
            View view = inflater.inflate(R.layout.banner_detial, null);
            ImageView imageView = view.findViewById(R.id.iv_img);
            TextView textView = view.findViewById(R.id.tv_title);
            // Uses the enclosing adapter's imageLoader, which is why this class must be created
            // through a HistoryNewsAdapter instance.
            imageLoader.displayImage(list.get(position).getThumb(), imageView);
            textView.setText(list.get(position).getTitle());
            return view;


        }

        @Override
        public int getRealCount() {
            // The plain entry count, with no looping applied.
            return list.size();
        }
    }
}
