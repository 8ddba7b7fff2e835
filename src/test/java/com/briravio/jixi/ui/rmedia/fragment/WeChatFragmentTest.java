package com.briravio.jixi.ui.rmedia.fragment;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.base.WebviewActivity;
import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.ui.home.activity.PaperWeChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The WeChat digest lists each issue's articles under its date; a tap opens the article's page. */
@RunWith(RobolectricTestRunner.class)
public class WeChatFragmentTest {

    @Test
    public void listsTheDigestAndOpensAnArticle() throws Exception {
        AppTestSupport.startServer();
        // Opened as the home list's column "微信精选" opens it.
        PaperWeChatActivity host = Robolectric.buildActivity(PaperWeChatActivity.class, new Intent()
                .putExtra("intent_param", "微信精选")
                .putExtra(Constant.INTENT_PARAM1, "apps/index.php?id=wechat&cate=wechat")
                .putExtra(Constant.INTENT_PARAM2, 1)).setup().get();
        AppTestSupport.idle(Duration.ofSeconds(2));
        RecyclerView list = host.findViewById(R.id.rv_data);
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
        AppTestSupport.idle(Duration.ofMillis(300));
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
