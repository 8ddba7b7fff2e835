/*
 * Screen for redeeming one mall item with points. It receives the goods as a serialized extra and
 * shows its picture, name and per-unit points, and it lets the user pick a quantity whose total
 * cost is kept in the total-points text. On every resume it reloads the stored user to show either
 * the recipient block or an add-address prompt. The redeem button checks login, recipient, stock
 * and balance in that order, then sends the order. On success it posts the remaining stock on the
 * EventBus, lowers and saves the stored points, and shows a result dialog whose close button ends
 * the screen.
 */
package com.briravio.jixi.ui.IntegralMall.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.IntegralMall.bean.AddressInfo;
import com.briravio.jixi.ui.IntegralMall.bean.MallGoodsBean;
import com.briravio.jixi.ui.home.bean.RefreshGoods;
import com.briravio.jixi.ui.login.LoginActivity;
import com.briravio.jixi.ui.mine.bean.User;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class SumitOrderActivity extends BaseActivity {
  @BindView(R.id.top_bar)
  TopBar topBar;
  @BindView(R.id.ll_add_address)
  LinearLayout llAddAddress;
  @BindView(R.id.ll_address_info)
  LinearLayout llAddressInfo;
  @BindView(R.id.tv_received_info)
  TextView tvPersonInfo;
  @BindView(R.id.tv_address_detail)
  TextView tvAddressDetail;
  @BindView(R.id.tv_goods_name)
  TextView tvGoodsName;
  @BindView(R.id.tv_needs_points)
  TextView tvGoodsPoints;
  @BindView(R.id.tv_covert_num)
  TextView tvCovertNum;
  @BindView(R.id.iv_goods)
  ImageView ivGoods;
  @BindView(R.id.iv_reduce)
  ImageView ivReduce;
  @BindView(R.id.iv_add)
  ImageView ivAdd;
  @BindView(R.id.tv_all_points)
  TextView tvAllPoints;
  @BindView(R.id.tv_covert_now)
  TextView tvCovertNow;
  @BindView(R.id.iv_edit)
  ImageView ivEdit;
  /**
   * Quantity to redeem; it starts at 1, and the minus button never takes it below 1.
   */
  private int currentBuyNum = 1;
  /**
   * Reloaded from stored preferences on every resume; null means no user is stored, which every
   * click handler except the edit icon treats as not logged in.
   */
  private User userInfo;
  /**
   * Goods passed in through actionStar and read once in initView.
   */
  private MallGoodsBean orderBean;
  private GlideImageLoader imageLoader;

  /**
   * Starts this screen with the goods under the "intent_param" key, which initView reads back with
   * getSerializableExtra.
   */
  public static void actionStar(Context mContext, MallGoodsBean tempGoodsBean) {
    Intent intent = new Intent(mContext, SumitOrderActivity.class);
    intent.putExtra("intent_param", tempGoodsBean);
    mContext.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_sumit_order;
  }

  @Override
  protected void initView() {
    super.initView();
    imageLoader = new GlideImageLoader();
    // The right-side text in the bar opens the points record when a user is stored and the login
    // screen otherwise.
    topBar.setTitle("订单详情").setWhiteModel(true)
        .hideSpace()
        .addRightText("积分", new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (userInfo != null) {
              ActivityUtils.startActivity(mContext, PointsRecordActivity.class);
            } else {
              ActivityUtils.startActivity(mContext, LoginActivity.class);
            }
          }
        });
    orderBean = (MallGoodsBean) getIntent().getSerializableExtra("intent_param");
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Refreshes on every resume, not only on first show, so a user record stored while another
    // screen was in front is shown on return.
    setViewInfo();
  }

  private void setViewInfo() {
    userInfo = SpUtils.getBean("user_info", User.class);
    // With no stored user, neither address block is touched, so both keep their layout visibility.
    if (userInfo != null) {
      // A non-empty recipient name decides which block shows: the filled address block or the
      // prompt to add one.
      if (!StringUtils.isEmpty(userInfo.getDirectionps())) {
        llAddressInfo.setVisibility(View.VISIBLE);
        llAddAddress.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(userInfo.getDirectionps()) && !StringUtils.isEmpty(userInfo.getTel())) {
          // Name and phone are shown only when both are present; otherwise the text keeps whatever
          // it held before.
          tvPersonInfo.setText(userInfo.getDirectionps() + "         " + userInfo.getTel());
        }
        if (!StringUtils.isEmpty(userInfo.getLocalized()) && !StringUtils.isEmpty(userInfo.getAddress())) {
          // Area and detail are joined with no separator.
          tvAddressDetail.setText(userInfo.getLocalized() + userInfo.getAddress());
        }
      } else {
        llAddAddress.setVisibility(View.VISIBLE);
        llAddressInfo.setVisibility(View.GONE);
      }
    }
    if (orderBean != null) {
      if (orderBean.getPictures() != null && !orderBean.getPictures().isEmpty()) {
        imageLoader.displayImage(orderBean.getPictures().get(0), ivGoods);
      }
      tvGoodsName.setText(orderBean.getTitle());
      tvGoodsPoints.setText("积分:" + orderBean.getCredits());
      // Total cost is unit points times quantity; for credits "50" and quantity 3 this shows
      // "150". The redeem check later reads this number back from the text.
      tvAllPoints.setText("" + Integer.parseInt(orderBean.getCredits()) * currentBuyNum);
    }
  }

  @Override
  protected void initClick() {
    super.initClick();
    llAddAddress.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Passing null opens the address editor with no prefilled data.
        EditAddressActivity.actionStar(mContext, null);
      }
    });
    ivReduce.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (currentBuyNum == 1) {
          return;
        }
        currentBuyNum--;
        tvCovertNum.setText(String.valueOf(currentBuyNum));
        // Both quantity buttons recompute the total the same way setViewInfo does, so the shown
        // total stays in step with the quantity.
        tvAllPoints.setText("" + Integer.parseInt(orderBean.getCredits()) * currentBuyNum);
      }
    });
    ivAdd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // There is no upper limit here; stock is checked only when the user redeems.
        currentBuyNum++;
        tvCovertNum.setText(String.valueOf(currentBuyNum));
        tvAllPoints.setText("" + Integer.parseInt(orderBean.getCredits()) * currentBuyNum);
      }
    });
    tvCovertNow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Not logged in: the order needs a user, so go to login instead
        if (userInfo == null) {
          ActivityUtils.startActivity(mContext, LoginActivity.class);
          return;
        }
        // A user without a recipient name cannot order, and this check runs before the stock and
        // balance checks.
        if (userInfo != null && StringUtils.isEmpty(userInfo.getDirectionps())) {
          ToastUtils.showToast("请填写收件人信息");
          return;
        }
        // Stock check: with commoditynums "2", a quantity of 3 stops here with a toast.
        if (currentBuyNum > Integer.parseInt(orderBean.getCommoditynums())) {
          ToastUtils.showToast("兑换数量超过库存数量");
          return;
        }
        // Balance check against the displayed total: with a total of 150 and point "100", the
        // order is refused.
        if (Integer.parseInt(tvAllPoints.getText().toString()) > Integer.parseInt(userInfo.getPoint())) {
          ToastUtils.showToast("当前积分不够");
          return;
        }
        // Only reached when all four checks pass.
        covertQuest();
      }
    });
    ivEdit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Prefills the editor with each non-empty recipient field of the stored user; empty fields
        // stay unset.
        AddressInfo addressInfo = new AddressInfo();
        if (!StringUtils.isEmpty(userInfo.getDirectionps())) {
          addressInfo.setReceivedName(userInfo.getDirectionps());
        }
        if (!StringUtils.isEmpty(userInfo.getTel())) {
          addressInfo.setReceivedPhone(userInfo.getTel());
        }
        if (!StringUtils.isEmpty(userInfo.getLocalized())) {
          addressInfo.setReceivedArea(userInfo.getLocalized());
        }
        if (!StringUtils.isEmpty(userInfo.getAddress())) {
          addressInfo.setReceivedDetailAdd(userInfo.getAddress());
        }
        EditAddressActivity.actionStar(mContext, addressInfo);
      }
    });
  }

  /**
   * Sends the order with the goods id, user id and current quantity through the shared baseQuest
   * call. A loading dialog stays up until the call succeeds or fails. Nothing is sent if no goods
   * bean was passed in.
   */
  private void covertQuest() {
    if (orderBean != null) {
      showLoadingDialog("");
      Map<String, Object> paramMap = new HashMap<>();
      paramMap.put("c", "orderapp");
      paramMap.put("f", "save");
      paramMap.put("tid", orderBean.getId());
      paramMap.put("user_id", userInfo.getUser_id());
      paramMap.put("productsnums", currentBuyNum);
      Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
      presenter.enqueue(new BaseCallBack<JSONObject>() {
        @Override
        public void onSuccessful(Call<JSONObject> call, JSONObject object) {
          dismissLoadingDialog();
          RefreshGoods refreshGoods = new RefreshGoods();
          refreshGoods.setRefresh(true);
          // Remaining stock is worked out locally as stock minus quantity, so 10 - 3 gives "7",
          // and it is posted so subscribers can refresh the goods.
          refreshGoods.setLeaveNum("" + (Integer.parseInt(orderBean.getCommoditynums()) - currentBuyNum));
          EventBus.getDefault().post(refreshGoods);
          if (userInfo != null) {
            // Deducts the displayed total from the stored balance, so 500 - 150 gives 350, and
            // saves the user so screens that later read it see the new balance.
            userInfo.setPoint(String.valueOf(Integer.parseInt(userInfo.getPoint()) - Integer.parseInt(tvAllPoints.getText().toString())));
            SpUtils.put("user_info", userInfo);
          }
          showCovertResult();
        }

        @Override
        protected void onFail(String errorMsg) {
          super.onFail(errorMsg);
          // Only the loading dialog is closed; the quantity and the screen stay as they were, so
          // the user can try again.
          dismissLoadingDialog();
        }
      });
    }
  }

  /**
   * Shows the success dialog from its own layout. The info text is filled only when the goods has
   * a unit; title, quantity and unit are joined with no spaces.
   */
  private void showCovertResult() {
    NiceDialog.init()
        .setLayoutId(R.layout.covert_success_layout)
        .setConvertListener(new ViewConvertListener() {
          @Override
          protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
            TextView tvInfo = holder.getView(R.id.tv_info);

            if (!StringUtils.isEmpty(orderBean.getUnit())) {
              tvInfo.setText("获得" + orderBean.getTitle() + currentBuyNum + orderBean.getUnit());
            }

            ImageView ivClose = holder.getView(R.id.iv_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                dialog.dismiss();
                // Closing the dialog also finishes this screen, which ends the redemption flow.
                finish();
              }
            });
          }
        })
        .setAnimStyle(R.style.dialog_animation_share)
        .show(getSupportFragmentManager());
  }
}
