/*
 * Shows a paged feed of community posts in the list that ListFragment provides, topped by one of
 * two headers chosen by the isShowHead argument. One header is a horizontal topic strip and the
 * other is a category notice line. Loading runs from lazyLoad or requestData to the head-mode
 * endpoints (getTopicList plus getRecommendList) or the category endpoint (getDataList). Each
 * response is parsed into beans and copied into dataList or topicList, which the adapters hold by
 * reference, and the adapters are then notified. Item clicks share a post, open a comment dialog
 * or toggle a like, and the last two send users without a stored "user_info" bean to
 * LoginActivity. initClick uses the adapters built in initView, so initView must run first.
 */
package com.briravio.jixi.ui.community.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SoftKeyboardUtil;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.community.activity.BaoLiaoListActivity;
import com.briravio.jixi.ui.community.activity.UploadPaiKeActivity;
import com.briravio.jixi.ui.community.adapter.BaoLiaoAdapter;
import com.briravio.jixi.ui.community.adapter.TopicAdapter;
import com.briravio.jixi.ui.community.bean.BaoLiaoListBean;
import com.briravio.jixi.ui.community.bean.TopicListBean;
import com.briravio.jixi.ui.home.bean.RefreshMsgEvent;
import com.briravio.jixi.ui.login.LoginActivity;
import com.briravio.jixi.ui.mine.bean.User;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class GogoTalkFragment extends ListFragment {
    private BaoLiaoAdapter mAdapter;
    private RecyclerView rvHeadTopic;
    private TopicAdapter topicAdapter;
    private TextView tvHeadNotice;
    /**
     * Posts shown by mAdapter, which gets this same list instance in initView. Fetches always
     * clear and refill it in place; assigning a new list would leave the adapter showing stale
     * data.
     */
    private List<BaoLiaoListBean.ContentBean.RslistBeanX> dataList = new ArrayList<>();
    /**
     * Topics from the first content group of the topic response. The list is also handed to the
     * upload screen and used in the empty-state check, so in notice mode it stays empty.
     */
    private List<TopicListBean.ContentBean.SublistBean> topicList = new ArrayList<>();
    /**
     * Overwritten from the arguments in initView. It picks the header, the endpoint used by
     * requestData, and whether topic clicks are wired.
     */
    private boolean isShowHead = true;
    /**
     * Category identifier sent to getPaikeCategoryList; it is read only in notice mode.
     */
    private String identiFlag = "";

    /**
     * Arguments go into a Bundle so they survive fragment recreation. The keys must match the ones
     * initView reads back.
     */
    public static GogoTalkFragment newInstance(boolean isShowHead, String identiFlag) {
        GogoTalkFragment gogoTalkFragment = new GogoTalkFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_param", isShowHead);
        bundle.putString(Constant.INTENT_PARAM1, identiFlag);
        gogoTalkFragment.setArguments(bundle);
        return gogoTalkFragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // One dialog instance is created per view and reused by every showCommentDialog call.
        nicedialog = new NiceDialog();
        // getArguments must be non-null here, so the fragment has to be built through newInstance.
        isShowHead = getArguments().getBoolean("intent_param");
        identiFlag = getArguments().getString(Constant.INTENT_PARAM1);
        mRvData.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaoLiaoAdapter(mContext, dataList);
        mRvData.setAdapter(mAdapter);
        setFabVisible(true);
        // Head mode starts the topic fetch at once, independent of the lazy post load, and notice
        // mode never fetches topics.
        if (isShowHead) {
            initHead();
            getTopicList();
        } else {
            initNoticeHead();
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        //懒加载
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    private void initHead() {
        // The header is inflated without a parent because the adapter attaches it as its header
        // row.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.headview_biaoliao_layout, null);
        rvHeadTopic = (RecyclerView) headView.findViewById(R.id.rv_topic);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext);
        ((LinearLayoutManager) manager).setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHeadTopic.setLayoutManager(
                manager
        );
        topicAdapter = new TopicAdapter(mContext, topicList);
        rvHeadTopic.setAdapter(topicAdapter);
        mAdapter.setHeaderView(headView);
    }

    private void initNoticeHead() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.head_notice_layout, null);
        tvHeadNotice = (TextView) headView.findViewById(R.id.tv_notice);
        mAdapter.setHeaderView(headView);
    }

    @Override
    protected void initClick() {
        super.initClick();
        // topicAdapter exists only in head mode, so this listener is guarded by the same flag as
        // initHead.
        if (isShowHead) {
            topicAdapter.setItemClick(new TopicAdapter.ItemClick() {
                @Override
                public void itemClick(int position) {
                    BaoLiaoListActivity.actionStar(mContext, topicList.get(position).getTitle(), topicList.get(position).getIdentifier(), 0);
                }
            });
        }

        fabOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is judged only by whether a User bean is stored under "user_info". The
                // current topics are passed on so the upload screen can offer them.
                User user = SpUtils.getBean("user_info", User.class);
                if (user != null) {
                    UploadPaiKeActivity.actionStar(mContext, topicList);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });


        mAdapter.setItemClick(new BaoLiaoAdapter.ItemClick() {
            @Override
            public void click(int position, int type) {
                User user = SpUtils.getBean("user_info", User.class);
                // The adapter reports the tapped control as a type code, which the cases below
                // handle. Sharing needs no login, while commenting and liking do.
                switch (type) {
                    case 0://分享
                        toShare(dataList.get(position).getShareUrl(), dataList.get(position).getThumb(), dataList.get(position).getTitle(), "");
                        break;
                    case 1://写评论
                        if (user != null) {
                            showCommentDialog(dataList.get(position).getId(), null, "评论");
                        } else {
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        break;
                    case 2://点赞
                        if (user != null) {
                            // A praiseid of 0 means the user has not liked the post, so clickZan
                            // sends a like. For example, 0 leads to clickZan(id, false, …) and any
                            // other value, such as 57, leads to the cancel endpoint.
                            if (dataList.get(position).getPraiseid() == 0) {
                                clickZan(dataList.get(position).getId(), false, user.getUser_id());
                            } else {
                                clickZan(dataList.get(position).getId(), true, user.getUser_id());
                            }
                        } else {
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        break;
                }
            }

            @Override
            public void childCommentClick(int position, int childPosition) {
                User user = SpUtils.getBean("user_info", User.class);
                if (user != null) {
                    // A reply passes the tapped comment's id as the parent id and uses "回复" plus
                    // its alias as the hint. A top-level comment passes a null parent id instead.
                    showCommentDialog(dataList.get(position).getId(), dataList.get(position).getComment().getRslist().get(childPosition).getId(), "回复" + dataList.get(position).getComment().getRslist().get(childPosition).getAlias());
                } else {
                    ActivityUtils.startActivity(mContext, new Intent(mContext, LoginActivity.class));
                }
            }
        });
    }

    /**
     * Does nothing when shareUrl is empty. The thumbnail falls back to the launcher icon when img
     * is empty, and the description shown is always the fixed string set below.
     */
    private void toShare(String shareUrl, final String img, String title, String desc) {
        if (!StringUtils.isEmpty(shareUrl)) {
            UMWeb web = new UMWeb(shareUrl);
            web.setTitle(title);
            if (!StringUtils.isEmpty(img)) {
                UMImage image = new UMImage(mContext, img);
                web.setThumb(image);
            } else {
                UMImage image = new UMImage(mContext, R.mipmap.ic_launcher);
                web.setThumb(image);
            }
            web.setDescription("点击可查看更多");
            // The share panel is limited to QQ, Qzone, WeChat and WeChat Moments. The callbacks
            // below only log the outcome.
            new ShareAction(getActivity()).withMedia(web)
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(new UMShareListener() {
                        /**
                         * @param share_media 分享开始的回调
                         */
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            LogUtils.d(share_media);
                            LogUtils.d("分享启动");
                        }

                        /**
                         * @param share_media 分享成功的回调
                         */
                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            LogUtils.d(share_media);
                            LogUtils.d("分享成功");

                        }

                        /**
                         * @param share_media 分享失败的回调
                         */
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
                    }).open();

        }
    }

    private NiceDialog nicedialog;

    /**
     * Reconfigures the shared NiceDialog on each call. id is the post, pid the parent comment or
     * null, and hint becomes the input placeholder.
     */
    public void showCommentDialog(String id, String pid, String hint) {
        nicedialog.setLayoutId(R.layout.write_comment_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        EditText editText = holder.getView(R.id.edit_input);
                        TextView tv = holder.getView(R.id.tv_fs);
                        SpannableString ss = new SpannableString(hint);
                        editText.setHint(new SpannableString(ss));
                        // Showing the keyboard is posted so that it runs after the EditText is
                        // attached and can take focus.
                        editText.post(new Runnable() {
                            @Override
                            public void run() {
                                SoftKeyboardUtil.showImm(getActivity(), editText);
                            }
                        });
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Input that is blank after trimming is rejected with a toast.
                                // Otherwise the trimmed text is sent, and the field is cleared and
                                // the dialog closed without waiting for the server.
                                if (StringUtils.isEmpty(editText.getText().toString().trim())) {
                                    ToastUtils.showToast("请输入评论内容");
                                    return;
                                }
                                sumitComment(id, pid, editText.getText().toString().trim());
                                editText.setText("");
                                nicedialog.dismiss();
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .show(getFragmentManager());
    }

    @Override
    protected void requestData() {
        super.requestData();
        // Topics are refetched only on a pull-to-refresh. A load-more request fetches only the
        // next page of posts.
        if (isShowHead) {
            if (isRefresh) {
                getTopicList();
            }
            getRecommendList();
        } else {
            getDataList();
        }
    }

    private void getTopicList() {
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getTopicList();
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // The fastjson object is serialized back to a string and then parsed into the
                // typed bean.
                TopicListBean topicListBean = JSON.parseObject(JSON.toJSONString(object), TopicListBean.class);
                // Only the first group's sublist is used. A null or empty content list keeps the
                // topics already shown.
                if (topicListBean.getContent() != null && !topicListBean.getContent().isEmpty()) {
                    topicList.clear();
                    topicList.addAll(topicListBean.getContent().get(0).getSublist());
                }
                // The topic request can switch the loading view to content by itself, even before
                // the post list arrives.
                mLoading.showContent();
                topicAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                mLoading.showError();
                onRefreshAndLoadComplete();
            }

        });
    }

    private void getRecommendList() {
        // Anonymous users send an empty user_id, so the request still goes out without a login.
        User user = SpUtils.getBean("user_info", User.class);
        String userId = "";
        if (user != null) {
            userId = user.getUser_id();
        }
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("id", "paike");
        paramMap.put("cate", "baoliaofenlei");
        // page is the base-class paging cursor. After a successful response it is replaced by the
        // server's pageid.
        paramMap.put("pageid", page);
        paramMap.put("user_id", userId);
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                onRefreshAndLoadComplete();
                mLoading.showContent();
                BaoLiaoListBean baoLiaoListBean = JSON.parseObject(JSON.toJSONString(object), BaoLiaoListBean.class);
                // A refresh replaces the list, while load-more appends to what is already shown.
                if (isRefresh) {
                    dataList.clear();
                }
                if (baoLiaoListBean.getContent() != null) {
                    dataList.addAll(baoLiaoListBean.getContent().getRslist());
                }

                // The empty state appears only when there are no posts and no topics, so a topic
                // header alone keeps the list visible.
                if (dataList.isEmpty() && topicList.isEmpty()) {
                    mLoading.showEmpty();
                }

                // totalPage is taken from the server's total, presumably for the base class's
                // load-more limit, and it stays unchanged when content is null.
                if (baoLiaoListBean.getContent() != null)
                    totalPage = baoLiaoListBean.getContent().getTotal();
                mAdapter.notifyDataSetChanged();
                if (baoLiaoListBean.getContent() != null)
                    page = baoLiaoListBean.getContent().getPageid();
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

    /**
     * Notice-mode loader for the category named by identiFlag. It pages the same way as
     * getRecommendList and also updates the notice header.
     */
    public void getDataList() {
        User user = SpUtils.getBean("user_info", User.class);
        String userId = "";
        if (user != null) {
            userId = user.getUser_id();
        }
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getPaikeCategoryList(identiFlag, page, userId);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                mLoading.showContent();
                onRefreshAndLoadComplete();
                BaoLiaoListBean baoLiaoListBean = JSON.parseObject(JSON.toJSONString(object), BaoLiaoListBean.class);
                if (isRefresh) {
                    dataList.clear();
                    // The notice is shown only when the category carries a non-empty note. It is
                    // updated on refresh only, so paging never hides it.
                    if (baoLiaoListBean.getContent() != null && baoLiaoListBean.getContent().getCate() != null && !StringUtils.isEmpty(baoLiaoListBean.getContent().getCate().getNote())) {
                        // tvHeadNotice is created only in notice mode, and this method is called
                        // only in that mode.
                        tvHeadNotice.setVisibility(View.VISIBLE);
                        tvHeadNotice.setText(baoLiaoListBean.getContent().getCate().getNote());
                    } else {
                        tvHeadNotice.setVisibility(View.GONE);
                    }
                }
                if (baoLiaoListBean.getContent() != null) {
                    dataList.addAll(baoLiaoListBean.getContent().getRslist());
                }
                if (baoLiaoListBean.getContent() != null)
                    totalPage = baoLiaoListBean.getContent().getTotal();
                mAdapter.notifyDataSetChanged();
                if (baoLiaoListBean.getContent() != null)
                    page = baoLiaoListBean.getContent().getPageid();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                mLoading.showError();
                onRefreshAndLoadComplete();
            }
        });
    }

    /**
     * Shows a blocking loading dialog until the server answers, then toasts the response's
     * "content" field. The list is not reloaded afterwards, unlike after a like.
     */
    private void sumitComment(String id, String pid, String content) {
        showLoadingDialog();
        User user = SpUtils.getBean("user_info", User.class);
        // A missing user sends an empty id rather than failing locally, although the click
        // handlers already require a login.
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).sumitComment(user != null ? user.getUser_id() : "", id, content, pid);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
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
     * isCancel chooses between the cancel and like endpoints. A success triggers a full refresh,
     * so the new praiseid arrives from the server and is not toggled locally.
     */
    private void clickZan(String tid, boolean isCancel, String userId) {
        showLoadingDialog();
        Call<JSONObject> presenter;
        if (isCancel) {
            presenter = RetrofitApi.getService(NewMediaApi.class).cancelZan(tid, userId);
        } else {
            presenter = RetrofitApi.getService(NewMediaApi.class).clickZan(tid, userId);
        }

        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                ToastUtils.showToast(object.getString("content"));
                refresh();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void refreshViews(Object event) {
        super.refreshViews(event);
        // Only a RefreshMsgEvent whose isRefresh is true reloads the list. The mLoading check
        // skips events that arrive before the views exist.
        if (event instanceof RefreshMsgEvent) {
            if (((RefreshMsgEvent) event).isRefresh()) {
                if (mLoading != null) {
                    refresh();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // A dialog still attached is dismissed before the view is torn down, and the field is
        // cleared only in that case.
        if (nicedialog != null) {
            if (nicedialog.isAdded()) {
                nicedialog.dismiss();
                nicedialog = null;
            }
        }
        super.onDestroyView();
    }
}
