/*
 * Grid adapter that can place one caller-supplied header view at adapter position 0, ahead of the
 * data rows. When mHeaderView is set, every data position shifts by one: getItemCount adds one,
 * getItemViewType reports ITEM_HEADER for position 0, and getRealPosition subtracts one to index
 * dataList. Header and data rows share TourismItemHolder, whose constructor skips the view lookups
 * for the header. A tap on a data row reports the dataList index to the registered ItemClickBack,
 * not the adapter position.
 */
package com.briravio.jixi.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.home.bean.YXTourismBean;

import java.util.List;

/**
 * Describe: 用印天目网格条目
 */
public class YXTourismCateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public static final int ITEM_HEADER = 1;
  public static final int ITEM_CATE = 2;
  /**
   * Null means there is no header and no position offset.
   */
  public View mHeaderView;
  private Context mContext;
  private List<YXTourismBean.ContentBean> dataList;
  private GlideImageLoader imageLoader;
  private ItemClickBack itemClickBack;

  public YXTourismCateAdapter(Context mContext, List<YXTourismBean.ContentBean> dataList) {
    this.mContext = mContext;
    this.dataList = dataList;
    this.imageLoader = new GlideImageLoader();
  }

  public void setItemClickBack(ItemClickBack itemClickBack) {
    this.itemClickBack = itemClickBack;
  }

  /**
   * Reports the header as an insertion at position 0, so the RecyclerView moves the existing rows
   * down by one.
   */
  public void setHeaderView(View headerView) {
    mHeaderView = headerView;
    notifyItemInserted(0);
  }

  public View getHeaderView() {
    return mHeaderView;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == ITEM_HEADER) {
      // The caller's header view is wrapped directly instead of being inflated.
      return new TourismItemHolder(mHeaderView);
    } else {
      View view = getView(parent, R.layout.item_yxtourism_cate_layout);
      return new TourismItemHolder(view);
    }
  }

  @Override
  public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
    // Header rows carry no data, so binding returns before any dataList lookup or holder field
    // access.
    if (getItemViewType(position) == ITEM_HEADER) {
      return;
    }
    // Gets the data index from the holder's layout position. With a header, layout position 3 maps
    // to dataList index 2; the click listener captures this value.
    final int pos = getRealPosition(holder);
    if (holder instanceof TourismItemHolder) {
      final TourismItemHolder tourismItemHolder = (TourismItemHolder) holder;
      YXTourismBean.ContentBean contentBean = dataList.get(pos);
      // Exceptions raised while filling the row are caught and ignored, so the row keeps whatever
      // was set before the failure.
      try {
        imageLoader.displayImage(contentBean.getThumb(), tourismItemHolder.ivIcon);
        tourismItemHolder.tvCateName.setText(contentBean.getTitle());
        tourismItemHolder.tvDescribe.setText(contentBean.getPreonote());
        tourismItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (itemClickBack != null) {
              itemClickBack.itemClick(pos);
            }
          }
        });
      } catch (Exception e) {

      }
    }
  }

  @Override
  public int getItemCount() {
    // dataList must not be null here, because size() is called on it directly.
    return mHeaderView == null ? dataList.size() : dataList.size() + 1;
  }

  public int getRealPosition(RecyclerView.ViewHolder holder) {
    int position = holder.getLayoutPosition();
    return mHeaderView == null ? position : position - 1;
  }

  @Override
  public int getItemViewType(int position) {
    if (mHeaderView == null) {
      return ITEM_CATE;
    }
    if (position == 0) {
      //第一个item应该加载Header
      return ITEM_HEADER;
    }
    return ITEM_CATE;
  }

  private View getView(ViewGroup parent, int layoutId) {
    return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
  }

  public class TourismItemHolder extends RecyclerView.ViewHolder {

    private TextView tvCateName, tvDescribe;
    private ImageView ivIcon;

    public TourismItemHolder(View itemView) {
      super(itemView);
      // The header needs no lookups, so its three fields stay null; onBindViewHolder returns
      // before it reads them.
      if (itemView == mHeaderView) {
        return;
      }
      ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
      tvCateName = (TextView) itemView.findViewById(R.id.tv_cate_name);
      tvDescribe = (TextView) itemView.findViewById(R.id.tv_cate_describe);
    }
  }

  public interface ItemClickBack {
    void itemClick(int position);
  }
}
