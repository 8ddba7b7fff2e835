/*
 * Shows the comments for one item, whose id arrives in the "intent_param" extra. initView wraps
 * commentList in a CommentListAdapter and requests the first page. getCommentList fetches
 * currentPage from NewMediaApi. On success it either replaces or appends to the list depending on
 * isRefresh, and switches the loading view to content, empty or error. Tapping the comment bar
 * opens a bottom input dialog if a user_info bean is stored, and opens LoginActivity otherwise.
 * Sending the text goes through submitComment with the user id, the item id, the text and an
 * optional parent id.
 */
package com.briravio.jixi.ui.community.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SoftKeyboardUtil;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.login.LoginActivity;
import com.briravio.jixi.ui.mine.bean.User;
import com.briravio.jixi.ui.rmedia.adapter.CommentListAdapter;
import com.briravio.jixi.ui.rmedia.bean.CommentListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * desc: 抖音评论列表
 */
public class DYCommentListActivity extends BaseActivity {

    @BindView(R.id.iv_finish)
    ImageView ivFinish;

    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;

    @BindView(R.id.ll_comment_edit)
    LinearLayout llComment;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rv_data)
    RecyclerView rvData;
    private CommentListAdapter mAdapter;

    /**
     * The page number to request, starting at 1. After each successful load it is overwritten with
     * the pageid the server returns.
     */
    private int currentPage = 1;
    /**
     * When true, a successful load clears the list before adding and ends the refresh gesture.
     * When false, it appends and ends load-more.
     */
    private boolean isRefresh = true;
    private int totlaPage = 0;
    /**
     * The same list instance handed to the adapter, so changing it and then calling
     * notifyDataSetChanged updates the view.
     */
    private List<CommentListBean.ContentBean.RslistBean> commentList = new ArrayList<>();

    private String id;

    public static void actionStar(Context mContext, String id) {
        Intent intent = new Intent(mContext, DYCommentListActivity.class);
        intent.putExtra("intent_param", id);
        ActivityUtils.startActivity(mContext, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only on API 26 is the activity's orientation request reset to unspecified, and this must
        // happen before super.onCreate runs.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            fixOrientation();
        }
        super.onCreate(savedInstanceState);

        this.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
    }


    /**
     * Reads Activity's private mActivityInfo field by reflection and sets its screenOrientation to
     * UNSPECIFIED. It returns true on success, or prints the exception and returns false if the
     * field is absent or inaccessible; the caller ignores the result.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dycomment_list;
    }

    @Override
    protected void initView() {
        super.initView();
        id = getIntent().getStringExtra("intent_param");

        mAdapter = new CommentListAdapter(mContext, commentList);
        rvData.setLayoutManager(new LinearLayoutManager(mContext));
        rvData.setAdapter(mAdapter);
        mAdapter.setDYCommentlist(true);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setAccentColor(ContextCompat.getColor(this, R.color.divider_color)));
        wrap(R.id.ll_list);

        getCommentList();
    }

    @Override
    protected void initClick() {
        super.initClick();

        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Overriding the transition right after finish makes the screen slide out downward
                // instead of using the default exit.
                overridePendingTransition(0, R.anim.dialog_bottom_slide_out);
            }
        });

        // Retry starts over from page 1 in refresh mode, so a successful reload replaces the list.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoading.showLoading();
                isRefresh = true;
                currentPage = 1;
                getCommentList();
            }
        });
        llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user counts as logged in when a user_info bean is stored.
                User user = SpUtils.getBean("user_info", User.class);
                if (user != null) {
                    // A top-level comment: no parent comment id.
                    showCommentDialog(id, null);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
    }

    private void getCommentList() {
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getCommentList(id, currentPage);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                mLoading.showContent();
                onRefreshAndLoadComplete();
                // The response is re-serialized to a string and then parsed into CommentListBean.
                // A missing content object would throw on the getContent calls below.
                CommentListBean commentListBean = JSON.parseObject(JSON.toJSONString(object), CommentListBean.class);
                // Clearing only on refresh makes a later page append to the comments already
                // shown.
                if (isRefresh) {
                    commentList.clear();
                }
                currentPage = commentListBean.getContent().getPageid();
                totlaPage = commentListBean.getContent().getTotalpage();
                if (commentListBean.getContent().getRslist() != null) {
                    commentList.addAll(commentListBean.getContent().getRslist());
                }

                // The empty view appears only when no comments are left after the merge. A page
                // without an rslist does not hide comments already loaded.
                if (commentList.isEmpty()) {
                    mLoading.showEmpty();
                }

                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                onRefreshAndLoadComplete();
                // After a failure, comments already on screen stay visible, and the error view
                // appears only when the list is empty.
                if (commentList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }

    /**
     * Ends whichever gesture started the request, chosen by the same isRefresh flag the success
     * path uses.
     */
    protected void onRefreshAndLoadComplete() {
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * id is the commented item and pid is the parent comment id; pid is null for a top-level
     * comment.
     */
    public void showCommentDialog(final String id, final String pid) {
        NiceDialog.init()
                .setLayoutId(R.layout.write_comment_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        final EditText editText = (EditText) holder.getView(R.id.edit_input);
                        final TextView tv = holder.getView(R.id.tv_fs);
                        editText.setHint("评论");

                        // Posting to the EditText defers showing the keyboard until the dialog's
                        // view is attached.
                        editText.post(new Runnable() {
                            @Override
                            public void run() {
                                SoftKeyboardUtil.showImm(DYCommentListActivity.this, editText);
                            }
                        });

                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The check uses the trimmed text, which is what gets sent.
                                if (StringUtils.isEmpty(editText.getText().toString().trim())) {
                                    ToastUtils.showToast("请输入评论内容");
                                } else {
                                    submitComment(id, pid, editText.getText().toString().trim());
                                    // The input is cleared and the dialog closed right away,
                                    // before the server answers.
                                    editText.setText("");
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }

    /**
     * The user id falls back to an empty string when no user_info is stored. The loading dialog
     * opened here is dismissed in both callbacks, and a success shows the response's "content"
     * field as a toast.
     */
    private void submitComment(String id, String pid, String content) {
        showLoadingDialog();
        User user = SpUtils.getBean("user_info", User.class);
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
}
