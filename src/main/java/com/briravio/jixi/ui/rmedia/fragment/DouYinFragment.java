/*
 * A full-screen, vertically paging video feed: each swipe snaps to one item, starts that item's
 * video and reloads its like state and like count from the server. Pages of items come from the
 * request path passed in the arguments and go to the adapter. A refresh replaces the list and a
 * load-more appends to it. Taps on an item open comments, open a share panel, or toggle the like,
 * which needs a stored user and otherwise opens the login screen. playPosition links the pager
 * callbacks to playback. A looping IJK media interface is installed for all Jzvd players in
 * onCreate. Playback is released on pause, on any visibility change and when the view is
 * destroyed.
 */
package com.briravio.jixi.ui.rmedia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.OrientationHelper;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListFragment;
import com.briravio.common.customMedia.JZMediaIjk;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.SoftKeyboardUtil;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.MyJzvd;
import com.briravio.common.widget.douyin.OnViewPagerListener;
import com.briravio.common.widget.douyin.ViewPagerLayoutManager;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.community.activity.DYCommentListActivity;
import com.briravio.jixi.ui.login.LoginActivity;
import com.briravio.jixi.ui.mine.bean.User;
import com.briravio.jixi.ui.rmedia.adapter.DouYinAdapter;
import com.briravio.jixi.ui.rmedia.bean.DouYinBean;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Relies on state and hooks inherited from ListFragment (mRvData, mLoading, mRefreshLayout, page,
 * isRefresh, totalPage, isLoaded), which the methods below read and write.
 */
public class DouYinFragment extends ListFragment {


    /**
     * Every position used in this class indexes into this adapter's getData(), not into the local
     * list directly.
     */
    private DouYinAdapter mAdapter;

    /**
     * Handed to the adapter once; after that, rows change only through the adapter's setNewData
     * and addData.
     */
    private List<DouYinBean> data = new ArrayList<>();
    /**
     * Kept as a field so that onDestroyView can reset its isNoRelease flag on the same instance
     * that was installed globally.
     */
    private JZMediaIjk jzMediaIjk;

    /**
     * Index of the page whose video is playing. Starting at 0 matches onInitComplete playing item
     * 0, and it makes a later onPageSelected(0) return early, so the first video is not started
     * twice.
     */
    private int playPosition=0;

    /**
     * Request path for baseQuest. It is empty until initView reads it from the arguments, so
     * requestData must run after initView.
     */
    private String loadUrl="";

