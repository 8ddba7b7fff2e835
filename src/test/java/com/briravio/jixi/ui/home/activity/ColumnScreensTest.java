/*
 * Checks the column screens against the test server, reusing ListScreensTest's open, extras, root
 * and HOST helpers. Each test launches one screen with the title and URL extras that a column
 * entry would pass, then reads what it shows. pageRows takes a fragment by its index in the
 * support fragment manager and scrolls that fragment's rv_data list to collect the text of every
 * row. The before method also clears the player library's static first-floor player, as
 * ListScreensTest does.
 */
package com.briravio.jixi.ui.home.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.ui.rmedia.fragment.NewsPaperFragment;
import com.briravio.jixi.ui.rmedia.fragment.WeChatFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static com.briravio.jixi.ui.home.HomeViews.find;
import static com.briravio.jixi.ui.home.HomeViews.scrollTexts;
import static com.briravio.jixi.ui.home.HomeViews.tap;
import static com.briravio.jixi.ui.home.HomeViews.texts;
import static com.briravio.jixi.ui.home.activity.ListScreensTest.HOST;
import static com.briravio.jixi.ui.home.activity.ListScreensTest.open;
import static com.briravio.jixi.ui.home.activity.ListScreensTest.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Column screens opened from the home column grid and entrances: the column with sub-tabs, the
 * URL news list and the newspaper / WeChat column.
 */
@RunWith(RobolectricTestRunner.class)
public class ColumnScreensTest {

    @Before
    public void start() {
        AppTestSupport.startServer();
        cn.jzvd.JzvdMgr.setFirstFloor(null);
    }

    /**
     * The index counts fragments in the manager's list; page 1 is read only after its tab has been
     * tapped and given time to load.
     */
    private static List<String> pageRows(androidx.fragment.app.FragmentActivity activity, int index) {
        View page = activity.getSupportFragmentManager().getFragments().get(index).getView();
        return scrollTexts((RecyclerView) page.findViewById(R.id.rv_data));
    }

    @Test
    public void columnWithSubTabsListsEachTab() throws InterruptedException {
        // For this URL the server returns two sub-columns, and the screen makes each one both a
        // tab and a page.
        ZzListActivity activity = open(ZzListActivity.class, ListScreensTest.extras("自在专栏", "apps/index.php?id=lanmu&cate=zz"));
        assertEquals(List.of("子栏目一", "子栏目二"), texts(activity.findViewById(R.id.title_tab)));
        assertTrue(pageRows(activity, 0).containsAll(List.of("子栏目一：老街记忆", "子栏目一：河畔漫步")));
        // Tapping the second tab triggers loading of its page, and the idle that follows lets that
        // page fetch its rows.
        tap(activity.findViewById(R.id.title_tab), "子栏目二");
        AppTestSupport.idle(Duration.ofSeconds(1));
        assertTrue(pageRows(activity, 1).contains("子栏目二：田园时光"));
    }

    @Test
    public void urlNewsListShowsTheListUnderItsTitle() throws InterruptedException {
        // INTENT_PARAM1 carries the title here and INTENT_PARAM2 the full list URL, unlike the
        // keys used by extras.
        CyjxListActivity activity = open(CyjxListActivity.class, new Intent().putExtra(Constant.INTENT_PARAM1, "田园")
                .putExtra(Constant.INTENT_PARAM2, HOST + "apps/index.php?id=news&cate=zz2"));
        find(root(activity), "田园");
        // subList(0, 1) checks only the first row, leaving any later rows out of the assertion.
        assertEquals(List.of("子栏目二：田园时光"), pageRows(activity, 0).subList(0, 1));
    }

    @Test
    public void newspaperOrWeChatColumnByType() throws InterruptedException {
        // INTENT_PARAM2 picks the page type: 0 gives the newspaper fragment and 1 the WeChat
        // fragment.
        PaperWeChatActivity paper = open(PaperWeChatActivity.class, ListScreensTest.extras("数字报", "apps/index.php?id=newspaper&cate=paper")
                .putExtra(Constant.INTENT_PARAM2, 0));
        find(root(paper), "数字报");
        assertTrue(paper.getSupportFragmentManager().getFragments().get(0) instanceof NewsPaperFragment);
        PaperWeChatActivity weChat = open(PaperWeChatActivity.class, ListScreensTest.extras("微信精选", "apps/index.php?id=wechat&cate=wechat")
                .putExtra(Constant.INTENT_PARAM2, 1));
        assertTrue(weChat.getSupportFragmentManager().getFragments().get(0) instanceof WeChatFragment);
        // The assertion message prints every text found, so a failure shows what was on the
        // screen.
        assertTrue(texts(root(weChat)).toString(), texts(root(weChat)).contains("精选：读书分享"));
    }

    @Test
    public void columnWithoutSubTabsShowsItsEmptyView() throws InterruptedException {
        // This URL yields a plain news list without sub-columns, so the screen has no tabs to
        // build.
        ZzListActivity activity = open(ZzListActivity.class, ListScreensTest.extras("田园", HOST + "apps/index.php?id=news&cate=zz2"));
        View view = activity.findViewById(R.id.title_tab);
        // Climbs the parents from the tab strip to the enclosing LoadingLayout, whose status tells
        // what the screen is showing.
        while (!(view instanceof com.briravio.common.widget.LoadingLayout)) {
            view = (View) view.getParent();
        }
        assertEquals(com.briravio.common.widget.LoadingLayout.EMPTY, ((com.briravio.common.widget.LoadingLayout) view).getLoadinStatus());
    }
}
