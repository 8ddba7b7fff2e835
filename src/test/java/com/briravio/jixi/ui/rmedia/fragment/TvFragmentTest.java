/*
 * Opens the second programme in the TV list through MediaSteps.open, then checks that
 * TvDetailsActivity shows the same title and that the date line ends with the station name.
 */
package com.briravio.jixi.ui.rmedia.fragment;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.rmedia.MediaSteps;
import com.briravio.jixi.ui.rmedia.activity.TvDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The TV grid lists the programmes; a tap plays the programme in TvDetailsActivity. */
@RunWith(RobolectricTestRunner.class)
public class TvFragmentTest {

    @Test
    public void opensAProgramme() throws Exception {
        AppTestSupport.startServer();
        TvFragment fragment = new TvFragment();
        FragmentActivity host = MediaSteps.host(fragment);
        RecyclerView list = fragment.mRvData;
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1, the second row, is used, so a screen that always opened the first programme
        // would fail the title check.
        String title = ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title)).getText().toString();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        TvDetailsActivity details = MediaSteps.open(host, TvDetailsActivity.class);
        assertEquals(title, ((TextView) details.findViewById(R.id.tv_news_title)).getText().toString());
        // The regex ".* " is greedy and removes everything up to the last space, so "a b 示例电视台"
        // becomes "示例电视台".
        assertEquals("示例电视台", ((TextView) details.findViewById(R.id.tv_news_date)).getText().toString().replaceAll(".* ", ""));
    }
}