    /**
     * Stores the path under "intent_param", the key initView reads back; the path travels in the
     * fragment arguments rather than a constructor parameter.
     */
    public static DouYinFragment getInstance(String loadurl) {
        DouYinFragment douYinFragment = new DouYinFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent_param", loadurl);
        douYinFragment.setArguments(bundle);
        return douYinFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jzMediaIjk=new JZMediaIjk();
        jzMediaIjk.isLoop = true;
        // Jzvd.setMediaInterface is static, so this looping IJK interface applies to every Jzvd
        // player created afterwards, not only to this feed.
        Jzvd.setMediaInterface(jzMediaIjk);
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);
        // One dialog instance is created here and reused by every showCommentDialog call.
        niceDialog=new NiceDialog();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        //关闭按钮
        ivClose.setVisibility(View.VISIBLE);
        rlBg.setBackgroundColor(getResources().getColor(R.color.black));
        // Assumes the fragment was built through getInstance; without arguments, getArguments()
        // returns null and this line throws.
        loadUrl=getArguments().getString("intent_param");
        mAdapter=new DouYinAdapter(mContext,data);
        mRvData.setAdapter(mAdapter);
        // The vertical pager layout manager reports page changes through the listener set below;
        // playback is driven entirely by those callbacks.
        ViewPagerLayoutManager mLayoutManager = new ViewPagerLayoutManager(getContext(), OrientationHelper.VERTICAL);
        mRvData.setLayoutManager(mLayoutManager);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()).setAccentColor(ContextCompat.getColor(getActivity(), R.color.divider_color)));



        //抖音效果，设置监听
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // The first page gets no onPageSelected call that passes the guard, because
                // playPosition already equals 0, so item 0 is started here once layout completes.
                playVideo(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Releases only when the page scrolling away is the one playing. releaseAllVideos
                // stops every player, so releasing on any other page would also stop the current
                // video.
                if (playPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Re-selecting the page that is already playing would otherwise restart its video
                // and repeat the like requests.
                if (playPosition == position) return;

                //播放视频
                playPosition = position;
                playVideo(position);


            }
        });

    }


    @Override
    protected void initClick() {
        super.initClick();

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.d(view.getId());
                // The user is read from preferences on every tap, so a login that finished in
                // another screen takes effect without reloading the feed.
                User user=SpUtils.getBean("user_info",User.class);
                DouYinBean bean= (DouYinBean) adapter.getData().get(position);
                switch (view.getId()){
                    case R.id.iv_comment:
                        DYCommentListActivity.actionStar(mContext,bean.getId());
                        break;
                    case R.id.iv_share:
                        toShare(bean);
                        break;
                    case R.id.iv_xin_zan:
                        //点赞
                        if (user!=null){
                            ImageView iv=(ImageView) view;
                            // The like-count view is taken from the row on screen so that clickZan
                            // can update that row after the server replies.
                            View itemView=mRvData.getLayoutManager().findViewByPosition(position);
                            TextView tvZanNum=itemView.findViewById(R.id.tv_zan_num);
                            // is_zan 0 means not liked, so the request likes (isCancel false); any
                            // other value unlikes (isCancel true). Example: is_zan 1 becomes 0
                            // once the cancel request succeeds.
                            if (bean.getIs_zan()==0){//未赞
                                clickZan(bean.getId(),false,position,bean,iv,tvZanNum);
                            }else {
                                clickZan(bean.getId(),true,position,bean,iv,tvZanNum);
                            }
                        }else {
                            // Without a stored user, the like tap only opens the login screen and
                            // sends no request.
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        break;

                }
            }
        });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The base flag limits this to the first load; a lazy call after data is loaded shows no
        // spinner and sends no request.
        if(!isLoaded){
            mLoading.showLoading();

            requestData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stops all players whether the fragment becomes visible or hidden; playback then restarts
        // only through the pager callbacks.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void requestData() {

        User user=SpUtils.getBean("user_info",User.class);
        // Logged-out users send an empty user_id rather than omitting the field.
        String userId="";
        if (user!=null){
            userId=user.getUser_id();
        }
        Map<String, Object> paramMap = new HashMap<>();
        // The page number and the user go with the request; the path comes from loadUrl.
        paramMap.put("pageid", this.page);
        paramMap.put("user_id", userId);
        // baseQuest takes the full path from loadUrl, so the same fragment can serve any feed
        // endpoint that returns this shape.
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(loadUrl,paramMap);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // Expected reply shape: content.rslist holds the item array and content.total
                // holds the count that paging compares against.
                JSONObject jo=object.getJSONObject("content");

                List<DouYinBean> list = JSON.parseArray(jo.getString("rslist"),DouYinBean.class);

                // Example with 10 items per reply: a refresh leaves exactly those 10, and the next
                // load-more appends 10 more for 20 rows.
                if (isRefresh) {
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.addData(list);
                }

                // totalPage is the base-class field that the paging logic reads to decide whether
                // more pages exist.
                totalPage = jo.getInteger("total");

                mLoading.showContent();
                // Ends the refresh or load-more animation in both outcomes, so the layout is never
                // left spinning.
                onRefreshAndLoadComplete();

            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                mLoading.showError();
                onRefreshAndLoadComplete();
            }
        });
    }


    private void playVideo(int position) {

        // Returns null when the row is not attached yet; the video is then not started, and
        // setViewZanAndNum skips the row for the same reason.
        View view = mRvData.getLayoutManager().findViewByPosition(position);
        if (view != null) {
            MyJzvd myJzvd = view.findViewById(R.id.video_player);
            myJzvd.startVideo();
        }


        setViewZanAndNum(position);
    }

    /**
     * 设置点赞和数量
     * @param position
     */
    private void setViewZanAndNum(int position){
        View itemView=mRvData.getLayoutManager().findViewByPosition(position);
        if (itemView!=null){
            ImageView ivZan=itemView.findViewById(R.id.iv_xin_zan);
            TextView tvZanNum=itemView.findViewById(R.id.tv_zan_num);
            // Sends two independent requests. isZan also writes is_zan into the bean, which the
            // like tap reads to choose between like and unlike.
            isZan(mAdapter.getData().get(position).getId(),ivZan,position);
            getZanNum(mAdapter.getData().get(position).getId(),tvZanNum);
        }
    }

    private void stopOrResume(int position,boolean isStop){
        // Acts only on a row that is currently attached; otherwise nothing happens.
        View itemView = mRvData.getLayoutManager().findViewByPosition(position);
        if (itemView!=null){
            MyJzvd myJzvd = itemView.findViewById(R.id.video_player);
            // The recorded state is overwritten before pauseOrResume, so that call acts on the
            // forced state and not on the player's actual state: isStop true marks the player as
            // playing, false marks it as paused.
            if (isStop){
                myJzvd.currentState=Jzvd.CURRENT_STATE_PLAYING;
            }else {
                myJzvd.currentState=Jzvd.CURRENT_STATE_PAUSE;
            }
            myJzvd.pauseOrResume();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns from comments or login may have changed the like state, so it is reloaded for
        // the current page. The guard avoids an index error on an empty list. The video itself is
        // not restarted here.
        if (!mAdapter.getData().isEmpty()){
            setViewZanAndNum(playPosition);
        }
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing releases every player; onResume does not start playback again.
        Jzvd.releaseAllVideos();
    }


    /***********************发现-写评论************************************/
    private NiceDialog niceDialog;

    /**
     * The layout and listeners are set up again on each call on the shared instance; id and pid
     * are passed unchanged to submitComment.
     */
    public void showCommentDialog(String id,String pid) {
        niceDialog.setLayoutId(R.layout.write_comment_layout)
                .setConvertListener(new ViewConvertListener() {

                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        final EditText editText = (EditText) holder.getView(R.id.edit_input);
                        TextView tv = (TextView) holder.getView(R.id.tv_fs);
                        editText.setHint("评论");
                        // Posted so that the keyboard is requested once the input view is attached
                        // in the dialog.
                        editText.post(new Runnable() {
                            @Override
                            public void run() {
                                SoftKeyboardUtil.showImm(getActivity(), editText);
                            }
                        });
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // An empty input keeps the dialog open and only shows a toast.
                                if (StringUtils.isEmpty(editText.getText().toString())) {
                                    ToastUtils.showToast("请输入评论内容");
                                    return;
                                }

                                submitComment(id,pid, editText.getText().toString().trim());
                                // The input is cleared before dismissing, so the reused dialog
                                // does not show old text next time.
                                editText.setText("");
                                niceDialog.dismiss();
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .show(getChildFragmentManager());
    }

    private void submitComment(String id,String pid, String content) {
        // The loading dialog is dismissed in both callbacks, so every submit shows it exactly
        // once.
        showLoadingDialog();
        User user = SpUtils.getBean("user_info", User.class);
        String userid = "";
        if (user != null) {
            userid = user.getUser_id();
        }
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).sumitComment(userid, id, content, pid);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                // The server's content string is shown as-is as the result message.
                ToastUtils.showToast(object.getString("content"));

            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();

            }
        });
    }

    /**
     * 点赞
     * @param tid
     */
    private void clickZan(String tid,boolean isCancel,int position,DouYinBean bean,ImageView iv,TextView tvZanNum){
        // The like request picks its endpoint from isCancel, and the local state changes only in
        // the success callback.
        showLoadingDialog();
        User user=SpUtils.getBean("user_info",User.class);
        String userId="";
        if (user!=null){
            userId=user.getUser_id();
        }
        Call<JSONObject> presenter;
        if(isCancel){
            presenter = RetrofitApi.getService(NewMediaApi.class).cancelZan(tid,userId);

        }else {
            presenter = RetrofitApi.getService(NewMediaApi.class).clickZan(tid,userId);

        }



        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // The bean and the icon change only after the server confirms, so a failed request
                // leaves both as they were.
                if (isCancel){
                    bean.setIs_zan(0);
                    iv.setImageResource(R.mipmap.icon_white_xin);
                }else {
                    iv.setImageResource(R.mipmap.icon_red_xin);
                    bean.setIs_zan(1);
                }
                dismissLoadingDialog();
                ToastUtils.showToast(object.getString("content"));
                // The count is fetched again rather than adjusted locally by plus or minus one, so
                // it shows the server's total, including other users' likes.
                getZanNum(tid,tvZanNum);


            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 判断是否点赞
     * @param id
     * @param ivZan
     * @param position the queried item; the reply sets its is_zan even after a swipe
     */
    private void isZan(String id,ImageView ivZan,int position){
        User user=SpUtils.getBean("user_info",User.class);
        String userId="";
        if (user!=null){
            userId=user.getUser_id();
        }
        // Logged-out users query with an empty user id; any content other than "1" sets the icon
        // and bean to not liked.
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).isZan(id, userId);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                if (object.getString("content").equals("1")){
                    ivZan.setImageResource(R.mipmap.icon_red_xin);
                    // position is the index captured when the request was sent, so the reply
                    // updates that item even if the user has swiped on.
                    mAdapter.getData().get(position).setIs_zan(1);
                }else {
                    ivZan.setImageResource(R.mipmap.icon_white_xin);
                    mAdapter.getData().get(position).setIs_zan(0);
                }
            }

            @Override
            protected void onFail(String errorMsg) {
            }
        });
    }

    private void getZanNum(String id,TextView tvZanNum){
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getZanNum(id);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // The count arrives as a string in content and is parsed before being shown as
                // decimal text.
                int zanNum=Integer.parseInt(object.getString("content"));
                tvZanNum.setText(""+zanNum);
            }

            @Override
            protected void onFail(String errorMsg) {
            }
        });
    }

    /*******************分享**************************/

    private void toShare(DouYinBean bean) {
        // The share card links to the item's share URL and uses its title, with a fixed
        // description.
        UMWeb web = new UMWeb(bean.getShareurl());
        web.setTitle(bean.getTitle());//标题
        // An empty thumbnail falls back to the launcher icon, so the card always has an image.
        if (!StringUtils.isEmpty(bean.getThumb())) {

            UMImage image = new UMImage(getActivity(), bean.getThumb());
            web.setThumb(image);  //缩略图
        } else {
            UMImage image = new UMImage(getActivity(), R.mipmap.ic_launcher);
            web.setThumb(image);
        }
        web.setDescription("点击可查看更多");//描述

        // The panel offers four targets; each callback only writes to the log and shows nothing to
        // the user.
        new ShareAction(getActivity()).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        LogUtils.d(share_media);
                        LogUtils.d("分享启动");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        LogUtils.d(share_media);
                        LogUtils.d("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        LogUtils.d(share_media);
                        LogUtils.e("分享出错");
                        LogUtils.e(throwable);
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        LogUtils.d("取消分享");
                        LogUtils.d(share_media);
                    }
                })
                .open();
    }
    /*******************分享**************************/
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the share API's resources tied to this context.
        UMShareAPI.get(mContext).release();
        // The flag is reset before releaseAllVideos, so that release runs with isNoRelease false.
        jzMediaIjk.isNoRelease = false;
        Jzvd.releaseAllVideos();
    }
}
