/*
 * Shows the member's profile page: who is logged in, their star level, and a set of entries that
 * open other screens or web pages. Most entries send a logged-out user to the login screen
 * instead. On every resume the stored member from PartyUserUtil is drawn first, and then
 * getUserinfo refreshes it from the server. getUserinfo saves the merged record, redraws it
 * through showUser and then asks checkVolunteer for the volunteer flag. That flag decides whether
 * the QR code icon stays shown and where a scanned activity code leads in onActivityResult, while
 * toSign and pull-to-refresh both end by calling getUserinfo again.
 */
package com.briravio.wmlib.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gcssloop.widget.RCImageView;
import com.king.zxing.CaptureActivity;
import com.briravio.common.base.LazyLoadFragment;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.activity.WmLoginActivity;
import com.briravio.wmlib.activity.WmMineZSActivity;
import com.briravio.wmlib.activity.WmNewsWebDetailActivity;
import com.briravio.wmlib.activity.WmPointsDetailActivity;
import com.briravio.wmlib.activity.WmRegisterActivity;
import com.briravio.wmlib.activity.WmServiceTimeDetailActivity;
import com.briravio.wmlib.activity.WmUpdatePwdActivity;
import com.briravio.wmlib.activity.WmUserInfoActivity;
import com.briravio.wmlib.bean.MemberInfo;
import com.briravio.wmlib.util.GlideUtil;
import com.briravio.wmlib.util.NetQuestUtil;
import com.briravio.wmlib.util.PartyUserUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Each annotated field is filled by WmMineFragment_ViewBinding from the inflated layout and set
 * back to null by its unbind, so the fields hold views only while that binding is live.
 */
