/*
 * Hosts one list fragment in fl_content under a titled top bar. actionStar packs the title, a flag
 * and fromType into the intent, and initView reads them back, sets the title and builds the
 * fragment. A fromType of 0 gives GogoTalkFragment and any other value gives SmallVideoFragment;
 * each is created with false and the flag.
 */
package com.briravio.jixi.ui.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.base.ListFragment;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.ui.community.fragment.GogoTalkFragment;
import com.briravio.jixi.ui.community.fragment.SmallVideoFragment;

public class BaoLiaoListActivity extends BaseActivity {


    @BindView(R.id.top_bar)
    TopBar toolBar;

    @BindView(R.id.fl_content)
    FrameLayout frameLayout;
    /**
     * Passed unchanged to the fragment's newInstance.
     */
    private String identiFlag;
    private String title;
    private ListFragment gtFragment;

    private int fromType = 0; //默认为Gogotalk   1为DY

    /**
     * The title goes under INTENT_PARAM1, the flag under INTENT_PARAM2 and fromType under the
     * literal "intent_param". initView reads back the same keys.
     */
    public static void actionStar(Context context, String title, String flag, int fromType) {
        Intent intent = new Intent(context, BaoLiaoListActivity.class);
        intent.putExtra(Constant.INTENT_PARAM1, title);
        intent.putExtra(Constant.INTENT_PARAM2, flag);
        intent.putExtra("intent_param", fromType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        title = getIntent().getStringExtra(Constant.INTENT_PARAM1);
        identiFlag = getIntent().getStringExtra(Constant.INTENT_PARAM2);
        // A missing extra defaults to 0, which selects GogoTalkFragment.
        fromType = getIntent().getIntExtra("intent_param", 0);
        toolBar.setTitle(title).setWhiteModel(true);

        // A recreated screen gets its list back from the fragment manager; only a new one adds it.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            initFragment(fromType);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bao_liao_list;
    }

    private void initFragment(int fromType) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment already held in the field is reused instead of being rebuilt.
        if (gtFragment == null) {
            if (fromType == 0) {
                gtFragment = GogoTalkFragment.newInstance(false, identiFlag);
            } else {
                gtFragment = SmallVideoFragment.newInstance(false, identiFlag);
            }
        }

        transaction.add(R.id.fl_content, gtFragment);
        transaction.show(gtFragment);
        // commit schedules the transaction, so the fragment is attached after initView returns and
        // not immediately.
        transaction.commit();
    }
}
