/*
 * Binds video cards through BaseQuickAdapter, which inflates item_video_layout and calls convert
 * for each item. convert sets the card and its cover to one of two heights, using the shorter
 * firstHeight only for the row whose layout position equals smallPosition. It then loads the
 * thumbnail and avatar and fills the text fields.
 */
package com.briravio.jixi.ui.community.adapter;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.widget.CircleImageView;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.community.bean.BaoLiaoListBean;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<BaoLiaoListBean.ContentBean.RslistBeanX, BaseViewHolder> {
    int firstHeight = 0;
    int norHeight = 0;
    private Context context;
    private int smallPosition = 0;
    GlideImageLoader imageLoader;
    int padding6 = 0;
    int padding10 = 0;
    public VideoAdapter(Context context, @Nullable List<BaoLiaoListBean.ContentBean.RslistBeanX> data) {
        super(R.layout.item_video_layout, data);
        this.context = context;

        imageLoader = new GlideImageLoader();

        // On a 1080-pixel screen width these give 540 and 1080 / 4 * 3 = 810 pixels.
        firstHeight = DensityUtil.screenWidth(context) / 2;
        norHeight = DensityUtil.screenWidth(context) / 4 * 3;

        padding6 = context.getResources().getDimensionPixelSize(R.dimen.space_6);
        padding10 = context.getResources().getDimensionPixelSize(R.dimen.space_10);
    }

    /**
     * Every row is rebound because the height chosen in convert depends on smallPosition, so both
     * the previous short row and the new one must be redrawn.
     */
    public void setSmallPosition(int smallPosition) {
        this.smallPosition = smallPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, BaoLiaoListBean.ContentBean.RslistBeanX item) {
        int position = helper.getLayoutPosition();
        RelativeLayout rl = helper.getView(R.id.rl);
        RCImageView ivCover = (RCImageView) helper.getView(R.id.iv_cover_img);

        ViewGroup.LayoutParams layoutParams = rl.getLayoutParams();
        ViewGroup.LayoutParams ivCoverLayoutParams = ivCover.getLayoutParams();

        Log.i("videoAdapter", "position>>>: " + helper.getOldPosition());
        if (position == smallPosition) {
            // The same height goes to the container and to the cover image, by changing their
            // existing layout params objects in place.
            ivCoverLayoutParams.height = layoutParams.height = firstHeight;
        } else {
            ivCoverLayoutParams.height = layoutParams.height = norHeight;
        }
        CircleImageView ivUserHead  = (CircleImageView) helper.getView(R.id.civ_user_header);
        TextView tvVideoTitle  = (TextView) helper.getView(R.id.tv_video_title);
        TextView tvUserName  = (TextView) helper.getView(R.id.tv_user_name);
        TextView tvZanNum  = (TextView) helper.getView(R.id.tv_zan_num);
        imageLoader.displayImage(item.getThumb(),ivCover);
        imageLoader.displayImage(item.getAvatar(),R.mipmap.icon_user_head,ivUserHead);
        tvVideoTitle.setText(item.getTitle());
        tvUserName.setText(item.getWriter());
        // Concatenating with an empty string turns the count into text, so setText takes the
        // string overload and not a resource id.
        tvZanNum.setText(""+item.getZan());
    }

}
