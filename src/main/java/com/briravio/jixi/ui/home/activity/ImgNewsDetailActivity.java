/*
 * Shows a swipeable set of news pictures, each with its own caption, from a list passed in the
 * intent. initView copies every picture path into imgs for the pager adapter and shows the first
 * caption and a "- i/n -" counter. Page changes update both from imgList. Tapping a picture
 * toggles the back button and bottom caption bar in and out with animations, tracked by
 * isShowBottom.
 */
package com.briravio.jixi.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.community.adapter.ImgShowPageAdapter;
import com.briravio.jixi.ui.home.bean.ImageNewsBean;
import com.briravio.jixi.utils.AnimationUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImgNewsDetailActivity extends BaseActivity {
    @BindView(R.id.viewpager_imgs)
    ViewPager viewPager;//图片容器
    @BindView(R.id.tv_img_content)
    TextView tvImgContent;
    @BindView(R.id.tv_inditor)
    TextView tvInditor;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_title_back)
    ImageView ivBack;

    private List<ImageNewsBean> imgList;
    private ImgShowPageAdapter imgShowPageAdapter;//图片展示adapter
    private List<String> imgs = new ArrayList<>();
    /**
     * True while the back button and bottom bar are on screen; each picture tap flips it and picks
     * the matching animation pair.
     */
    boolean isShowBottom = true;

    public static void actionStar(Context mContext, List<ImageNewsBean> bean) {
        Intent intent = new Intent(mContext, ImgNewsDetailActivity.class);
        // The list is cast to Serializable for the extra, so the passed List implementation must
        // be serializable, such as ArrayList.
        intent.putExtra("intent_param", (Serializable) bean);
        ActivityUtils.startActivity(mContext, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img_news_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        imgList = (List<ImageNewsBean>) getIntent().getSerializableExtra("intent_param");
        // A null or empty list returns early and leaves the adapter null, so initClick attaches no
        // tap listener and the pager gets no adapter.
        if (imgList == null || imgList.isEmpty()) return;
        // imgs holds the paths in imgList order, so pager position i matches imgList entry i for
        // its caption.
        for (int i = 0; i < imgList.size(); i++) {
            imgs.add(imgList.get(i).getImgPath());
        }
        tvImgContent.setText(imgList.get(0).getImgContent());
        // For example, three pictures start the counter at "- 1/3 -".
        tvInditor.setText("- 1/" + imgList.size() + " -");
        imgShowPageAdapter = new ImgShowPageAdapter(mContext, imgs, false);
        viewPager.setAdapter(imgShowPageAdapter);
    }

    @Override
    protected void initClick() {
        super.initClick();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (imgShowPageAdapter != null) {
            imgShowPageAdapter.setImgClickBack(new ImgShowPageAdapter.ImgClickBack() {
                @Override
                public void imgClick() {
                    if (isShowBottom) {
                        isShowBottom = false;
                        // Hiding moves the back button up and the bottom bar down; the else branch
                        // runs the reverse animations to bring them back.
                        AnimationUtil.animationToUp(ivBack);
                        AnimationUtil.animationToDown(llBottom);
                    } else {
                        isShowBottom = true;
                        AnimationUtil.animationUpReverse(ivBack);
                        AnimationUtil.animationDownReverse(llBottom);
                    }
                }
            });
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tvImgContent.setText(imgList.get(position).getImgContent());
                tvInditor.setText("- " + (position + 1) + "/" + imgList.size() + " -");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
