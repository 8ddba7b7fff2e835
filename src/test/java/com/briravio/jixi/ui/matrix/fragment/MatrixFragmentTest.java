package com.briravio.jixi.ui.matrix.fragment;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.matrix.activity.MatrixDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The matrix page lists the followable accounts; a tap opens the account's page with its news. */
@RunWith(RobolectricTestRunner.class)
public class MatrixFragmentTest {

    @Test
    public void listsTheAccountsAndOpensOneWithItsNews() throws Exception {
        AppTestSupport.startServer();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MatrixFragment fragment = new MatrixFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppTestSupport.idle(Duration.ofSeconds(2));

        RecyclerView list = fragment.mRvData;
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("示例融媒号", text(list, 0, R.id.tv_title));
        assertEquals("关注", text(list, 0, R.id.tv_focus));
        assertEquals("示例文旅号", text(list, 2, R.id.tv_title));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MatrixDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("21", next.getStringExtra("id"));
        assertEquals("0", next.getStringExtra("focusOn"));

        MatrixDetailsActivity details = Robolectric.buildActivity(MatrixDetailsActivity.class, next).setup().get();
        AppTestSupport.idle(Duration.ofSeconds(2));
        assertEquals(2, details.mRvData.getAdapter().getItemCount());
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
