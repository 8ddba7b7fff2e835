/*
 * Lists service categories in a vertical RecyclerView, each row a title plus a four-column grid of
 * entries, with an optional header view at position 0. While a header is set, every adapter
 * position is shifted by one: getItemCount adds it, getItemViewType reports it at 0, and
 * getRealPosition subtracts it to index dataList. Each bound category gets a fresh ColumnAdapter,
 * whose item click opens a web page, a WeChat mini program or JXPlayActivity depending on which
 * field of the entry is filled.
 */
package com.briravio.jixi.ui.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.discover.activity.JXPlayActivity;
import com.briravio.jixi.ui.discover.bean.ServiceBean;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class DiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * ITEM_HEADER is the header view type and ITEM_CATE a category row.
     */
    public static final int ITEM_HEADER = 1;
    public static final int ITEM_CATE = 2;
    /**
     * Null means there is no header; every counting and position method branches on this.
     */
    public View mHeaderView;
    private Context mContext;
    private List<ServiceBean> dataList;
    private ItemClickBack itemClickBack;


    public DiscoverAdapter(Context context, List<ServiceBean> dataList) {
        mContext = context;
        this.dataList = dataList;
    }

    public void setItemClickBack(ItemClickBack itemClickBack) {
        this.itemClickBack = itemClickBack;
    }

    /**
     * Notifies an insertion at 0 so that the existing rows shift down by one.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * The header holder wraps mHeaderView itself; the holder's constructor recognises it by
     * identity and skips the title and grid lookup.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_HEADER) {
            return new DiscoverItemHolder(mHeaderView);
        }
        View view = getView(parent, R.layout.layout_discover_item);
        DiscoverItemHolder discoverItemHolder = new DiscoverItemHolder(view);
        return discoverItemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == ITEM_HEADER) {
            return;
        }

        // With a header, layout position 3 maps to dataList index 2; without one, the position is
        // used as it is.
        int pos = getRealPosition(viewHolder);
        if (viewHolder instanceof DiscoverItemHolder) {
            DiscoverItemHolder holder = (DiscoverItemHolder) viewHolder;
            ServiceBean bean = dataList.get(pos);
            try {
                holder.tvItemTitle.setText(bean.getCatetitle());
                List<ServiceBean.ListBean> columns = bean.getList();
                // A new ColumnAdapter is built on every bind, so a recycled row's grid always
                // shows the current category's list.
                ColumnAdapter adapter = new ColumnAdapter(columns);
                holder.recyclerView.setAdapter(adapter);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 返回数据条数
     */
    @Override
    public int getItemCount() {
        // With a header and 5 categories this returns 6.
        return mHeaderView == null ? dataList.size() : dataList.size() + 1;
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    /**
     * Returns ITEM_HEADER only for position 0 while a header is set; every other position is a
     * category row.
     */
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return ITEM_CATE;
        }
        if (position == 0) {
            return ITEM_HEADER;
        }
        return ITEM_CATE;
    }

    /**
     * attachToRoot is false so that the RecyclerView attaches the inflated row itself, while
     * parent still supplies the layout params.
     */
    private View getView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    /**
     * An inner class, so its click handlers can use the outer mContext to start activities and
     * create the WeChat API.
     */
    public class ColumnAdapter extends BaseQuickAdapter<ServiceBean.ListBean, BaseViewHolder> {
        private GlideImageLoader imageLoader;

        public ColumnAdapter(List<ServiceBean.ListBean> data) {
            super(R.layout.layout_discover_content_item, data);
            imageLoader = new GlideImageLoader();
        }

        @Override
        protected void convert(BaseViewHolder helper, final ServiceBean.ListBean bean) {
            LogUtils.d(bean);
            helper.setText(R.id.tv_title, bean.getTitle());
            ImageView ivIcon = helper.getView(R.id.iv_icon);
            imageLoader.displayImage(bean.getThumb(), ivIcon);
            // Checks run in order: a non-empty outlink wins, then comid, then identifierdate; an
            // entry with all three empty does nothing on click.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils.isEmpty(bean.getOutlink())) {
                        // WebviewActivity receives the entry title under "title" and the link
                        // under "url".
                        ActivityUtils.startActivity(mContext, new Intent(mContext, WebviewActivity.class)
                                .putExtra("title", bean.getTitle())
                                .putExtra("url", bean.getOutlink()));
                    } else if (!StringUtils.isEmpty(bean.getComid())) {
                        String appId = "YOUR_WECHAT_APP_ID";
                        // The comid is passed as the mini program user name, and the release build
                        // type is requested.
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId);
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = bean.getComid(); // 填小程序原始id
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                        api.sendReq(req);
                    } else if (!StringUtils.isEmpty(bean.getIdentifierdate())) {
                        // identifierdate is passed as the URL that JXPlayActivity hands to
                        // NewMediaApi.getList.
                        JXPlayActivity.actionStar(mContext, bean.getTitle(), bean.getIdentifierdate());
                    }
                }
            });
        }
    }

    public interface ItemClickBack {
        void itemClick(int position);
    }

    /**
     * Serves both the header and the category rows.
     */
    public class DiscoverItemHolder extends RecyclerView.ViewHolder {

        private TextView tvItemTitle;
        private RecyclerView recyclerView;

        public DiscoverItemHolder(View view) {
            super(view);
            // The header has no title or grid to set up, so its fields stay null. That is why
            // onBindViewHolder must return for ITEM_HEADER before touching them.
            if (view == mHeaderView) {
                return;
            }
            tvItemTitle = view.findViewById(R.id.tv_title);
            recyclerView = view.findViewById(R.id.rv_data);
            // Four columns per grid row; nested scrolling is turned off so that the inner grid
            // does not take part in it and the outer list handles scrolling.
            GridLayoutManager layout = new GridLayoutManager(mContext, 4);
            recyclerView.setLayoutManager(layout);
            recyclerView.setNestedScrollingEnabled(false);
        }
    }
}
