/*
 * Lays out newspaper covers as fixed-ratio cards, each sized to a third of the screen width less
 * margins, showing the cover thumbnail and title. Tapping a card opens PDFActivity with the
 * paper's title and PDF address as extras.
 */
package com.briravio.jixi.ui.rmedia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DensityUtil;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.PDFActivity;
import com.briravio.jixi.ui.rmedia.bean.NewsPaperBean;

import java.util.List;

public class NewsPaperAdapter extends BaseQuickAdapter<NewsPaperBean, BaseViewHolder> {

    GlideImageLoader imageLoader = new GlideImageLoader();
    private Context mContext;

    public NewsPaperAdapter(Context context,@Nullable List<NewsPaperBean> data) {
        super(R.layout.layout_news_paper_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewsPaperBean item) {
        helper.setText(R.id.tv_title,item.getTitle());

        CardView cardView = helper.getView(R.id.cardview);
        // Width is a third of the screen minus two 10dp margins. With dip2px turning 10dp into
        // 30px, a 1080px-wide screen gives 360 - 60 = 300px.
        int width = DensityUtil.screenWidth(mContext)/3 -
                DensityUtil.dip2px(mContext,10)*2;

        // Height keeps the cover's 190:274 ratio. The float division avoids integer truncation
        // before the multiply, and the cast drops the fraction.
        int height = (int)(width/190f*274);
        ViewGroup.LayoutParams params = cardView.getLayoutParams();
        // The 300px example gives a 300 wide by 432 tall card.
        params.width = width;
        params.height = height;
        cardView.setLayoutParams(params);

        ImageView ivNewsPaper = helper.getView(R.id.iv_news_paper);
        imageLoader.displayImage(item.getThumb(),ivNewsPaper);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two extra keys are spelled exactly as given, one in upper case and one in
                // lower case, so any reader of this intent must use the same strings.
                Intent intent = new Intent(mContext, PDFActivity.class)
                        .putExtra("PDF_TITLE",item.getTitle())
                        .putExtra("pdf_url",item.getBaozhipdf());
                ActivityUtils.startActivity(mContext,intent);
            }
        });
    }
}
