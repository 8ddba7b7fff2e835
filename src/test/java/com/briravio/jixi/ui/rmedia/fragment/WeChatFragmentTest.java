package com.briravio.jixi.ui.rmedia.fragment;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.base.WebviewActivity;
import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.rmedia.MediaSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The WeChat digest lists each issue's articles under its date; a tap opens the article's page. */
@RunWith(RobolectricTestRunner.class)
public class WeChatFragmentTest {

    @Test
    public void listsTheDigestAndOpensAnArticle() throws Exception {
        AppTestSupport.startServer();
        WeChatFragment fragment = WeChatFragment.newInstance("http://www.media-portal.example/apps/index.php?id=wechat&cate=wechat");
        FragmentActivity host = MediaSteps.host(fragment);
        RecyclerView list = fragment.mRvData;
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView articles = null;
        for (int i = 0; i < 2; i++) {
            RecyclerView inner = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rv_data);
            if (inner.getAdapter().getItemCount() == 2) {
                articles = inner;
            }
        }
        // A rebind of the reused inner list keeps one divider.
        list.getAdapter().notifyDataSetChanged();
        AppTestSupport.idle(java.time.Duration.ofMillis(300));
        assertEquals(1, articles.getItemDecorationCount());
        // The first article is the top story (big picture); the others carry source and date.
        TextView from = articles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_from);
        assertEquals("示例公众号", from.getText().toString());
        articles.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("精选：美食地图", next.getStringExtra("title"));
        assertTrue(next.getStringExtra("url").contains("c=show&id=201"));
        assertEquals(0, next.getIntExtra("shareType", -1));
    }
}
