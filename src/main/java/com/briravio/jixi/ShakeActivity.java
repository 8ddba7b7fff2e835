/*
 * Runs a shake-for-points screen. On creation it applies an optional downloaded skin to the title
 * bar, then fetches the shake settings from the server. Only when the feature is open and the
 * current time falls inside one of the returned windows can the user start listening for shakes. A
 * shake stops the listener, vibrates and starts the split-image animation, and the animation's end
 * message on mHandler draws a points value from the server's percentage table and shows the result
 * panel. shakeStarted decides whether the lifecycle methods start and stop the listener, and the
 * result panel's visibility decides whether a shake counts.
 */
package com.briravio.jixi;

import adapter.ShakeListener;
import adapter.ShakeListener.OnShakeListenerCallBack;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import androidx.annotation.RequiresApi;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dialog.ShakeDialog;
import dialog.ShakeDialog2;

import http.ApiClient;
import http.AppConfig;
import http.ResultListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.xml.sax.SAXException;

import utils.L;
import utils.NeedForAnim;
import utils.NeedForSound;
import utils.ThemeImage;

/**
 * 摇一摇
 */
public class ShakeActivity extends Activity {


    /**
     * Root folder for downloaded skins; each skin is a subfolder named by the "name" preference,
     * holding the title bar image and ThemeConfig.plist.
     */
    private final String PATH = Environment.getExternalStorageDirectory().getPath() + "/data/data/com.briravio.jixi/";
    private TextView tv_title;
    /**
     * Used both to format the current time and to parse the server's time windows, so every
     * compared Date carries only hours and minutes on the same base day.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
    private RelativeLayout mImgUp;
    private RelativeLayout mImgDn;
    private LinearLayout mImgUpLine;
    private LinearLayout mImgDnLine;
    private RelativeLayout mResultLayout;
    private ImageView mResultImg;
    private TextView mResultName;
    private ShakeListener mShakeListener = null;
    private Vibrator vibrator;
    /**
     * Message codes handled by mHandler; mHandler is only handed to NeedForAnim's animation
     * builders, which report the animation steps with these codes.
     */
    public static final int RESULT_ANIM_VISIBLE_END = 100;
    public static final int RESULT_ANIM_GONE_END = 101;
    public static final int HAND_ANIM_START = 102;
    public static final int HAND_ANIM_END = 103;
    public static final int SET_IMG_SUC = 104;
    private ImageView shut_down;

    private ImageView shake_img, shake_shut1, shake_img1;
    private TextView shake_text, shake_ok;

    /**
     * Prize table from the server: each entry is a percentage string such as "30%" followed by a
     * points value, read by randomNumber.
     */
    private List<String[]> prize;
    /**
     * Opening windows as "HH:mm-HH:mm" strings, checked by checkTime.
     */
    private String[] time;
    private TextView mResultName1;


    private Context mContext;

    /**
     * Title colour components parsed from the skin plist; they stay 0 if parsing fails, so the
     * title then turns black.
     */
    private int alphaValue;
    private int redValue;
    private int greenValue;
    private int blueValue;

