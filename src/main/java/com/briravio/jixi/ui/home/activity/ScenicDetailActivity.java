/*
 * Shows the details of one scenic spot handed over in the launching intent: a swipeable photo
 * pager with a "current/total" counter, text fields, a level badge, an optional list of related
 * items, a map navigation button and a call button. initView reads the spot from the intent, fills
 * the views and builds the adapters. initClick then attaches the listeners, and the photo click
 * hookup only happens if initView has already created the photo adapter. Tapping the phone icon
 * leads to showSureDialog, then call, then a permission request, and only then the dial intent.
 */
package com.briravio.jixi.ui.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.dialog.ConfirmDialog;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.community.activity.ShowBigImgActivity;
import com.briravio.jixi.ui.home.adapter.ImgPagerAdapter;
import com.briravio.jixi.ui.home.adapter.ScenicRouteItemAdapter;
import com.briravio.jixi.ui.home.bean.ScenicListBean;
import com.briravio.jixi.utils.NavigationUtil;

import java.util.ArrayList;

/**
 * 景区详情页
 */
public class ScenicDetailActivity extends BaseActivity {
    /**
     * Stays null when the spot has no pictures, so initClick has to check it before attaching the
     * click handler.
     */
    private ImgPagerAdapter mImgAdapter;
    /**
     * Holds the spot's picture list for the full-screen image viewer, which receives it together
     * with the tapped position.
     */
    private ArrayList<String> imgs = new ArrayList<>();
    private ScenicRouteItemAdapter itemAdapter;

    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.tv_scenic_title)
    TextView tvScenicTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_open_time)
    TextView tvOpenTime;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_scenic_level)
    ImageView ivLevel;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.iv_navigation)
    ImageView ivNavigation;
    @BindView(R.id.iv_phone)
    ImageView ivTel;

    /**
     * Filled in initView by splitting the coordinate string on commas; the first part and the
     * second part are passed to openMap in that order.
     */
    private String[] points; //经度和纬度
    private ScenicListBean.ContentBean.RslistBean bean;

    /**
     * Puts the item under the "intent_param" key, and initView reads it back with
     * getSerializableExtra under the same key.
     */
    public static void actionStar(Context context, ScenicListBean.ContentBean.RslistBean item) {
        Intent intent = new Intent(context, ScenicDetailActivity.class);
        intent.putExtra("intent_param", item);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scenic_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // When the extra is missing, bean is null and every view keeps its layout defaults; points
        // also stays null, so navigation does nothing.
        bean = (ScenicListBean.ContentBean.RslistBean) getIntent().getSerializableExtra("intent_param");
        rv.setLayoutManager(new LinearLayoutManager(this));
        if (bean != null) {
            // A string with no comma gives a single part, and the navigation click then ignores it
            // because it needs at least two parts.
            points = bean.getLongitudet().split(",");
            // With an empty picture list no adapter is set, and the counter keeps whatever text
            // the layout gives it.
            if (!bean.getPictures().isEmpty()) {
                imgs.addAll(bean.getPictures());
                mImgAdapter = new ImgPagerAdapter(mContext, bean.getPictures());
                viewPager.setAdapter(mImgAdapter);
                //1/3张
                tvIndex.setText("1/" + bean.getPictures().size() + "张");
            }
            tvScenicTitle.setText(bean.getTitle());
            tvAddress.setText("景区地址：" + bean.getScenicaddress());
            tvOpenTime.setText("营业时间：" + bean.getBusinesstime());
            tvPrice.setText("官方价格：" + bean.getOfficialprice());

            // Only the values "5A" to "2A" pick a badge; any other value, including null, leaves
            // the badge image unchanged.
            if ("5A".equals(bean.getScenicji())) {
                ivLevel.setImageResource(R.mipmap.icon_level_5a);
            } else if ("4A".equals(bean.getScenicji())) {
                ivLevel.setImageResource(R.mipmap.icon_level_4a);
            } else if ("3A".equals(bean.getScenicji())) {
                ivLevel.setImageResource(R.mipmap.icon_level_3a);
            } else if ("2A".equals(bean.getScenicji())) {
                ivLevel.setImageResource(R.mipmap.icon_level_2a);
            }
            tvPhone.setText("联系电话：" + bean.getLtelephone());
            tvIntroduce.setText(bean.getScenicnote());

            // The recommend section is made visible only when the related list is present and not
            // empty.
            if (bean.getRelevancecon() != null) {
                if (!bean.getRelevancecon().isEmpty()) {
                    llRecommend.setVisibility(View.VISIBLE);
                    itemAdapter = new ScenicRouteItemAdapter(ScenicDetailActivity.this, bean.getRelevancecon());
                    rv.setAdapter(itemAdapter);
                    itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Opens the tapped related item's title and url in the web view, with
                            // the "ishow" extra set to "no".
                            ActivityUtils.startActivity(mContext,
                                    new Intent(mContext, WebviewActivity.class).putExtra("ishow", "no").putExtra("title", bean.getRelevancecon().get(position).getTitle()).putExtra("url", bean.getRelevancecon().get(position).getUrl()));
                        }
                    });
                }
            }
        }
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
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so swiping to the third of five pictures shows "3/5张".
                tvIndex.setText((position + 1) + "/" + bean.getPictures().size() + "张");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // 没有图片时不会创建图片适配器
        if (mImgAdapter != null) {
            mImgAdapter.setImgClick(new ImgPagerAdapter.ImgClick() {
                @Override
                public void imgClick(int position) {
                    // Opens the full-screen viewer on the same picture list, starting at the
                    // tapped page.
                    ShowBigImgActivity.actionStar(mContext, imgs, position, false);
                }
            });
        }

        ivNavigation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // points is null when no spot was passed in, and it has only one part when the
                // coordinate string has no comma; navigation is skipped in both cases.
                if (points != null) {
                    if (points.length > 1) {
                        NavigationUtil.openMap(ScenicDetailActivity.this, Double.parseDouble(points[0]), Double.parseDouble(points[1]), bean.getScenicaddress());
                    }
                }
            }
        });


        //拨打电话，二次确认
        ivTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or empty phone number shows a toast instead of the confirmation
                // dialog.
                if (bean != null && !StringUtils.isEmpty(bean.getLtelephone())) {
                    showSureDialog(bean.getLtelephone());
                } else ToastUtils.showToast("联系方式为空");
            }
        });
    }

    /**
     * Builds a confirmation dialog that shows the number and only dials once the user taps
     * through.
     */
    private void showSureDialog(final String tel) {
        final ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setTxt("是否拨打" + tel + "?", "确认");
        // The view with id negativeButton is the one that places the call; positiveButton only
        // closes the dialog.
        dialog.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                call(tel);
            }
        });
        dialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void call(String phone) {
        // ACTION_CALL dials right away and needs CALL_PHONE, so the intent is only started once
        // that permission is granted; if it is denied, a toast is shown instead.
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                startActivity(intent);
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                ToastUtils.showToast("请打开电话权限");
            }
        }, Manifest.permission.CALL_PHONE);
    }
}
