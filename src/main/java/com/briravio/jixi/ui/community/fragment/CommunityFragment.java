/*
 * Switches between two child fragments inside one content frame, driven by taps on two tab
 * headers. Each tap calls changeFragment, which in one transaction hides every child already
 * created, resets both headers, then shows the chosen child (adding it on first use) and marks its
 * header in bold with its indicator line. The two child fields act as the record of which children
 * are already in the container. The tags used when adding must match the ones initView looks up
 * after recreation.
 */
package com.briravio.jixi.ui.community.fragment;

import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.briravio.common.base.LazyLoadFragment;
import com.briravio.jixi.R;

public class CommunityFragment extends LazyLoadFragment {

    @BindView(R.id.rl_disclose)
    RelativeLayout rlDisclose;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.line_indicator1)
    View indicator1;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.line_indicator2)
    View indicator2;
    @BindView(R.id.rl_small_video)
    RelativeLayout rlSmallVideo;
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    /**
     * Null until the second tab is first chosen or a tagged child is recovered. Once set,
     * changeFragment only shows this child and never adds it again.
     */
    private SmallVideoFragment svFragment;

    private GogoTalkFragment gtFragment;

    @Override
    protected int setContentView() {
        return R.layout.fragment_community;
    }

    @Override
    protected void initView(View view) {
        // Children restored with a recreated tab are taken back, so none is added twice. Opens on
        // the first tab so the content area starts with a child shown.
        gtFragment = (GogoTalkFragment) getChildFragmentManager().findFragmentByTag("gogo_talk");
        svFragment = (SmallVideoFragment) getChildFragmentManager().findFragmentByTag("small_video");
        changeFragment(0);
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    protected void initClick() {
        // The base class setup runs first, and then both tab headers get their listeners.
        super.initClick();
        rlDisclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment(0);
            }
        });
        rlSmallVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment(1);
            }
        });
    }

    // Shows the child fragment of the chosen tab, creating it on first use, and highlights that tab
    private void changeFragment(int index){
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Every existing child is hidden first, so only the child chosen below stays visible in
        // fl_content. Without this step, switching tabs would leave both children shown on top of
        // each other.
        hideFragment(transaction);
        // Both headers are reset to normal text with hidden indicators, so each case below only
        // has to mark its own tab.
        tvTab1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvTab2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        indicator1.setVisibility(View.GONE);
        indicator2.setVisibility(View.GONE);
        // An index other than 0 or 1 matches no case. All children then stay hidden and neither
        // tab is marked.
        switch (index){
            case 0:
                if (gtFragment == null){
                    gtFragment = GogoTalkFragment.newInstance(true, "");
                    // The tag must match the "gogo_talk" lookup in initView. If it differs, a
                    // recreated parent would add a second copy of this child.
                    transaction.add(R.id.fl_content, gtFragment, "gogo_talk");
                }
                transaction.show(gtFragment);
                tvTab1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                indicator1.setVisibility(View.VISIBLE);
                break;
            case 1:
                if (svFragment == null){
                    svFragment = SmallVideoFragment.newInstance(true, "xiaoshipin");
                    transaction.add(R.id.fl_content, svFragment, "small_video");
                }
                transaction.show(svFragment);
                tvTab2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                indicator2.setVisibility(View.VISIBLE);
                break;
        }
        // The hide, add and show steps are applied together when the transaction runs. The header
        // styling above takes effect at once.
        transaction.commit();
    }

    private void hideFragment(FragmentTransaction transaction){
        if (gtFragment != null){
            transaction.hide(gtFragment);
        }
        if (svFragment != null){
            transaction.hide(svFragment);
        }
    }
}