    /**
     * 是否可以摇一摇
     */
    private boolean canShake;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake);
        mContext = this;
        // Keeps the screen on so the display does not turn off while the user is shaking the
        // phone.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("摇一摇");
        mShakeListener = new ShakeListener(ShakeActivity.this);

        shut_down = (ImageView) findViewById(R.id.shake_shut_down);
        shut_down.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the result panel through the gone animation, whose RESULT_ANIM_GONE_END
                // message sets the panel INVISIBLE so the next shake counts again.
                startResultGoneAnim();
            }
        });
        //点击返回
        findViewById(R.id.ll_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // 设置皮肤
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.ll_titlebar);
        SharedPreferences sharedPreferences = this.getSharedPreferences("jixiuser", Context.MODE_PRIVATE);
        // The skin is applied only when the folder for the stored skin name exists under PATH;
        // otherwise the default title bar stays.
        if (ThemeImage.WhetherFile(sharedPreferences.getString("name", ""), PATH)) {
            relativeLayout.setBackground(new BitmapDrawable(PATH + sharedPreferences.getString("name", "")
                    + "/header_bg_ios7@2x.png"));

            try {
                Map<String, Object> map = ThemeImage.getPlist(PATH + sharedPreferences.getString("name", "")
                        + "/ThemeConfig.plist");
                String[] titlecolor = ThemeImage.convertStrToArray((String) map.get("kNavigationBarTitleColor"));
                alphaValue = Integer.parseInt(titlecolor[3]);
                // Each colour string loses its first two characters and is read as hex, e.g.
                // "0x1A" becomes "1A", which is 26; index 3 holds the alpha as a decimal string.
                redValue = Integer.parseInt(titlecolor[0].substring(2, titlecolor[0].length()), 16);
                greenValue = Integer.parseInt(titlecolor[1].substring(2, titlecolor[1].length()), 16);
                blueValue = Integer.parseInt(titlecolor[2].substring(2, titlecolor[2].length()), 16);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            tv_title.setTextColor(Color.rgb(redValue, greenValue, blueValue));
        }


        mImgUp = (RelativeLayout) findViewById(R.id.shakeImgUp);
        mImgDn = (RelativeLayout) findViewById(R.id.shakeImgDown);

        mImgUpLine = (LinearLayout) findViewById(R.id.shakeImgUp_line);
        mImgDnLine = (LinearLayout) findViewById(R.id.shakeImgDown_line);

        mResultLayout = (RelativeLayout) findViewById(R.id.shake_result_layout);
        mResultImg = (ImageView) findViewById(R.id.shake_result_img);
        mResultName = (TextView) findViewById(R.id.shake_result_txt_name);

        shake_img = (ImageView) findViewById(R.id.shake_result_img);
        mResultName1 = (TextView) findViewById(R.id.shake_text_en);
        // The panels start hidden; the result panel must be INVISIBLE rather than GONE, because
        // onShake only reacts when it is INVISIBLE.
        setHandLineVisible(false);
        setResultVisible(false);
        // The shake listener is not started here; it starts only after the server allows it and
        // the user confirms in ShakeDialog2.
        getShakSet();
    }

    /**
     * 获取摇一摇的各种参数
     */
    private void getShakSet() {

        final ProgressDialog pb = AppConfig.showWaiting("获取数据中，请稍后…", mContext);

        // On failure only the waiting dialog is closed and a log line written, so the screen stays
        // open with shaking never started.
        ApiClient.requestNetHandle(mContext, AppConfig.shak_set, "", null, new ResultListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    pb.dismiss();
                    canShake = true;
                    JSONObject jsonObject = new JSONObject(json);
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    // is_open equal to 1 enables the feature; any other value shows a notice whose
                    // button cancels the dialog, and that cancel closes the screen.
                    if (jsonObject.getInt("is_open") == 1) {
                        Gson gson = new Gson();
                        prize = gson.fromJson(jsonObject.getString("prize"), new TypeToken<List<String[]>>() {
                        }.getType());
                        time = gson.fromJson(jsonObject.getString("time"), new TypeToken<String[]>() {
                        }.getType());

                        String failStr = checkTime(time);
                        // A non-null result means the current time is outside every window, so the
                        // user can only close the dialog, and both buttons finish the activity.
                        if (failStr != null) {
                            final ShakeDialog dialog = new ShakeDialog(mContext);
                            dialog.show();
                            dialog.findViewById(R.id.shake_result_img1).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    shakeStarted = false;
                                    finish();
                                }
                            });
                            dialog.findViewById(R.id.shake_shut_dd).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    shakeStarted = false;
                                    finish();
                                }
                            });
                        } else {

                            final ShakeDialog2 dialog1 = new ShakeDialog2(mContext);
                            dialog1.show();
                            dialog1.findViewById(R.id.shake_result_img1).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();
                                    shakeStarted = true;
                                    // This is the only path that starts shake detection, and it
                                    // sets shakeStarted so that onResume, onPause and onStop start
                                    // and stop the listener from now on.
                                    initShake();

                                }
                            });
                            dialog1.findViewById(R.id.shake_shut_dd).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();
                                    shakeStarted = false;
                                    finish();
                                }
                            });
                            canShake = false;
                        }
                    } else {
                        shakeStarted = false;
                        builder.setTitle("系统提醒");
                        builder.setMessage("对不起，摇一摇功能暂未开启！");
                        builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                finish();
                            }
                        });
                        builder.show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
                pb.dismiss();
                L.d("TAG", "获取用户数据失败:" + msg);

            }
        });
    }

    /**
     * 校验时间
     *
     * @param time
     * @return null：当前时间在某个开放时段内；否则返回所有开放时段
     */
    public String checkTime(String[] time) {
        // The result starts with a newline and each missed window is appended as "start - end" on
        // its own line; with an empty array the loop is skipped and "\n" is returned, which the
        // caller treats as closed.
        String failStr = "\n";
        for (int i = 0; i < time.length; i++) {
            String currenttime = dateFormat.format(new Date());
            String[] data = time[i].split("-");
            try {
                Date currData = dateFormat.parse(currenttime);
                Date startDate = dateFormat.parse(data[0]);
                Date endDate = dateFormat.parse(data[1]);
                //开始时间在前，结束时间在后，当前时间在中间，完美~
                if (currData.after(startDate) && currData.before(endDate)) {
                    return null;
                } else {
                    failStr += data[0] + " - " + data[1] + "\n";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return failStr;
    }

    /**
     * 生成随机数
     */
    public int randomNumber(List<String[]> prize) {
        // Draws 0 to 99 and walks the cumulative percentages. With [["30%","5"],["20%","10"]],
        // 0-29 gives 5, 30-49 gives 10 and 50-99 falls through to 0. If the table adds up to less
        // than 100, the remainder means no prize; if it adds up to more than 100, draws never
        // reach the excess. A non-numeric entry throws NumberFormatException out of this method.
        int random = new Random().nextInt(100);
        int upPerc = 0;
        for (int i = 0; i < prize.size(); i++) {
            String[] data = prize.get(i);
            int perc = upPerc + Integer.valueOf(data[0].replace("%", ""));
            final int number = Integer.valueOf(data[1]);
            if (random >= upPerc && random < perc) {
                return number;
            }
            upPerc = perc;
        }
        return 0;
    }

    /**
     * 添加积分
     *
     * @param score
     */
    public void addScore(final int score) {

        Map<String, Object> map = new HashMap<>();
        // The score is sent as a string under the "score" key.
        map.put("score", "" + score);

        ApiClient.requestNetHandle(mContext, AppConfig.request_jifen, "增加积分",
                map, new ResultListener() {

                    @Override
                    public void onSuccess(String json) {
                        // Reloads the profile so the stored user reflects the new points; a failed
                        // award is ignored and shows nothing.
                        refreshUserInfo(mContext);
                        Toast.makeText(mContext, "增加" + score + "积分", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }



    public void refreshUserInfo(Context mContext) {
        ApiClient.requestNetHandle(mContext, AppConfig.request_userinfo,
                "", null, new ResultListener() {

                    @Override
                    public void onSuccess(String json) {
                        try {
                            // Replaces the shared AppConfig.currUser with the response; if parsing
                            // fails, the previous user object stays.
                            AppConfig.currUser = new JSONObject(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }

    /**
     * 开始摇一摇
     */
    private void initShake() {
        // The listener is started before the callback is set, so detection is running and onShake
        // is wired up by the time initShake returns.
        mShakeListener.start();
        NeedForSound.getInstance().addSound(this);
        mShakeListener
                .setOnShakeListener(shakeListener);
    }

    /**
     * 回调函数
     */
    OnShakeListenerCallBack shakeListener = new OnShakeListenerCallBack() {
        @Override
        public void onShake() {
            // A shake counts only while no result is shown; startShakeAnim(false) does nothing, so
            // shakes during a visible result are ignored.
            if (mResultLayout.getVisibility() == View.INVISIBLE) {
                startShakeAnim(true);
                // Stopping the listener prevents repeated triggers during the animation; it is
                // started again by RESULT_ANIM_VISIBLE_END once the result panel has appeared.
                mShakeListener.stop();
                vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // 下面参数依次为延时时长、振动时长、延时时长、振动时长...
                long[] pattern = {100, 400, 100, 400};
                // A repeat index of -1 plays the pattern once: wait 100 ms, vibrate 400 ms, wait
                // 100 ms, vibrate 400 ms.
                vibrator.vibrate(pattern, -1);
            } else {
                startShakeAnim(false);
            }
        }
    };

    /**
     * 根据概率选出结果
     */
    private void setResultView() {
        if (this != null) {
            try {
                // Sets a default message first, which is replaced below once a number is drawn.
                mResultName
                        .setText(getResources().getString(R.string.shake_tip_err));

                final int number = randomNumber(prize);
                if (number > 0) {
                    // The end sound and the visible animation play for both outcomes, since both
                    // branches pass true.
                    showShakeResultView(true);
                    mResultImg.setImageResource(R.mipmap.btn_lijilingqu);
                    mResultName.setText("恭喜您获得：" + number + "积分");
                    mResultName1.setText("恭喜您");
                    // shake_img and mResultImg are the same ImageView, so the image set above is
                    // also the button the user taps to claim.
                    shake_img.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            addScore(number);
                            // Hides the panel at once without the gone animation, which also lets
                            // the next shake count.
                            findViewById(R.id.shake_result_layout)
                                    .setVisibility(View.INVISIBLE);
                        }
                    });
                } else {
                    showShakeResultView(true);
                    mResultImg.setImageResource(R.mipmap.again);
                    mResultName.setText("哎哟,再试一次吧");
                    mResultName1.setText("谢谢参与");
                    shake_img.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            startResultGoneAnim();


                        }
                    });
                }
            } catch (NullPointerException e) {
            }
        }
    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RESULT_ANIM_VISIBLE_END:
                    // Restarts detection once the result is on screen; shakes still have no effect
                    // until the panel becomes INVISIBLE again.
                    mShakeListener.start();
                    break;
                case RESULT_ANIM_GONE_END:
                    setResultVisible(false);
                    break;
                case HAND_ANIM_START:
                    setHandLineVisible(true);
                    break;
                case HAND_ANIM_END:
                    setHandLineVisible(false);
                    // Once the shake animation has ended, the hand lines are hidden and a result
                    // is drawn and shown.
                    setResultView();
                    break;
                case SET_IMG_SUC:
                    showShakeResultView(true);
                    break;
                default:
                    break;
            }
        }
    };

    private void showShakeResultView(boolean isHaveResult) {
        if (isHaveResult) {
            NeedForSound.getInstance().playEndSound();
        } else {
            NeedForSound.getInstance().playNothingSound();
        }
        // The panel is made VISIBLE before its animation starts, so the animation runs on a shown
        // view.
        startResultVisibleAnim();
    }

    private void startShakeAnim(boolean isshake) {
        if (isshake) {
            mImgUp.startAnimation(NeedForAnim.getInstance().getUpAnim(
                    mHandler));
            // Only the upper animation receives mHandler, so the HAND_ANIM messages come from that
            // animation.
            mImgDn.startAnimation(NeedForAnim.getInstance().getDownAnim());
        }
    }

    public void startResultVisibleAnim() {
        setResultVisible(true);
        mResultLayout.startAnimation(NeedForAnim.getInstance()
                .getResultVisibleAnim(mHandler));
    }

    public void startResultGoneAnim() {
        mResultLayout.startAnimation(NeedForAnim.getInstance()
                .getResultGoneAnim(mHandler));
    }

    private void setHandLineVisible(boolean isVisible) {
        if (this != null) {
            try {
                if (isVisible) {
                    mImgUpLine.setVisibility(View.VISIBLE);
                    mImgDnLine.setVisibility(View.VISIBLE);
                } else {
                    mImgUpLine.setVisibility(View.GONE);
                    mImgDnLine.setVisibility(View.GONE);
                }
            } catch (NullPointerException e) {
            }
        }
    }

    private void setResultVisible(boolean isVisible) {
        if (this != null) {
            if (isVisible) {
                mResultLayout.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE is the state that onShake checks for, so using GONE here would stop
                // every further shake from counting.
                mResultLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * True only after the user has accepted ShakeDialog2; until then the lifecycle methods leave
     * the listener alone.
     */
    private boolean shakeStarted = false;

    @Override
    public void onResume() {
        super.onResume();
        if (shakeStarted) {
            mShakeListener.start();
        }
    }

    @Override
    public void onPause() {
        if (shakeStarted) {
            // Stops sensor listening while the screen is not in front; onResume starts it again.
            mShakeListener.stop();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (shakeStarted) {
            mShakeListener.stop();
        }
        super.onStop();
    }


    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Resets the configuration to its defaults on every call, so settings such as the system
        // font scale do not change this screen's resources.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
