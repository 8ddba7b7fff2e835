/*
 * Feeds a RecyclerView from a list of RslistBean records and chooses, for each row, between a
 * picture layout and a video layout. getItemViewType returns ITEM_VIDEO when a record has a
 * non-empty video string. onCreateViewHolder then inflates the matching layout into an ImgsHolder
 * or a VedioHolder, and onBindViewHolder fills that holder from the same list position. Picture
 * rows show up to two thumbnails and the total picture count, and a tap opens
 * ImgNewsDetailActivity with every picture. Video rows set up the embedded player.
 */
package com.briravio.jixi.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.widget.MyJzvd;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.home.activity.ImgNewsDetailActivity;
import com.briravio.jixi.ui.home.bean.ImageNewsBean;
import com.briravio.jixi.ui.home.bean.YXPicturesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 图片新闻条目适配器
 */
public class YXPicturesItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * View type codes returned by getItemViewType and tested in onCreateViewHolder; any value other
   * than ITEM_VIDEO falls back to the picture layout.
   */
  public static final int ITEM_PICTURES = 0;
  public static final int ITEM_VIDEO = 1;
  private Context mContext;
  /**
   * Stored as passed in. getItemCount treats null as empty, but getItemViewType and
   * onBindViewHolder index into it directly.
   */
  private List<YXPicturesBean.ContentBean.RslistBean> newslist;
  private GlideImageLoader imgLoader;

  public YXPicturesItemAdapter(Context mContext, List<YXPicturesBean.ContentBean.RslistBean> newslist) {
    this.mContext = mContext;
    this.newslist = newslist;
    this.imgLoader = new GlideImageLoader();
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == ITEM_VIDEO) {
      View view = getView(R.layout.item_vedio_layout, parent);
      return new VedioHolder(view);
    } else {
      View view = getView(R.layout.item_pictures_layout, parent);
      return new ImgsHolder(view);
    }
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    YXPicturesBean.ContentBean.RslistBean bean = newslist.get(position);
    if (holder instanceof ImgsHolder) {
      ImgsHolder imgsHolder = (ImgsHolder) holder;
      // Holders are recycled, so each branch sets both visibilities. No pictures hides both image
      // areas, one picture shows only the left thumbnail, and two or more show the first two plus
      // the total. For example, five pictures show pictures 0 and 1 with "5" in tvPicNum.
      if (bean.getPicstatarrays() == null || bean.getPicstatarrays().isEmpty()) {
        imgsHolder.ivLeft.setVisibility(View.GONE);
        imgsHolder.rvRight.setVisibility(View.GONE);
      } else if (bean.getPicstatarrays().size() == 1) {
        imgsHolder.ivLeft.setVisibility(View.VISIBLE);
        imgsHolder.rvRight.setVisibility(View.GONE);
        imgLoader.displayImage(bean.getPicstatarrays().get(0).getThumbs(), imgsHolder.ivLeft);
      } else {
        imgsHolder.ivLeft.setVisibility(View.VISIBLE);
        imgsHolder.rvRight.setVisibility(View.VISIBLE);
        imgLoader.displayImage(bean.getPicstatarrays().get(0).getThumbs(), imgsHolder.ivLeft);
        imgLoader.displayImage(bean.getPicstatarrays().get(1).getThumbs(), imgsHolder.ivRight);
        imgsHolder.tvPicNum.setText(bean.getPicstatarrays().size() + "");
      }

      imgsHolder.tvTitle.setText(bean.getTitle());
      imgsHolder.tvSrc.setText(bean.getSource());
      // dateline must be a numeric string of seconds; Long.parseLong throws NumberFormatException on
      // anything else, including null.
      imgsHolder.tvDate.setText(DateUtils.MonthDate(Long.parseLong(bean.getDateline()) * 1000));
      imgsHolder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // A tap builds one ImageNewsBean per picture, in list order, with its thumbnail and
          // pstat, then opens the detail screen. A null picture list makes the tap do nothing,
          // while an empty list still opens the screen with no images.
          if (bean.getPicstatarrays() != null) {
            List<ImageNewsBean> imgList = new ArrayList<>();
            for (int i = 0; i < bean.getPicstatarrays().size(); i++) {
              ImageNewsBean imageNewsBean = new ImageNewsBean(bean.getPicstatarrays().get(i).getThumbs(), bean.getPicstatarrays().get(i).getPstat());
              imgList.add(imageNewsBean);
            }
            ImgNewsDetailActivity.actionStar(mContext, imgList);
          }
        }
      });
    } else if (holder instanceof VedioHolder) {
      final VedioHolder vedioHolder = (VedioHolder) holder;
      // The cover is only set when a thumbnail is present; player, title, source and date are always bound.
      if (!StringUtils.isEmpty(bean.getThumb())) {
        imgLoader.displayImageCenterCrope(bean.getThumb(), vedioHolder.vedioPlayer.thumbImageView); //设置封面
      }
      // Clears any saved playback progress for this URL before setUp, so a recycled row starts the
      // video from the beginning.
      JzvdStd.clearSavedProgress(mContext, bean.getVideo());
      // Passes an empty title and the normal window mode to the player; the title is shown
      // separately in tvTitle.
      vedioHolder.vedioPlayer.setUp(bean.getVideo(), "", JzvdStd.SCREEN_WINDOW_NORMAL);
      vedioHolder.tvTitle.setText(bean.getTitle());
      vedioHolder.tvSrc.setText(bean.getSource());
      // Uses the same seconds-to-milliseconds conversion and numeric-string requirement as the
      // picture row.
      vedioHolder.tvDate.setText(DateUtils.MonthDate(Long.parseLong(bean.getDateline()) * 1000));
    }
  }

  @Override
  public int getItemCount() {
    return newslist == null ? 0 : newslist.size();
  }

  @Override
  public int getItemViewType(int position) {
    // A non-empty video string alone selects the video layout, even when the record also has
    // pictures.
    if (!StringUtils.isEmpty(newslist.get(position).getVideo())) {
      return ITEM_VIDEO;
    }
    return ITEM_PICTURES;

  }

  private View getView(@LayoutRes int layoutId, ViewGroup parent) {
    return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
  }

  /**
   * Looks up the picture row's views once for each inflated layout, so binding does not repeat the
   * findViewById calls.
   */
  public class ImgsHolder extends RecyclerView.ViewHolder {
    private ImageView ivLeft;
    private ImageView ivRight;
    private TextView tvPicNum;
    private TextView tvTitle, tvSrc, tvDate;
    private LinearLayout llPicNum;
    private RelativeLayout rvRight;

    public ImgsHolder(View itemView) {
      super(itemView);
      ivLeft = itemView.findViewById(R.id.iv_left);
      ivRight = itemView.findViewById(R.id.iv_right);
      rvRight = itemView.findViewById(R.id.rv_right);
      llPicNum = itemView.findViewById(R.id.ll_pic_num);
      tvPicNum = itemView.findViewById(R.id.tv_pic_num);
      tvTitle = itemView.findViewById(R.id.tv_picture_title);
      tvSrc = itemView.findViewById(R.id.tv_src);
      tvDate = itemView.findViewById(R.id.tv_time);
    }
  }

  public class VedioHolder extends RecyclerView.ViewHolder {
    private MyJzvd vedioPlayer;
    private TextView tvTitle, tvSrc, tvDate;

    public VedioHolder(View itemView) {
      super(itemView);
      // The view is cast to MyJzvd, and its fullscreen button is enabled once per holder rather
      // than on every bind.
      vedioPlayer = (MyJzvd) itemView.findViewById(R.id.video_player);
      vedioPlayer.setFullscreenButtonVisible(true);
      tvTitle = (TextView) itemView.findViewById(R.id.tv_vedio_title);
      tvSrc = (TextView) itemView.findViewById(R.id.tv_src);
      tvDate = (TextView) itemView.findViewById(R.id.tv_time);
    }
  }
}
