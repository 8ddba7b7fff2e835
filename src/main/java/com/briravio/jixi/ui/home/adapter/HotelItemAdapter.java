/*
 * Binds hotel rows showing the title, level, official price with a fixed 起 label, the first
 * picture, and an address line that may end with a straight-line distance from the user. The
 * distance uses currentDP, which setCurrentDP stores before redrawing every row. The hotel's own
 * point comes from the comma-separated string returned by getLongitudet.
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
import com.briravio.jixi.ui.home.bean.ScenicHotelBean;

import java.math.BigDecimal;
import java.util.List;

public class HotelItemAdapter extends BaseQuickAdapter<ScenicHotelBean.ContentBean.RslistBean, BaseViewHolder> {
    private Context mContext;
    private ImageLoader imageLoader;
    private DPoint currentDP;

    public HotelItemAdapter(Context context, List<ScenicHotelBean.ContentBean.RslistBean> list) {
        super(R.layout.item_hotel_layout,list);
        this.mContext = context;
        imageLoader = new GlideImageLoader();
    }

    /**
     * Forces a full rebind, so each visible row recomputes its distance from the new point.
     */
    public void setCurrentDP(DPoint dp) {
        this.currentDP = dp;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ScenicHotelBean.ContentBean.RslistBean bean) {
        helper.setText(R.id.tv_scenic_title, bean.getTitle());
        helper.setText(R.id.tv_level, bean.getScenicji());
        String address = bean.getScenicaddress();
        helper.setText(R.id.tv_price, bean.getOfficialprice());//官方价
        helper.setText(R.id.tv, "起");
        ImageView ivImg=helper.getView(R.id.iv_img);
        // With no pictures, iv_img is left untouched and keeps whatever a recycled row last
        // loaded.
        if(bean.getPictures()!=null&&!bean.getPictures().isEmpty()){
            imageLoader.displayImage(bean.getPictures().get(0),ivImg);
        }
        // Only the first two comma-separated parts are read as the point. Fewer than two parts
        // leave distanceKm empty.
        String[] points = bean.getLongitudet().split(",");
        String distanceKm = "";
        if (points != null && points.length > 1) {
            try {
                DPoint dPoint = new DPoint(Double.parseDouble(points[0]), Double.parseDouble(points[1]));
                float distance = CoordinateConverter.calculateLineDistance(currentDP, dPoint);
                // calculateLineDistance returns metres. Dividing by 1000 and rounding half up to
                // two places turns, for example, 12345.6 into 12.35 km.
                distance = distance / 1000;
                BigDecimal b = new BigDecimal(distance);
                distance = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                distanceKm = "  |  距我直线" + distance + "km";
            } catch (Exception e) {

            }
        }
        // Any exception while parsing or measuring is swallowed above, so the address then shows
        // without a distance.
        helper.setText(R.id.tv_address, address+distanceKm);

    }
}
