/*
 * Plays a single video full screen from a path passed in the launching intent, using the IJK
 * player type and a controller whose title and fullscreen icon are hidden. initView reads the
 * extras, may add a delete button, then sets up and starts playback in one pass. The delete button
 * returns RESULT_OK with "delete" set to 1 and finishes. The shared player is released through
 * NiceVideoPlayerManager on stop and before a delete-finish, and the manager gets the first chance
 * to handle back.
 */
package com.briravio.jixi.ui.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class PlayVideoActivity extends BaseActivity {

    @BindView(R.id.video_player)
    NiceVideoPlayer vedioPlayer;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    private String playPath="";
    private String title="";
    private boolean isShowDelete = false;//是否展示删除按钮

    /**
     * Puts only the path and title into the intent, so a screen started this way never shows the
     * delete button.
     */
    public static void actionStar(Context mContext, String playPath, String title) {
        Intent intent = new Intent(mContext, PlayVideoActivity.class);
        intent.putExtra("intent_param", playPath);
        intent.putExtra(Constant.INTENT_PARAM1, title);
        mContext.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTransparentForWindow(this);
        mTopBar.setTitle("").setBgIvVisible(false).setLeftImage(R.mipmap.ic_arrow_white).addStatusBarHeight().hideSpace();
        playPath = getIntent().getStringExtra("intent_param");
        title = getIntent().getStringExtra(Constant.INTENT_PARAM1);
        // The flag defaults to false when INTENT_PARAM2 is absent; only callers that build their
        // own intent with it set to true get the delete action.
        isShowDelete = getIntent().getBooleanExtra(Constant.INTENT_PARAM2,false);
        if(isShowDelete){
            mTopBar.addRightImage(R.mipmap.icon_white_delete, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("delete",1);
                    setResult(RESULT_OK,intent);
                    // The player is released before finish so playback stops before the result
                    // goes back to the caller.
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                    PlayVideoActivity.this.finish();
                }
            });
        }
        vedioPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        // Passing false makes each launch play from the start instead of a remembered position.
        vedioPlayer.continueFromLastPosition(false);
        // The null second argument means no extra headers or options are passed with the path.
        vedioPlayer.setUp(playPath,null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle("");
        controller.setFullIconVisible(false);
        vedioPlayer.setController(controller);
        vedioPlayer.start();
    }

    @Override
    protected void initClick() {
        super.initClick();
    }

    @Override
    protected void onStop() {
        // Releasing in onStop ends playback as soon as the screen is hidden, not only when it is
        // destroyed.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // When the manager reports that it consumed the back press, the activity stays open.
        // Otherwise normal back handling finishes it.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }
}
