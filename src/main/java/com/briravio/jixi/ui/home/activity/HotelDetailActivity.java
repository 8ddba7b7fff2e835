/*
 * Shows the details of one hotel passed in as a serialized bean. The screen has a swipeable
 * picture pager with a position counter, text fields, an optional video player, map navigation and
 * a confirm-then-dial phone action. initView reads the bean, fills the views and prepares the
 * player. initClick wires the listeners; the picture-click listener is attached only if initView
 * built the pager adapter. Playback is released in onStop, and onBackPressed lets the player
 * handle back first.
 */
package com.briravio.jixi.ui.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.customMedia.JZMediaIjk;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.imageloader.ImageLoader;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.MyJzvd;
import com.briravio.common.widget.dialog.ConfirmDialog;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.community.activity.ShowBigImgActivity;
import com.briravio.jixi.ui.home.adapter.ImgPagerAdapter;
import com.briravio.jixi.ui.home.bean.ScenicHotelBean;
import com.briravio.jixi.utils.NavigationUtil;

import java.util.ArrayList;

/***
 * 酒店详情页面
 */

public class HotelDetailActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.iv_back)
    ImageView ivBack;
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
    @BindView(R.id.video_player)
    MyJzvd videoPlayer;
    @BindView(R.id.iv_phone)
    ImageView ivTel;
    @BindView(R.id.iv_navigation)
    ImageView ivNavigation;

    private ImgPagerAdapter mImgAdapter;
    private ScenicHotelBean.ContentBean.RslistBean bean;
    private ArrayList<String> imgs = new ArrayList<>();
    private String[] points;
    private ImageLoader imageLoader;

    /**
     * The bean goes into the intent as a Serializable under "intent_param"; initView casts it back
     * to the same type.
     */
    public static void actionStar(Context mContext, ScenicHotelBean.ContentBean.RslistBean itemBean) {
        Intent intent = new Intent(mContext, HotelDetailActivity.class);
        intent.putExtra("intent_param", itemBean);
        ActivityUtils.startActivity(mContext, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // setMediaInterface is static, so the choice applies at the Jzvd class level rather than
        // only to this player.
        Jzvd.setMediaInterface(new JZMediaIjk());
        imageLoader = new GlideImageLoader();
        videoPlayer.setProgressVisible(true);
        videoPlayer.setFullscreenButtonVisible(true);
        bean = (ScenicHotelBean.ContentBean.RslistBean) getIntent().getSerializableExtra("intent_param");
        // With no bean, every field keeps its layout default, points stays null, and the
        // navigation click does nothing.
        if (null != bean) {
            // The longitudet field holds both coordinates as comma-separated text. For example,
            // "1.5,2.5" splits into {"1.5","2.5"}, which openMap receives as its two doubles in
            // that order.
            points = bean.getLongitudet().split(",");
            // imgs keeps the picture URLs for the full-size viewer, while the pager adapter is
            // given the bean's own list.
            if (!bean.getPictures().isEmpty()) {
                imgs.addAll(bean.getPictures());
                mImgAdapter = new ImgPagerAdapter(mContext, bean.getPictures());
                viewPager.setAdapter(mImgAdapter);
                // The counter starts at the first picture, e.g. "1/4张" for four pictures, and
                // onPageSelected updates it.
                tvIndex.setText("1/" + bean.getPictures().size() + "张");
            }
            tvScenicTitle.setText(bean.getTitle());
            tvAddress.setText("地址导航：" + bean.getScenicaddress());
            tvOpenTime.setText("营业时间：" + bean.getBusinesstime());
            tvPrice.setText("官方价格：" + bean.getOfficialprice());
            tvPhone.setText("联系电话：" + bean.getLtelephone());
            tvIntroduce.setText(bean.getScenicnote());
            // The player is made visible only for a non-empty video URL; otherwise it stays as the
            // layout leaves it.
            if (!StringUtils.isEmpty(bean.getVideo())) {
                videoPlayer.setVisibility(View.VISIBLE);
                if (!bean.getPictures().isEmpty()) {
                    imageLoader.displayImage(bean.getPictures().get(0), videoPlayer.thumbImageView);
                }
                // Saved progress for this URL is cleared and other players are released before
                // setUp, so playback begins from the start with one active player.
                JzvdStd.clearSavedProgress(mContext, bean.getVideo());
                Jzvd.releaseAllVideos();
                videoPlayer.setUp(new JZDataSource(bean.getVideo(), ""), Jzvd.SCREEN_WINDOW_NORMAL);
            }
        }
    }

    /**
     * 页面不可见时停止一切播放，防止页面切换时视频还在播放
     */
    @Override
    protected void onStop() {
        super.onStop();
        Jzvd.releaseAllVideos();
    }

    /**
     * 视频播放全屏，当全屏时拦截返回按键
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) return;
        super.onBackPressed();
    }

    @Override
    protected void initClick() {
        super.initClick();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                // index is zero-based, so the second page shows "2/N张".
                tvIndex.setText((index + 1) + "/" + bean.getPictures().size() + "张");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // mImgAdapter exists only when the bean had pictures, hence the null check; a tap opens
        // the full-size viewer over imgs at the tapped position.
        if (mImgAdapter != null) {
            mImgAdapter.setImgClick(new ImgPagerAdapter.ImgClick() {
                @Override
                public void imgClick(int position) {
                    ShowBigImgActivity.actionStar(mContext, imgs, position, false);
                }
            });
        }

        ivNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation needs at least two comma-separated pieces; a single value, or none,
                // skips opening the map.
                if (points != null && points.length > 1)
                    NavigationUtil.openMap(HotelDetailActivity.this, Double.parseDouble(points[0]), Double.parseDouble(points[1]), bean.getScenicaddress());
            }
        });
        ivTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing bean or an empty phone number shows a toast instead of the dialog.
                if (bean != null && !StringUtils.isEmpty(bean.getLtelephone())) {
                    showSureDialog(bean.getLtelephone());
                } else {
                    ToastUtils.showToast("联系方式为空");
                }
            }
        });
    }

    /**
     * Asks before dialing. The view with id negativeButton both dismisses the dialog and starts
     * the call, while positiveButton only dismisses it.
     */
    private void showSureDialog(String tel) {
        ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
        confirmDialog.setTxt("是否拨打" + tel + "?", "确认");
        confirmDialog.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
                call(tel);
            }
        });
        confirmDialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * ACTION_CALL dials directly, so the CALL_PHONE permission is requested first; a denial only
     * shows a toast.
     */
    private void call(String phone) {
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
