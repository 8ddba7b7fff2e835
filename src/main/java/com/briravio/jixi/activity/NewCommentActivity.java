/*
 * Shows a paged list of comments for the item whose "id" comes in the launching intent, lets the
 * user post a new comment from a bottom dialog, and shares a link to the item through the Umeng
 * share panel. Both requests post to AppConfig.Commen_Url, and the "c" and "f" parameters pick the
 * list or save action. Each list response is parsed into CommentInfoList and appended to the list
 * that the Comment_Adapter also holds. The response also updates the page count, which the pull-up
 * handler checks before it asks for the next page.
 */
package com.briravio.jixi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.briravio.jixi.R;
import com.briravio.jixi.adapter.Comment_Adapter;
import com.briravio.jixi.entity.CommentInfoList;
import com.briravio.jixi.entity.JsonStatus;
import com.briravio.jixi.http.AppConfig;
import com.briravio.jixi.http.AppContext;
import com.briravio.jixi.view.ScrollViewWithListView;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 新闻评论页面
 */
public class NewCommentActivity extends BaseActivity {
    private Context context;
    private PtrClassicFrameLayout refresh;
    /**
     * One-based page number of the last page requested. Initial and refresh loads reset it to 1,
     * load-more raises it before the request, and a failed load-more lowers it again.
     */
    private int pageid = 1;
    private int psize = 10;
    /**
     * Total page count from the last list response. Load-more stops once pageid equals it.
     */
    private int total;
    private ScrollViewWithListView listView;
    /**
     * The adapter holds this same instance, so change it in place and call notifyDataSetChanged
     * rather than assigning a new list.
     */
    private List<CommentInfoList.TRslist> list;
    private Comment_Adapter adapter;
    private TextView tv_comment_state, tv_totals, comment_title;
    private LinearLayout ll_comment_edit_1, ll_comment_bottom_1, ll_news_bottom_share_1;
    private NiceDialog niceDialog;
    /**
     * id goes into both requests and the share URL. title1 is the share title, and title2 is both
     * the page heading and the share description. All three stay null when the intent has no
     * extras.
     */
    private String id, title1, title2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_comment);
        if (getIntent().getExtras() != null) {
            title1 = getIntent().getStringExtra("title1");
            title2 = getIntent().getStringExtra("title2");
            id = getIntent().getStringExtra("id");
        }
        context = this;
        // initView creates the list, adapter and text views, and initData attaches the refresh
        // layout. Both must run before the first request, because its callbacks use all of these.
        initView();
        initData();
        requestCommentList(0);
    }

    private void initData() {
        refresh = (PtrClassicFrameLayout) this.findViewById(R.id.refresh_comment);
        refresh.setLastUpdateTimeRelateObject(this);
        refresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Example: with total 3 and pageid 3 there is nothing left to fetch, so only the
                // loading indicator is closed. With pageid 2 the page becomes 3 and page 3 is
                // requested.
                if (total == pageid) {
                    refresh.refreshComplete();
                } else {
                    pageid++;
                    requestCommentList(2);
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down reloads page 1 with type 1, and the list is cleared only once that
                // response arrives.
                requestCommentList(1);
            }
        });
    }

    private void initView() {
        findViewById(R.id.ll_back_newscomment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_comment_bottom_1 = (LinearLayout) findViewById(R.id.ll_comment_bottom_1);
        ll_comment_bottom_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_totals = (TextView) findViewById(R.id.tv_comment_totals_1);

        comment_title = (TextView) findViewById(R.id.comment_title);
        comment_title.setText(title2);

        tv_comment_state = (TextView) findViewById(R.id.tv_comment_state);
        list = new ArrayList<>();
        listView = (ScrollViewWithListView) findViewById(R.id.lv_news_comment);
        adapter = new Comment_Adapter(context, list);
        listView.setAdapter(adapter);

        niceDialog = new NiceDialog();
        ll_comment_edit_1 = (LinearLayout) findViewById(R.id.ll_comment_edit_1);
        ll_comment_edit_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog();
            }
        });

        ll_news_bottom_share_1 = (LinearLayout) findViewById(R.id.ll_news_bottom_share_1);
        ll_news_bottom_share_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share link reuses the request base URL with "id=" and the item id appended.
                UMWeb web = new UMWeb(AppConfig.Commen_Url + "id=" + id);
                web.setTitle(title1);//标题
                web.setThumb(web.getThumbImage());  //缩略图
                web.setDescription(title2);//描述
                new ShareAction(NewCommentActivity.this).withText("掌上绩溪").withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener).open();
            }
        });
    }

    /**
     * loadType 0 is the first load from onCreate, 1 is pull-down refresh and 2 is load-more. Types
     * 0 and 1 always ask for page 1 and reset pageid to match.
     */
    public void requestCommentList(final int loadType) {
        Map<String, String> map = new HashMap<>();
        if (loadType == 1 || loadType == 0) {
            pageid = 1;
            map.put("pageid", "1");
        } else {
            map.put("pageid", "" + pageid);
        }
        map.put("psize", "" + psize);
        map.put("id", id);
        map.put("c", "comment");
        map.put("f", "index");
        AppContext.getInstance().getMyOkHttp().post(context, AppConfig.Commen_Url, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response != null) {
                    // Only a refresh clears the list. The first load appends to the empty list
                    // made in initView, and load-more appends the next page after the rows already
                    // shown.
                    if (loadType == 1) {
                        list.clear();
                    }
                    Log.d("获取的评论列表数据---", response.toString());
                    CommentInfoList infoList = JSON.parseObject(response.toString(), CommentInfoList.class);
                    // An empty or missing rslist adds nothing, but the totals and the empty-state
                    // view below are still updated.
                    if (infoList.getRslist() != null && infoList.getRslist().size() > 0) {
                        list.addAll(infoList.getRslist());
                    }
                    // The page count drives the load-more check, while the heading shows the total
                    // number of comments from a separate field.
                    total = infoList.getTotalpage();
                    tv_totals.setText("全部评论(" + infoList.getTotal() + ")");
                    // The "no comments" state view is shown only while the list holds no rows.
                    if (list != null && list.size() > 0) {
                        tv_comment_state.setVisibility(View.GONE);
                    } else {
                        tv_comment_state.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    // Only refresh and load-more were started by a pull gesture, so only those two
                    // close the indicator here. The first load leaves it alone.
                    if (loadType == 1) {
                        refresh.refreshComplete();
                    }
                    if (loadType == 2) {
                        refresh.refreshComplete();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                Toast.makeText(context, error_msg, Toast.LENGTH_SHORT).show();
                // Stepping the page back means the next pull-up asks for the same page again
                // instead of skipping it.
                if (loadType == 2) {
                    pageid--;
                }
                refresh.refreshComplete();
            }
        });
    }

    public void showEditDialog() {
        // The same NiceDialog instance is reused on every tap, inflating commit_layout anchored to
        // the bottom of the screen.
        niceDialog.setLayoutId(R.layout.commit_layout).setShowBottom(true).show(getSupportFragmentManager());
        niceDialog.setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                final EditText editText = (EditText) holder.getView(R.id.edit_input);
                TextView textView = (TextView) holder.getView(R.id.tv_comment_commit);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text is sent exactly as typed, and the field is cleared at once
                        // without waiting for the server reply.
                        saveComment(editText.getText().toString());
                        editText.setText("");
                    }
                });
            }
        });
    }

    private void saveComment(String comment) {
        Map<String, String> map = new HashMap<>();
        map.put("c", "comment");
        map.put("f", "save");
        map.put("id", id);
        map.put("comment", comment);
        AppContext.getInstance().getMyOkHttp().post(context, AppConfig.Commen_Url, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response != null) {
                    Log.d("获取的评论返回数据22222----", response.toString());
                    JsonStatus info = JSON.parseObject(response.toString(), JsonStatus.class);
                    // A status of "ok" means the comment was saved. The dialog closes and page 1
                    // is reloaded so the new comment appears. Any other status shows the server's
                    // message and leaves the dialog open.
                    if (info.getStatus().equals("ok")) {
                        Toast.makeText(context, info.getContent(), Toast.LENGTH_SHORT).show();
                        niceDialog.dismiss();
                        requestCommentList(1);
                    } else {
                        Toast.makeText(context, info.getContent(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                Toast.makeText(context, error_msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Reports the share outcome with a toast. Starting a share does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the Umeng share SDK, which needs them to finish shares
        // that went through the QQ or WeChat apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