public class WmMineFragment extends LazyLoadFragment {
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R2.id.iv_head)
    RCImageView ivHead;
    @BindView(R2.id.tv_user_name)
    TextView tvName;
    @BindView(R2.id.tv_leave_points)
    TextView tvDescribe;
    @BindView(R2.id.iv_to_register)
    ImageView ivToRegister;
    @BindView(R2.id.rl_to_time)
    RelativeLayout rlToTime;
    @BindView(R2.id.rl_update_pwd)
    RelativeLayout rlUpdatePwd;
    @BindView(R2.id.rv_ysxy)
    RelativeLayout rlYSXY;
    @BindView(R2.id.iv_mine_join)
    ImageView ivMineJoin;
    @BindView(R2.id.iv_mine_manager)
    ImageView ivMineManager;

    @BindView(R2.id.iv_to_sign)
    ImageView ivToSign;
    @BindView(R2.id.iv_star_num)
    ImageView ivStarNum;

    @BindView(R2.id.rl_to_view)
    RelativeLayout rlToViewPoints;

    @BindView(R2.id.rl_mine_zs)
    RelativeLayout rlMineZS;

    @BindView(R2.id.iv_qrcode)
    ImageView ivQrcode;

    @BindView(R2.id.rl_scan)
    RelativeLayout rlScan;

    /**
     * Request code passed when starting the scanner; onActivityResult acts only on results that
     * carry this code.
     */
    private static final int quest_scan_code = 21;

    @Override
    protected int setContentView() {
        return R.layout.wm_fragment_mine;
    }

    @Override
    protected void initView(View view) {
        // Two tiles share one row: the usable width is the screen width minus 40dp, and each tile
        // gets half of it. On a 1080px screen at density 3 that is 1080 - 120 = 960, so each tile
        // is 480px wide.
        int imgWidth = DensityUtil.screenWidth(mContext) - DensityUtil.dip2px(mContext, 40);
        // The height keeps a 338:172 width-to-height ratio. Multiplying before dividing keeps
        // integer precision, so 480 * 172 / 338 = 244px instead of a ratio that would truncate to
        // zero.
        LinearLayout.LayoutParams ivMineJoinParams = new LinearLayout.LayoutParams(imgWidth / 2, (imgWidth / 2) * 172 / 338);
        ivMineJoin.setLayoutParams(ivMineJoinParams);
        LinearLayout.LayoutParams ivMineManagerParams = new LinearLayout.LayoutParams(imgWidth / 2, (imgWidth / 2) * 172 / 338);
        // Only the second tile gets a 10dp left margin, which forms the gap between the two tiles
        // (30px at density 3).
        ivMineManagerParams.leftMargin = DensityUtil.dip2px(mContext, 10);
        ivMineManager.setLayoutParams(ivMineManagerParams);
    }


    @Override
    public void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored member is drawn at once so the page is filled without waiting for the
        // network; the server copy then replaces it, but only for a logged-in member.
        showUser();
        if (PartyUserUtil.isMemberLogin()) {
            getUserinfo();
        }
    }

    /**
     * Switches every header view between the logged-in and logged-out look using only locally
     * stored member data. It makes no request, so it is called both on resume and after each saved
     * server update.
     */
    private void showUser() {
        if (PartyUserUtil.isMemberLogin()) {
            MemberInfo memberInfo = PartyUserUtil.getMember();
            GlideUtil.load(mContext, R.mipmap.wm_icon_default_head,
                    memberInfo.getAvatar(), ivHead);
            tvName.setText(memberInfo.getNickname());
            tvDescribe.setText("");
            ivToRegister.setVisibility(View.GONE);
            ivToSign.setVisibility(View.VISIBLE);
            // Shown for any member here. checkVolunteer may hide it again once the server answers.
            ivQrcode.setVisibility(View.VISIBLE);
            tvDescribe.setVisibility(View.GONE);
            ivStarNum.setVisibility(View.VISIBLE);
            // Picks the star image by count; a count outside the listed cases matches nothing and
            // leaves whatever image the view already had.
            switch (memberInfo.getStarNum()) {
                case 0:

                case 1:
                    ivStarNum.setImageResource(R.mipmap.wm_icon_star1);
                    break;
                case 2:
                    ivStarNum.setImageResource(R.mipmap.wm_icon_star2);
                    break;
                case 3:
                    ivStarNum.setImageResource(R.mipmap.wm_icon_star3);
                    break;
                case 4:
                    ivStarNum.setImageResource(R.mipmap.wm_icon_star4);
                    break;
                case 5:
                    ivStarNum.setImageResource(R.mipmap.wm_icon_star5);
                    break;
            }
        } else {
            // This branch resets every view the logged-in branch changed, because the same views
            // are reused when a member logs out and the page resumes.
            ivHead.setImageResource(R.mipmap.wm_icon_default_head);
            tvName.setText("登录");
            tvDescribe.setText("登录后您可享受更多特权");
            ivToRegister.setVisibility(View.VISIBLE);
            ivToSign.setVisibility(View.INVISIBLE);
            tvDescribe.setVisibility(View.VISIBLE);
            ivStarNum.setVisibility(View.GONE);
            ivQrcode.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Pull-to-refresh must always be finished. When logged out it ends here; otherwise
        // getUserinfo ends it in both its success and failure callbacks.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (!PartyUserUtil.isMemberLogin()) {
                    refreshLayout.finishRefresh();
                    return;
                }
                getUserinfo();
            }
        });
        rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like most entries below, the target depends on login state checked at click
                // time, not at bind time, so a login made elsewhere takes effect without
                // rebinding.
                ActivityUtils.startActivity(mContext, PartyUserUtil.isMemberLogin() ? WmUserInfoActivity.class : WmLoginActivity.class);
            }
        });
        ivToRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mContext, WmRegisterActivity.class);
            }
        });
        ivQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web detail screen receives its url, title and options as one JSON string;
                // this entry adds the isHideTitle flag that the other web entries leave out.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", "http://web.example/#/UserQRCode");
                jsonObject.put("title", "我的二维码");
                jsonObject.put("isHideTitle", true);
                WmNewsWebDetailActivity.actionStart(getActivity(), jsonObject.toJSONString());
            }
        });
        // The sign button is INVISIBLE while logged out, and invisible views get no clicks, so
        // toSign runs only while a stored member is present.
        ivToSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSign();
            }
        });
        rlToViewPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mContext,
                        PartyUserUtil.isMemberLogin() ? WmPointsDetailActivity.class : WmLoginActivity.class);
            }
        });
        rlToTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mContext,
                        PartyUserUtil.isMemberLogin() ? WmServiceTimeDetailActivity.class : WmLoginActivity.class);
            }
        });
        rlUpdatePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mContext,
                        PartyUserUtil.isMemberLogin() ? WmUpdatePwdActivity.class : WmLoginActivity.class);
            }
        });
        // Both tiles open a web page for a member and the login screen otherwise; the team page
        // also passes a right-hand title text.
        ivMineJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PartyUserUtil.isMemberLogin()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("url", "http://web.example/#/myteam");
                    jsonObject.put("title", "我的团队");
                    jsonObject.put("titleRightTxt", "申请团队");
                    WmNewsWebDetailActivity.actionStart(mContext, jsonObject.toJSONString());
                } else {
                    ActivityUtils.startActivity(mContext, WmLoginActivity.class);
                }
            }
        });
        ivMineManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PartyUserUtil.isMemberLogin()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("url", "http://web.example/#/myactivity");
                    jsonObject.put("title", "我负责的活动");
                    WmNewsWebDetailActivity.actionStart(mContext, jsonObject.toJSONString());
                } else {
                    ActivityUtils.startActivity(mContext, WmLoginActivity.class);
                }
            }
        });
        // The privacy page opens regardless of login state.
        rlYSXY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", "http://203.0.113.10:10000/jixiwm/yinsi.html");
                jsonObject.put("title", "隐私协议");
                WmNewsWebDetailActivity.actionStart(mContext, jsonObject.toJSONString());
            }
        });
        rlMineZS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mContext,
                        PartyUserUtil.isMemberLogin() ? WmMineZSActivity.class : WmLoginActivity.class);
            }
        });
        // Scanning requires a member because the result handler reads the stored member's
        // volunteer flag. The scanner is started for a result so onActivityResult receives the
        // decoded text.
        rlScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PartyUserUtil.isMemberLogin()) {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, quest_scan_code);
                } else {
                    ActivityUtils.startActivity(getActivity(), WmLoginActivity.class);
                }
            }
        });
    }

    /**
     * Loads the member record from the server and merges it into the stored one, ending any
     * pull-to-refresh in progress whatever the outcome. A successful load chains into
     * checkVolunteer, so one call updates the header, the stored record and the QR icon in that
     * order.
     */
    private void getUserinfo() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("regionId", "");
        paramMap.put("id", "");
        NetQuestUtil.questGet("http://gateway.example/v2/api/app/ap_member/member/query_info",
                true, paramMap, new NetQuestUtil.QuestResponse() {
                    @Override
                    public void responseSuccess(JSONObject responseJson) {
                        refreshLayout.finishRefresh();
                        MemberInfo storedMember = PartyUserUtil.getMember();
                        // The server record replaces the stored one. The token, refresh token,
                        // expiry and volunteer flag are copied over from the stored member so saving
                        // it keeps the current session, and a failed volunteer check keeps the flag.
                        MemberInfo userInfo = JSON.parseObject(responseJson.getString("data"),
                                MemberInfo.class);
                        userInfo.setToken(storedMember.getToken());
                        userInfo.setRefreshToken(storedMember.getRefreshToken());
                        userInfo.setExpireTime(storedMember.getExpireTime());
                        userInfo.setVolunteer(storedMember.isVolunteer());
                        PartyUserUtil.saveMember(userInfo);
                        showUser();
                        // Uses the id from the server record. The volunteer request starts only
                        // after the profile has been saved, so its own save builds on the fresh
                        // record.
                        checkVolunteer(userInfo.getId());
                    }

                    @Override
                    public void responseFail(String msg) {
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Asks the server whether member id is a volunteer and stores the answer in the saved member.
     * A failed request changes nothing: the flag stays as copied over by getUserinfo and the QR
     * icon stays as showUser left it.
     */
    private void checkVolunteer(int id) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("id", id);
        NetQuestUtil.questGet("http://gateway.example/v2/api/app/ap_member//member/sense_volunteer",
                true, paramMap, new NetQuestUtil.QuestResponse() {
                    @Override
                    public void responseSuccess(JSONObject responseJson) {
                        MemberInfo storedMember = PartyUserUtil.getMember();
                        // fastjson getBooleanValue gives false when type is absent, so a reply
                        // without it marks the member as a non-volunteer.
                        storedMember.setVolunteer(responseJson.getJSONObject("data")
                                .getBooleanValue("type"));
                        PartyUserUtil.saveMember(storedMember);
                        // Visibility follows the flag just saved: shown for a volunteer, removed
                        // from the layout otherwise.
                        ivQrcode.setVisibility(storedMember.isVolunteer() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void responseFail(String msg) {

                    }
                });
    }

    /**
     * Posts a sign-in for the stored member with a fixed code of 1, keeping a loading dialog open
     * until the reply. On success it shows the server's message and reloads the profile so the
     * header reflects the new data; on failure it only closes the dialog.
     */
    private void toSign() {
        showLoadingDialog();
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("code", 1);
        jsonParam.put("memberId", PartyUserUtil.getMember().getId());
        NetQuestUtil.questPost("http://gateway.example/v2/api/app/"
                        + "ad_user/score/add/score", true, null,
                jsonParam, new NetQuestUtil.QuestResponse() {
                    @Override
                    public void responseSuccess(JSONObject responseJson) {
                        dismissLoadingDialog();
                        ToastUtils.showToast(responseJson.getString("message"));
                        getUserinfo();
                    }

                    @Override
                    public void responseFail(String msg) {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Handles only a successful scan started by this fragment; other request codes and cancelled
     * scans pass through with no effect.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == quest_scan_code) {
                try {
                    // The scanned text must parse to a JSON object. Any exception from reading or
                    // parsing it, such as null data or non-JSON text, lands in the outer catch and
                    // shows the same prompt as a wrong qrType.
                    String content = data.getStringExtra("SCAN_RESULT");
                    JSONObject jsonObject = JSON.parseObject(content);
                    // Only codes whose qrType reads as the text "2" are accepted, whether it is
                    // sent as a string or a number. For example {"qrType":2,"id":7} passes, while
                    // a missing qrType reads as null and is rejected.
                    if (!"2".equals(jsonObject.getString("qrType"))) {
                        ToastUtils.showToast("请扫活动二维码");
                        return;
                    }
                    try {
                        // Volunteers go straight to the activity page for the scanned id. Anyone
                        // else is told to apply first and sent to the sign-up page carrying the
                        // same id as activityId. getIntValue yields 0 when id is missing, so such
                        // a code still opens a page, with id 0.
                        boolean isVolunteer = PartyUserUtil.getMember().isVolunteer();
                        if (isVolunteer) {
                            JSONObject json = new JSONObject();
                            json.put("title", jsonObject.getString("title"));
                            json.put("url", "http://web.example/#/activityDetailTwo?id="
                                    + jsonObject.getIntValue("id"));
                            WmNewsWebDetailActivity.actionStart(getActivity(), json.toJSONString());
                        } else {
                            ToastUtils.showToast("请先申请为志愿者");
                            JSONObject json = new JSONObject();
                            json.put("title", "申请志愿者");
                            json.put("url", "http://web.example/#/signUser?activityId="
                                    + jsonObject.getIntValue("id"));
                            WmNewsWebDetailActivity.actionStart(getActivity(), json.toJSONString());
                        }
                    } catch (Exception e) {
                        ToastUtils.showToast("请扫活动二维码");
                    }
                } catch (Exception e) {
                    ToastUtils.showToast("请扫活动二维码");
                }
            }
        }
    }
}
