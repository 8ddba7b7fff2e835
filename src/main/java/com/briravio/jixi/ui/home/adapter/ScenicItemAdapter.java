/*
 * Renders scenic spot rows with title, info, official price, first picture, an A-level badge, and
 * the address followed by the distance from the user. setCurrentDP stores the user's position and
 * rebinds the rows, and convert measures from that point to each spot's coordinate string. The
 * distance suffix is added only when that string splits into at least two parts and the
 * calculation does not throw.
 */
package com.briravio.jixi.ui.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.imageloader.ImageLoader;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.home.bean.ScenicListBean;

import java.math.BigDecimal;
import java.util.List;

public class ScenicItemAdapter extends BaseQuickAdapter<ScenicListBean.ContentBean.RslistBean, BaseViewHolder> {

    private Context mContext;

    /**
     * The user's location used for every row's distance; null until setCurrentDP is called.
     */
    private DPoint currentDP;

    public void setCurrentDP(DPoint currentDP) {
        this.currentDP = currentDP;
        // Rebinding makes convert run again, so each visible row recomputes its distance from the
        // new point.
        notifyDataSetChanged();
    }

    private ImageLoader imageLoader;

    public ScenicItemAdapter(Context context, List<ScenicListBean.ContentBean.RslistBean> itemList) {
        super(R.layout.item_scenic_introduction_layout, itemList);
        this.mContext = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, ScenicListBean.ContentBean.RslistBean item) {
        helper.setText(R.id.tv_scenic_title, item.getTitle());
        helper.setText(R.id.tv_describe, item.getScenicinfo());
        String address = item.getScenicaddress();
        helper.setText(R.id.tv_price, "官方价格：" + item.getOfficialprice());
        ImageView ivImg = helper.getView(R.id.iv_img);
        // Only the first picture is used; with a null or empty list no load is started.
        if (item.getPictures() != null && !item.getPictures().isEmpty()) {
            imageLoader.displayImage(item.getPictures().get(0), ivImg);
        }
        ImageView imageView = helper.getView(R.id.iv_scenic_level);
        // Levels other than 5A to 2A show no icon.
        if ("5A".equals(item.getScenicji())) {
            imageView.setImageResource(R.mipmap.icon_level_5a);
        } else if ("4A".equals(item.getScenicji())) {
            imageView.setImageResource(R.mipmap.icon_level_4a);
        } else if ("3A".equals(item.getScenicji())) {
            imageView.setImageResource(R.mipmap.icon_level_3a);
        } else if ("2A".equals(item.getScenicji())) {
            imageView.setImageResource(R.mipmap.icon_level_2a);
        } else {
            imageView.setImageDrawable(null);
        }

        String distanceText = "";
        // The coordinate string is split on commas, and fields 0 and 1 are passed in that order to
        // DPoint; extra fields are ignored.
        String[] latlng = item.getLongitudet().split(",");
        if (latlng != null && latlng.length > 1) {
            // Any exception here, such as an unparsable number, leaves distanceText empty, so only the
            // address is shown.
            try {
                DPoint dp = new DPoint(Double.parseDouble(latlng[0]), Double.parseDouble(latlng[1]));
                // The distance comes back in metres. Dividing by 1000 gives kilometres, which are
                // rounded half-up to two places, so 12345.6 m becomes 12.3456 and then 12.35.
                float distance = CoordinateConverter.calculateLineDistance(currentDP, dp);
                BigDecimal b = new BigDecimal(distance / 1000);
                // The suffix starts with a separator so that it can be appended directly to the
                // address.
                distanceText = "  |  距我" + b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "km";

            } catch (Exception e) {
            }
        }
        helper.setText(R.id.tv_address, address + distanceText);

    }
}
