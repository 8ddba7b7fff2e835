package com.briravio.jixi.ui.community.activity;

import android.content.Context;
import android.content.Intent;

import com.briravio.jixi.ui.community.bean.TopicListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 发布小视频: the post composer of UploadPaiKeActivity, opened from the small-video feed with that
 * feed's topics, so a post lands under a small-video topic.
 */
public class UploadVideoActivity extends UploadPaiKeActivity {

    public static void actionStar(Context context, List<TopicListBean.ContentBean.SublistBean> content) {
        Intent intent = new Intent(context, UploadVideoActivity.class);
        intent.putExtra("intent_param", (Serializable) content);
        context.startActivity(intent);
    }
}
