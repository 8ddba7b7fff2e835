/*
 * actionStar packs the path list, the start index and the delete flag into the Intent; initView
 * reads them back, builds the pager adapter over the same imgs list and keeps the i/N label in
 * step through showIndex. The adapter and this activity share one ArrayList, so a delete removes
 * from it directly and then notifies the adapter.
 */
package com.briravio.jixi.ui.community.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.ui.community.adapter.ImgShowPageAdapter;
import com.briravio.jixi.ui.community.bean.DeleteImgMsg;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Full-screen pictures, from the tapped one on, with "i/N"; a tap on a picture closes the screen.
 * Opened with canDelete for the pictures picked for a post (local files): "删除" takes the shown
 * one out and posts a DeleteImgMsg with its path.
 */
public class ShowBigImgActivity extends BaseActivity {
    private ViewPager viewPager;
    private TextView tvIndex;
    /**
     * Same list object handed to the adapter; removals made here are what the adapter sees after
     * it is notified.
     */
    private ArrayList<String> imgs;
    private ImgShowPageAdapter adapter;

    /**
     * index is the starting page; ViewPager.setCurrentItem clamps an index outside the list to the
     * nearest page.
     */
    public static void actionStar(Context context, ArrayList<String> imgs, int index, boolean canDelete) {
        Intent intent = new Intent(context, ShowBigImgActivity.class);
        intent.putExtra("intent_param", imgs);
        intent.putExtra(Constant.INTENT_PARAM1, index);
        intent.putExtra(Constant.INTENT_PARAM2, canDelete);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_big_img;
    }

    @Override
    protected void initView() {
        super.initView();
        // Read under the literal key "intent_param", which must match the key written in
        // actionStar.
        imgs = getIntent().getStringArrayListExtra("intent_param");
        boolean canDelete = getIntent().getBooleanExtra(Constant.INTENT_PARAM2, false);
        viewPager = findViewById(R.id.vp_big_img);
        tvIndex = findViewById(R.id.tv_img_index);
        TextView tvDelete = findViewById(R.id.tv_delete);
        tvDelete.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        adapter = new ImgShowPageAdapter(mContext, imgs, canDelete);
        adapter.setImgClickBack(new ImgShowPageAdapter.ImgClickBack() {
            @Override
            public void imgClick() {
                finish();
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        // For a start index of 0 the page does not change and onPageSelected does not fire, so
        // showIndex is also called explicitly.
        viewPager.setCurrentItem(getIntent().getIntExtra(Constant.INTENT_PARAM1, 0));
        showIndex();
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with 3 pictures and page index 1 shown, the path at index 1 is removed
                // and posted; the pager then holds 2 pictures and the label is rebuilt from the
                // new current item.
                String uri = imgs.remove(viewPager.getCurrentItem());
                EventBus.getDefault().post(new DeleteImgMsg(uri));
                // Removing the last picture closes the screen rather than leaving an empty pager.
                if (imgs.isEmpty()) {
                    finish();
                    return;
                }
                adapter.notifyDataSetChanged();
                showIndex();
            }
        });
    }

    private void showIndex() {
        // Pages are counted from 0, the label from 1: page 0 of 4 pictures reads 1/4.
        tvIndex.setText((viewPager.getCurrentItem() + 1) + "/" + imgs.size());
    }
}
