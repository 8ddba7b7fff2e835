/*
 * Runs new-user registration: it collects a phone account, nickname, password pair and an avatar,
 * checks them, and sends them to the register request. An avatar tap opens a two-item sheet; the
 * gallery (request 1) or CameraActivity (request 2) leads to the system crop action (request 4).
 * The crop result is written to currImagePath and becomes headFile, which the register button
 * requires. A server status of 9 or 10 sends a package-limited "regLogin" broadcast with the new
 * credentials and closes the screen. When a theme folder exists, the title bar takes its
 * background and title color.
 */
package com.briravio.jixi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sinping.iosdialog.dialog.listener.OnOperItemClickL;
import com.sinping.iosdialog.dialog.widget.ActionSheetDialog;
import com.sinping.iosdialog.dialogsamples.utils.ViewFindUtils;

import entity.RegisterStatusInfo;

import http.ApiClient;
import http.AppConfig;
import http.ResultListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import self.androidbase.activity.CameraActivity;

import utils.AppUtils;
import utils.L;
import utils.StringUtils;
import utils.ThemeImage;
import utils.Toasts;

import view.CircleImageView;

/**
 * 新用户注册
 */
public class RegisterActivity extends Activity implements View.OnClickListener {

    private EditText ed_phone, ed_name, ed_pwd, ed_conpwd;
    private TextView tv_title, tv_agreement;
    private CheckBox cb_agreement;
    private CircleImageView civ_head;
    private ExpandableListView elv;
    private Context mContext;
    /**
     * Root folder for themes; the theme name stored under "name" in the "jixiuser" preferences is
     * appended to find that theme's files.
     */
    private final String PATH = Environment.getExternalStorageDirectory().getPath() + "/data/data/com.briravio.jixi/";
    /**
     * t2 to t4 become the red, green and blue of the title color parsed in initView; t1 takes
     * entry 3 of the same array.
     */
    private int t1, t2, t3, t4;
    /**
     * Shared by camera capture and crop. It is reset to a fresh timestamped path on each avatar
     * tap; a gallery pick is only read for the crop, and the cropped picture is saved here.
     */
    public String currImagePath;
    /**
     * Stays null until a crop result has been saved, and the register button refuses to submit
     * while it is null.
     */
    public File headFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)

    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frg_main_zhuce);
        mContext = this;
        // elv is only used as the third argument of the ActionSheetDialog built on an avatar tap.
        elv = (ExpandableListView) ViewFindUtils.find(getWindow().getDecorView(), R.id.elv);
        initView();
    }

    private void initView() {
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.rl_civhead_r).setOnClickListener(this);
        findViewById(R.id.tv_register_r).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("新用户注册");
        tv_agreement = (TextView) findViewById(R.id.tv_agreement_r);
        tv_agreement.setOnClickListener(this);
        ed_phone = (EditText) findViewById(R.id.ed_userphone_r);
        ed_name = (EditText) findViewById(R.id.ed_username_r);
        ed_pwd = (EditText) findViewById(R.id.ed_pwd_r);
        ed_conpwd = (EditText) findViewById(R.id.ed_pwdconfim_r);
        civ_head = (CircleImageView) findViewById(R.id.civ_head_r);
        cb_agreement = (CheckBox) findViewById(R.id.cb_agreement);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.ll_titlebar);
        SharedPreferences su = getSharedPreferences("jixiuser", MODE_PRIVATE);
        //主题文件存在时 改变titlebar背景 字体颜色
        if (ThemeImage.WhetherFile(su.getString("name", ""), PATH)) {
            // The background bitmap is loaded straight from the theme folder by path.
            relativeLayout.setBackground(new BitmapDrawable(PATH + su.getString("name", "") + "/header_bg_ios7@2x.png"));
            try {
                Map map = ThemeImage.getPlist(PATH + su.getString("name", "") + "/ThemeConfig.plist");
                String[] titlecolor = ThemeImage.convertStrToArray((String) map.get("kNavigationBarTitleColor"));//参数为获取数据的key
                // Entries 0 to 2 are hex with a two-character prefix, so "0x80" becomes "80" and
                // then 128. A failure partway keeps the values already parsed, and fields not yet
                // set stay 0.
                t1 = Integer.parseInt(titlecolor[3]);
                t2 = Integer.parseInt(titlecolor[0].substring(2, titlecolor[0].length()), 16);
                t3 = Integer.parseInt(titlecolor[1].substring(2, titlecolor[1].length()), 16);
                t4 = Integer.parseInt(titlecolor[2].substring(2, titlecolor[2].length()), 16);

            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // Applied even when parsing failed, so a failure on the first run draws the title
            // black.
            tv_title.setTextColor(Color.rgb(t2, t3, t4));

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_agreement_r:
                Toasts.showTips(mContext, R.mipmap.tips_success, "用户协议!");
                break;
            case R.id.rl_civhead_r:
                String[] stringItems = {"相册", "相机"};
                // A fresh timestamped name on each tap means every capture and crop writes a new
                // file.
                currImagePath = "mnt/sdcard/app_yx/photos/" + System.currentTimeMillis() + ".jpg";
                final ActionSheetDialog dialog = new ActionSheetDialog(RegisterActivity.this, stringItems, elv);
                dialog.isTitleShow(false).show();
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 is the first item (album), so it opens the gallery; any other
                        // position starts the camera.
                        if (position == 0) {
                            selectPhoto();
                            dialog.dismiss();
                        } else {
                            takePhoto();
                            dialog.dismiss();
                        }
                    }
                });
                break;
            case R.id.tv_register_r:
                // Checks run in this order, and only the first failing one shows its tip. The
                // password must be 6 to 12 characters inclusive, so 5 is rejected and 12 accepted.
                if (headFile == null) {
                    Toasts.showTips(mContext, R.mipmap.tips_error, "请选择图片!");
                } else if (StringUtils.isEmpty(ed_phone.getText().toString())) {//账号不能为空
                    Toasts.showTips(mContext, R.mipmap.tips_error, "请输入账号!");
                } else if (StringUtils.isEmpty(ed_name.getText().toString())) {//昵称
                    Toasts.showTips(mContext, R.mipmap.tips_error, "请输入昵称!");
                } else if (StringUtils.isEmpty(ed_pwd.getText().toString()) || ed_pwd.getText().length() < 6 || ed_pwd.getText().length() > 12) {//密码
                    Toasts.showTips(mContext, R.mipmap.tips_error, "请输入6~12位密码!");
                } else if (StringUtils.isEmpty(ed_conpwd.getText().toString())) {//确认密码
                    Toasts.showTips(mContext, R.mipmap.tips_error, "请输入确认密码!");
                } else if (!ed_pwd.getText().toString().equals(ed_conpwd.getText().toString())) {//两次密码
                    Toasts.showTips(mContext, R.mipmap.tips_error, "两次密码不一致!");
                } else if (!cb_agreement.isChecked()) {
                    Toasts.showTips(mContext, R.mipmap.tips_error, "请先接受本站服务协议!");
                } else {
                    registerUserInfo();
                }
                break;
            default:
                break;
        }
    }

    private void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The pick comes back to onActivityResult under request code 1.
        startActivityForResult(intent, 1);
    }

    private void takePhoto() {
        Toast.makeText(RegisterActivity.this, "启动相机中…", Toast.LENGTH_LONG).show();
        Intent intent = new Intent(RegisterActivity.this, CameraActivity.class);
        // The camera is handed the current path under "imgPath". Its result (code 2) is cropped
        // from that same path.
        intent.putExtra("imgPath", currImagePath);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Cancelled results are ignored, leaving headFile and the avatar as they were.
            if (resultCode == RESULT_OK) {
                // Codes 2 and 3 crop currImagePath as it is; only code 1 swaps in the gallery
                // picture's path.
                if (requestCode == 1 || requestCode == 2 || requestCode == 3) {
                    String cropPath = currImagePath;
                    if (requestCode == 1) {//相册
                        Uri imageUri = data.getData();
                        // Content URIs are resolved through the MediaStore DATA column and file
                        // URIs use their path directly. Any other scheme leaves cropPath as
                        // currImagePath was set on the tap.
                        if (imageUri.toString().startsWith("content")) {
                            String[] imgs = {MediaStore.Images.Media.DATA};
                            Cursor cursor = this.getContentResolver().query(imageUri, imgs, null, null, null);
                            cursor.moveToFirst();
                            int col = cursor.getColumnIndex(imgs[0]);
                            cropPath = cursor.getString(col);
                        } else if (imageUri.toString().startsWith("file")) {
                            cropPath = imageUri.getPath();
                        }
                    }

                    // Asks for a square crop scaled to 100x100. "return-data" puts the bitmap in
                    // the result extras under "data", and the result returns under code 4.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(Uri.fromFile(new File(cropPath)), "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 100);
                    intent.putExtra("outputY", 100);
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, 4);
                } else

                if (requestCode == 4) {
                    // The cropped bitmap is written to currImagePath and then decoded back from
                    // disk, so the preview shows what was saved. If the extras are null, nothing
                    // changes.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap photo = extras.getParcelable("data");
                        AppUtils.saveBitmapToPath(photo, currImagePath);
                        headFile = new File(currImagePath);
                        Bitmap bitmap = BitmapFactory.decodeFile(currImagePath);
                        civ_head.setImageBitmap(bitmap);
                    }
                }
            }
        } catch (Error e) {
            Toast.makeText(mContext, "系统Error：" + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(mContext, "系统Exception：" + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the bytes.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    private void registerUserInfo() {
        // Request fields are the account, the nickname, both password entries and the avatar File
        // object under "face".
        Map<String, Object> myMap = new HashMap<String, Object>();
        myMap.put("userid", ed_phone.getText().toString());
        myMap.put("uname", ed_name.getText().toString());
        myMap.put("pwd", ed_pwd.getText().toString());
        myMap.put("pwdc", ed_conpwd.getText().toString());
        myMap.put("face", headFile);
        // "agree" is set to "1" and the request sent only while the box is checked.
        if (!cb_agreement.isChecked()) {
            Toasts.showTips(mContext, R.mipmap.tips_error, "请先接受本站服务协议!");
        } else {
            myMap.put("agree", "1");

            // Shows "注册中..." while the request runs; the reply arrives as a raw JSON string in
            // onSuccess.
            ApiClient.requestNetHandle(mContext, AppConfig.request_register, "注册中...", myMap,
                    new ResultListener() {
                        @Override
                        public void onSuccess(String json) {
                            if (json != null) {
                                RegisterStatusInfo us = JSON.parseObject(json, RegisterStatusInfo.class);

                                // Statuses 9 and 10 count as success. Any other status shows the
                                // server message and keeps the form open for correction.
                                if (us.getStatus() == 9 || us.getStatus() == 10) {
                                    Toasts.showTips(mContext, R.mipmap.tips_success, us.getMsg().toString());
                                    // The broadcast is limited to this app's package and its
                                    // signature permission and carries the new credentials so a
                                    // "regLogin" receiver can sign in with them.
                                    sendBroadcast(new Intent("regLogin").setPackage(mContext.getPackageName()).putExtra("username", ed_phone.getText().toString()).putExtra("password", ed_pwd.getText().toString()), "com.briravio.jixi.permission.REG_LOGIN");

                                    finish();
                                } else {
                                    Toasts.showTips(mContext, R.mipmap.tips_error, us.getMsg().toString());
                                }
                                // The raw reply is logged whatever the status.
                                L.d("TAG", "注册返回数据:" + json);
                            }
                        }

                        @Override
                        public void onFailure(String msg) {

                        }
                    });
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
