/*
 * Lists short video news items, each with a MyJzvd player whose thumbnail, title and video URL are
 * set per row; the URL is the one the application's proxy returns. When a player enters the
 * preparing state, the row hides its hits and time labels, reports a view to the server through
 * addReadNum, and notifies the ClickPlay listener if one is set. When it returns to the normal
 * state, the labels are shown again. addReadNum writes the server's returned count into the same
 * holder.
 */
package com.briravio.jixi.ui.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.widget.MyJzvd;
import com.briravio.jixi.R;
import com.briravio.jixi.base.MyApplication;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.home.bean.NewslistBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class WSPAdapter extends BaseQuickAdapter<NewslistBean, BaseViewHolder> {
    private Context context;
    GlideImageLoader imageLoader;
    /**
     * Optional; while it is null, play events are not forwarded.
     */
    private ClickPlay clickPlay;

    public WSPAdapter(Context context, @Nullable List<NewslistBean> data) {
        super(R.layout.item_wsp, data);
        this.context = context;
        imageLoader = new GlideImageLoader();
    }

    public void setClickPlay(ClickPlay clickPlay) {
        this.clickPlay = clickPlay;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewslistBean item) {
        int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_cate, item.getCate_name());
        TextView tvHits = helper.getView(R.id.tv_read_hits);
        TextView tvTime = helper.getView(R.id.tv_time);
        // A hit count equal to the string 0 shows blank, and any other value gets the 次 suffix, so
        // 12 becomes 12次.
        tvHits.setText("0".equals(item.getHits()) ? "" : item.getHits() + "次");
        tvHits.setVisibility(View.VISIBLE);
        // dateline is parsed as seconds and multiplied by 1000 to get milliseconds; a non-numeric
        // value throws NumberFormatException during the bind.
        helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(item.getDateline()) * 1000));
        MyJzvd jzvdStd = helper.getView(R.id.video_player);
        jzvdStd.setFullscreenButtonVisible(true);
        imageLoader.displayImageCenterCrope(item.getThumb(), jzvdStd.thumbImageView);
        String proxyUrl = MyApplication.getProxy(mContext).getProxyUrl(item.getVideo());
        jzvdStd.setPlayCallback(new MyJzvd.PlayCallback() {
            @Override
            public void onStatePreparing() {
                tvHits.setVisibility(View.GONE);
                tvTime.setVisibility(View.GONE);
                // The hit is reported when playback starts preparing, not when the row is shown.
                addReadNum(item.getId(), helper);
                if (clickPlay != null) {
                    clickPlay.clickPlay(item.getId(), item.getViewingTime());
                }
            }

            @Override
            public void onStateNormal() {
                tvHits.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.VISIBLE);
            }
        });
        jzvdStd.setUp(proxyUrl, item.getTitle(), MyJzvd.SCREEN_WINDOW_NORMAL);
        // Share taps reach the host through BaseQuickAdapter's child click listener.
        helper.addOnClickListener(R.id.iv_to_share);
    }

    /**
     * Sends c=content, f=addhits and the item id as request parameters; on success the response's
     * content field is read as an int and shown as the new count.
     */
    private void addReadNum(String id, BaseViewHolder helper) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("c", "content");
        paramMap.put("f", "addhits");
        paramMap.put("id", id);
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                Log.i("ZTFragment", "object>>: " + object.toJSONString());
                // fastjson's getIntValue gives 0 when content is absent, so the label would read
                // 0次.
                helper.setText(R.id.tv_read_hits, object.getIntValue("content") + "次");
            }

            @Override
            protected void onFail(String errorMsg) {
                // Failure is left to BaseCallBack's default handling, and the label keeps its
                // current text.
                super.onFail(errorMsg);
            }
        });
    }

    public interface ClickPlay {
        /**
         * Receives the id of the item that started preparing and its viewingTime, passed along
         * unchanged.
         */
        void clickPlay(String id, int viewingTime);
    }
}
