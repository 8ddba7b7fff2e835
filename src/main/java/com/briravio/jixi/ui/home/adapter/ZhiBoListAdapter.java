/*
 * Lists live-stream records and works out each record's status while binding. onBindViewHolder
 * shows the title, play count, start time and thumbnail. It then compares the start time with the
 * device clock and checks the lookback and zbaddress fields to choose a label, a background and a
 * numeric status, which it writes back into the bean. The tap listener reads that stored status,
 * so ItemClick receives the status from the row's latest bind unless other code changes the bean.
 */
package com.briravio.jixi.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.widget.TextViewDrawable;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.home.bean.ZhiBoListBean;

import java.util.List;

/**
 * Describe: 直播列表
 */
public class ZhiBoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ZhiBoListBean.LivelistBean.RslistBean> zhiBoLists;
    private GlideImageLoader imgLoader;
    /**
     * Optional; while it is null, taps are ignored.
     */
    private ItemClick itemClick;

    public ZhiBoListAdapter(Context mContext, List<ZhiBoListBean.LivelistBean.RslistBean> zhiBoLists) {
        this.mContext = mContext;
        this.zhiBoLists = zhiBoLists;
        this.imgLoader = new GlideImageLoader();
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getView(parent, R.layout.item_zhibo_layout);
        return new ZhiBoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ZhiBoHolder zhiBoHolder = (ZhiBoHolder) holder;
        final ZhiBoListBean.LivelistBean.RslistBean bean = zhiBoLists.get(position);
        zhiBoHolder.tvTitle.setText(bean.getTitle());
        zhiBoHolder.tvNum.setText(bean.getHits() + "次播放");
        // starttimes is in seconds and is multiplied by 1000 into milliseconds, both for
        // formatting here and for the clock comparison below.
        zhiBoHolder.tvTime.setText(DateUtils.MonthDate(bean.getStarttimes() * 1000));
        imgLoader.displayImage(bean.getThumb(), zhiBoHolder.ivImg);

        // Checked in this order: a future start gives status 0. Otherwise a non-empty lookback
        // gives status 2. Otherwise the row gets the red live label, with status 1 if zbaddress is
        // set and 3 if it is not. For example, a past start with empty lookback and empty
        // zbaddress gives the red label and status 3.
        if ((bean.getStarttimes() * 1000) > System.currentTimeMillis()) {//预告
            bean.setZhiBoStatus(0); //预告
            zhiBoHolder.tvdStatus.setText("筹划");
            zhiBoHolder.tvdStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.tv_bg_live_yellow_shape));
        } else {
            if (!StringUtils.isEmpty(bean.getLookback())) {
                bean.setZhiBoStatus(2); //回放
                zhiBoHolder.tvdStatus.setText("回放");
                zhiBoHolder.tvdStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.tv_bg_live_yellow_shape));
            } else {
                zhiBoHolder.tvdStatus.setText("直播");
                zhiBoHolder.tvdStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.tv_bg_live_red_shape));
                if (!StringUtils.isEmpty(bean.getZbaddress())) {
                    bean.setZhiBoStatus(1); //直播中
                } else {
                    bean.setZhiBoStatus(3); //无法播放
                }
            }
        }

        // The status is read from the bean when the tap happens, not captured at bind time; the
        // bind above has just set it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.itemClick(position, bean.getZhiBoStatus());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return zhiBoLists == null ? 0 : zhiBoLists.size();
    }

    private View getView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    public static class ZhiBoHolder extends RecyclerView.ViewHolder {

        ImageView ivImg;
        TextView tvTitle, tvTime, tvNum;
        /**
         * Status label whose text and background are replaced on every bind, so recycled rows
         * never keep an old state.
         */
        TextViewDrawable tvdStatus;

        public ZhiBoHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvdStatus = itemView.findViewById(R.id.tvd_status);
        }
    }

    /**
     * Receives the bind-time position and the status code from 0 to 3 that onBindViewHolder stored
     * in the bean.
     */
    public interface ItemClick {
        void itemClick(int position, int status);
    }
}
