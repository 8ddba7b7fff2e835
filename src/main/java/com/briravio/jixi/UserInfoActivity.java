/*
 * Shows the signed-in user's profile (avatar, nickname, name, sex and birthday) and lets the user
 * edit each field. A click on a row opens a dialog or picker. Each confirmed value goes to
 * modifyUserInfo with a type code from 1 to 5, which posts one field to the server. When the
 * response status matches a code, the returned value is written into the cached UserInfo and the
 * matching view. Avatar changes run through a chain of activity results: gallery (request 1) or
 * camera (2) gives a source path, a crop activity (4) returns a bitmap that is saved to
 * currImagePath, and then that file is uploaded.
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
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.annotation.RequiresApi;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sinping.iosdialog.animation.BounceEnter.BounceTopEnter;
import com.sinping.iosdialog.animation.SlideExit.SlideBottomExit;
import com.sinping.iosdialog.dialog.listener.OnBtnClickL;
import com.sinping.iosdialog.dialog.listener.OnOperItemClickL;
import com.sinping.iosdialog.dialog.widget.ActionSheetDialog;
import com.sinping.iosdialog.dialog.widget.NormalDialog;
import com.sinping.iosdialog.dialogsamples.utils.ViewFindUtils;

import entity.StatusInfo;
import entity.UserInfo;

import http.ApiClient;
import http.AppConfig;
import http.AppContext;
import http.ResultListener;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import self.androidbase.activity.CameraActivity;
import self.androidbase.views.SelfDateTimeView;

import utils.AppUtils;
import utils.DataCleanManager;
import utils.L;
import utils.StringUtils;
import utils.ThemeImage;
import utils.Toasts;

import view.CircleImageView;

/**
 * 登陆后个人信息
 */
public class UserInfoActivity extends Activity implements View.OnClickListener {
	private ExpandableListView elv;
	private Context mContext;
	private TextView tv_title;
	private TextView tv_nickname, tv_username, tv_sex, tv_brithday;
	private CircleImageView civ_head;
	/**
	 * Shared by every avatar step. It is set in showPhotoDialog, handed to the camera as its
	 * output path, used as the crop source for camera shots, receives the cropped bitmap, and is
	 * decoded again after a successful upload.
	 */
	public String currImagePath;//为了保存设置图片后，返回后使用
	/**
	 * Assigned only after a crop result and sent as the "face" parameter when type is 1.
	 */
	public File headFile;//头像
	/**
	 * The theme colour read in initView is stored here. t2 to t4 become the title's RGB and t1
	 * holds the fourth element. All four stay 0 when no theme applies.
	 */
	private int t1 = 0;
	private int t2 = 0;
	private int t3 = 0;
	private int t4 = 0;
	private UserInfo userInfo = null;

	public static BounceTopEnter bas_in = new BounceTopEnter();//对话框进入的特效对象
	public static SlideBottomExit bas_out = new SlideBottomExit();//对话框退出的特效对象
	/**
	 * Root folder for themes on external storage. A subfolder named by the saved "name" preference
	 * holds the title-bar image and ThemeConfig.plist.
	 */
	private final String PATH = Environment.getExternalStorageDirectory().getPath() + "/data/data/com.briravio.jixi/";
	Date date;
	Calendar calendar = Calendar.getInstance();

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_activity_user_info);
		// 判断用户是否是登陆的状态,如果不是跳转到登陆界面
		if (!AppContext.getInstance().checkUser()) {
			startActivity(new Intent(UserInfoActivity.this, LoginActivity.class));
			finish();
		}
		// initData and modifyUserInfo read and update this same cached object.
		userInfo = AppContext.getInstance().getUserInfo();
		mContext = this;
		// The ActionSheetDialogs in showSexDialog and showPhotoDialog receive this list view.
		elv = (ExpandableListView) ViewFindUtils.find(getWindow().getDecorView(), R.id.elv);
		// initView must run first, because initData writes into the views it looks up.
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Each field is written only when it is non-null and non-empty, so a blank field keeps the
		// layout's default text.
		if (userInfo.getUname() != null && !StringUtils.isEmpty(userInfo.getUname())) {
			tv_nickname.setText(userInfo.getUname());
		}
		if (userInfo.getName() != null && !StringUtils.isEmpty(userInfo.getName())) {
			tv_username.setText(userInfo.getName());
		}
		if (userInfo.getSex() != null && !StringUtils.isEmpty(userInfo.getSex())) {
			tv_sex.setText(userInfo.getSex());
		}
		if (userInfo.getBirthday() != null && !StringUtils.isEmpty(userInfo.getBirthday())) {
			tv_brithday.setText(userInfo.getBirthday());
		}
		if (userInfo.getFace() != null && !StringUtils.isEmpty(userInfo.getFace())) {
			// face may be a full URL or a relative path. The base URL is prefixed only when it is
			// missing, so "a/b.jpg" becomes photomainUrl + "a/b.jpg". The image itself is taken
			// from AppContext's user again.
			if (userInfo.getFace().contains(AppConfig.photomainUrl)) {
				ImageLoader.getInstance().displayImage(AppContext.getInstance().getUserInfo().getFace(), civ_head);
			} else {
				ImageLoader.getInstance().displayImage(AppConfig.photomainUrl + AppContext.getInstance().getUserInfo().getFace(), civ_head);
			}

		}
	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("个人信息");
		tv_nickname = (TextView) findViewById(R.id.tv_nickname_u);
		tv_username = (TextView) findViewById(R.id.tv_username_u);
		tv_sex = (TextView) findViewById(R.id.tv_sex_u);
		tv_brithday = (TextView) findViewById(R.id.tv_brithday_u);
		civ_head = (CircleImageView) findViewById(R.id.civ_head_u);

		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.rl_civhead_u).setOnClickListener(this);
		findViewById(R.id.rl_nickname_u).setOnClickListener(this);
		findViewById(R.id.rl_username_u).setOnClickListener(this);
		findViewById(R.id.rl_sex_u).setOnClickListener(this);
		findViewById(R.id.rl_brithday_u).setOnClickListener(this);
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.ll_titlebar);//顶部标题栏
		// The theme name comes from the "jixiuser" preferences, with an empty string when it is
		// unset.
		SharedPreferences sp = getSharedPreferences("jixiuser", MODE_PRIVATE);
		// The theme is applied only when ThemeImage.WhetherFile accepts that name under PATH.
		// Otherwise the title bar keeps its layout styling.
		if (ThemeImage.WhetherFile(sp.getString("name", ""), PATH)) {
			Drawable draw = new BitmapDrawable(PATH + sp.getString("name", "") + "/" + "header_bg_ios7@2x.png");
			relativeLayout.setBackground(draw);
			//配置文件
			try {
				// Reads kNavigationBarTitleColor from the theme plist and splits it with
				// convertStrToArray into at least four parts.
				String color = (String) ThemeImage.getPlist(PATH + sp.getString("name", "") + "/" + "ThemeConfig.plist").get("kNavigationBarTitleColor");
				String[] strarray = ThemeImage.convertStrToArray(color);
				t1 = Integer.parseInt(strarray[3]);
				// Elements 0 to 2 drop their first two characters and parse the rest as hex, so
				// "0xFF" gives 255. Element 3 is parsed as a decimal number.
				t2 = Integer.parseInt(strarray[0].substring(2, strarray[0].length()), 16);
				t3 = Integer.parseInt(strarray[1].substring(2, strarray[1].length()), 16);
				t4 = Integer.parseInt(strarray[2].substring(2, strarray[2].length()), 16);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			tv_title.setTextColor(Color.rgb(t2, t3, t4));// 标题字体颜色
		}
	}

	@Override
	public void onClick(View v) {
		// Row ids map to editors. Each editor ends in modifyUserInfo with its own type code.
		switch (v.getId()) {
			case R.id.rl_civhead_u://设置头像
				showPhotoDialog();//选择头像
				break;
			case R.id.rl_nickname_u://设置昵称
				submitNickName();
				break;
			case R.id.rl_username_u://设置用户名
				submitName();
				break;
			case R.id.rl_sex_u://设置性别
				showSexDialog();
				break;
			case R.id.rl_brithday_u://设置生日
				showDataDialog();
				break;
			case R.id.ll_back:
				finish();
				break;
			default:
				break;
		}
	}


	private void showDataDialog() {
		// The chosen date is formatted as yyyy-MM-dd, so 5 March 1990 gives "1990-03-05", and sent
		// as type 5. The birthday label changes only when the server confirms.
		SelfDateTimeView.selectDate(mContext, "选择日期", new SelfDateTimeView.OnDateTimeConfirm() {
			@Override
			public void selectedDateTime(final Calendar calendar) {
				// 选定日期后提交修改
				DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				modifyUserInfo(5, sdf.format(calendar.getTime()));// 修改个人信息
			}
		});
	}

	private void showSexDialog() {
		String[] stringItems = {"男", "女","保密"};

		// Position 0 and position 1 map to the first two items, and any other position is treated
		// as "保密". The label changes at once, before the server replies, and a successful reply
		// overwrites it with the server's value.
		final ActionSheetDialog dialog1 = new ActionSheetDialog(this, stringItems, elv);
		dialog1.isTitleShow(false).show();

		dialog1.setOnOperItemClickL(new OnOperItemClickL() {
			@Override
			public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					tv_sex.setText("男");//选择"男"
					modifyUserInfo(4, "男");// 修改个人信息
					dialog1.dismiss();
				} else if (position == 1) {
					tv_sex.setText("女");//选择"女"
					modifyUserInfo(4, "女");// 修改个人信息
					dialog1.dismiss();
				}else {
					tv_sex.setText("保密");//选择"保密"
					modifyUserInfo(4, "保密");// 修改个人信息
					dialog1.dismiss();
				}
			}
		});

	}


	//选择头像（相册或相机）
	private void showPhotoDialog() {
		String[] stringItems = {"相册", "相机"};
		// A timestamp-named file path, so each time the dialog opens a new file name is used for
		// both the camera and the crop output.
		currImagePath = "mnt/sdcard/app_yx/photos/" + System.currentTimeMillis() + ".jpg";
		final ActionSheetDialog dialog1 = new ActionSheetDialog(this, stringItems, elv);
		dialog1.isTitleShow(false).show();

		// Position 0 opens the gallery and any other position opens the camera. Both close the
		// sheet after starting the activity.
		dialog1.setOnOperItemClickL(new OnOperItemClickL() {
			@Override
			public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					//相册
					selectPhoto();
					dialog1.dismiss();
				} else {
					//相机
					takePhoto();
					dialog1.dismiss();
				}
			}
		});

	}

	// 修改昵称
	private void submitNickName() {
		// Cancel only closes the dialog. Confirm with empty input shows a tip and keeps the dialog
		// open, while non-empty input is sent as type 2 and closes it.
		final NormalDialog dialog = new NormalDialog(this);
		dialog.title("修改昵称")
				.setEditTextHitText("请输入您要修改的昵称")
				.style(1)
				.titleTextSize(16)
				.contentTextSize(13)
				.setEditText(1)
				.showAnim(bas_in)
				.dismissAnim(bas_out)
				.show();

		dialog.setOnBtnClickL(new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				dialog.dismiss();
			}
		}, new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				if (dialog.getContentTest() == null || StringUtils.isEmpty(dialog.getContentTest())) {
					Toasts.showTips(mContext, R.mipmap.tips_error, "请输入昵称");
				} else {
					modifyUserInfo(2, dialog.getContentTest());// 修改个人信息
					dialog.dismiss();
				}
			}
		});
	}

	// 修改姓名
	private void submitName() {
		// Same flow as submitNickName, except that the input is sent as type 3, the name field.
		final NormalDialog dialog = new NormalDialog(this);
		dialog.title("修改姓名")
				.setEditTextHitText("请输入您要修改的姓名")
				.style(1)
				.titleTextSize(16)
				.contentTextSize(13)
				.setEditText(1)
				.showAnim(bas_in)
				.dismissAnim(bas_out)
				.show();

		dialog.setOnBtnClickL(new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				dialog.dismiss();
			}
		}, new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				if (dialog.getContentTest() == null || StringUtils.isEmpty(dialog.getContentTest())) {
					Toasts.showTips(mContext, R.mipmap.tips_error, "请输入姓名");
				} else {
					modifyUserInfo(3, dialog.getContentTest());// 修改个人信息
					dialog.dismiss();
				}
			}
		});
	}


	//相册
	private void selectPhoto() {
		Intent photo = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// Request code 1 marks a gallery result in onActivityResult.
		startActivityForResult(photo, 1);
	}

	//相机
	private void takePhoto() {
		//启动相机
		Toast.makeText(mContext, "启动相机中…", Toast.LENGTH_LONG).show();
		// CameraActivity gets the target file through the "imgPath" extra and answers on request
		// code 2.
		Intent intent = new Intent(mContext, CameraActivity.class);
		intent.putExtra("imgPath", currImagePath);//传路径过去用
		startActivityForResult(intent, 2);
	}

	//获取相册、相机及裁剪结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any Error or Exception raised while handling a result, such as a null cursor or null
		// intent data, is shown as a toast instead of crashing the activity.
		try {
			// Results that are not RESULT_OK, such as a cancelled picker, are ignored.
			if (resultCode == RESULT_OK) {
				switch (requestCode) {
					case 1:    //相册返回
					case 2:    //相机返回
					case 3:
						// Codes 1, 2 and 3 share the crop step. For 2 and 3 the source stays
						// currImagePath, which is the camera's output file.
						String cropPath = currImagePath;//裁剪图存回自己的文件，不覆盖相册原图
						if (requestCode == 1) {
							Uri uri1 = data.getData();//得到图片的uri
							String path = uri1.toString();//得到路径
							// A content URI is resolved to a file path through the MediaStore DATA
							// column, and a file URI gives its path directly. Any other scheme
							// leaves cropPath as currImagePath.
							if (path.startsWith("content")) {
								String[] fileNames = {MediaStore.Images.Media.DATA};
								Cursor c = getContentResolver().query(uri1, fileNames, null, null, null);
								c.moveToFirst();
								int columnIndex = c.getColumnIndex(fileNames[0]);
								cropPath = c.getString(columnIndex);
							} else if (path.startsWith("file")) {
								cropPath = uri1.getPath();
							}
						}
						// 裁剪所选图片
						Intent intent = new Intent("com.android.camera.action.CROP");
						intent.setDataAndType(Uri.fromFile(new File(cropPath)), "image/*");
						intent.putExtra("crop", "true");
						intent.putExtra("aspectX", 1);// 裁剪框比例
						intent.putExtra("aspectY", 1);
						intent.putExtra("outputX", 100);// 输出图片大小
						intent.putExtra("outputY", 100);
						intent.putExtra("return-data", true);
						startActivityForResult(intent, 4);
						break;
					case 4:    //裁剪返回
						Bundle extras = data.getExtras();
						// When the crop result has no extras, nothing is saved or uploaded.
						if (extras != null) {
							Bitmap bitmap = extras.getParcelable("data");
							// Writes the cropped bitmap to currImagePath. For a camera shot this
							// replaces the captured photo, and the preview is decoded back from
							// that file.
							AppUtils.saveBitmapToPath(bitmap, currImagePath);
							headFile = new File(currImagePath);
							civ_head.setImageBitmap(BitmapFactory.decodeFile(currImagePath));
							if (headFile != null) {
								modifyUserInfo(1, "头像");// 修改个人信息
							}
						}
						break;
					default:
						break;
				}
			}
		} catch (Error e) {
			Toast.makeText(mContext, "系统Error：" + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Toast.makeText(mContext, "系统Exception：" + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Maps type 1 to 5 to a "dopost" action and the matching field key. Type 1 sends headFile and
	 * ignores resultName. A type outside 1 to 5 sends an empty map.
	 */
	private void modifyUserInfo(int type, String resultName) {
		Map<String, Object> paramsMap = new HashMap<>();
		if (type == 1) {// 头像
			paramsMap.put("dopost", "face");
			paramsMap.put("face", headFile);
		} else if (type == 2) {// 昵称
			paramsMap.put("dopost", "uname");
			paramsMap.put("uname", resultName);
		} else if (type == 3) {// 姓名
			paramsMap.put("dopost", "name");
			paramsMap.put("name", resultName);
		} else if (type == 4) {// 性别
			paramsMap.put("dopost", "sex");
			paramsMap.put("sex", resultName);
		} else if (type == 5) {// 出生日期
			paramsMap.put("dopost", "birthday");
			paramsMap.put("birthday", resultName);
		}

		// The network helper shows "上传中..." as progress text while the request runs.
		ApiClient.requestNetHandle(mContext, AppConfig.modify_userinfo, "上传中...", paramsMap, new ResultListener() {
			@Override
			public void onSuccess(String responseString) {
				if (responseString != null) {
					L.d("TAG", "个人信息修改成功:" + responseString);
					StatusInfo statusInfo = JSON.parseObject(responseString, StatusInfo.class);
					// A status from 1 to 5 counts as success and anything else shows the server's
					// msg. The same status then picks which field receives the returned res.
					if (statusInfo.getStatus() >= 1 && statusInfo.getStatus() <= 5) {
						Toasts.showTips(mContext, R.mipmap.tips_success, "修改成功!");
					} else {
						Toasts.showTips(mContext, R.mipmap.tips_error, statusInfo.getMsg());
					}
					if (statusInfo.getStatus() == 1) {//头像
						try {
							// App caches are cleared before the new face is stored. A failure here
							// is only printed, so the update goes on.
							DataCleanManager.clearAllCache(mContext);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Each branch stores the server's res, not the submitted value, in the
						// cached user, saves it through AppContext, then refreshes its view.
						userInfo.setFace(statusInfo.getRes());
						AppContext.getInstance().saveUserInfo(userInfo);// 保存用户信息
						// The avatar view is refreshed from the local cropped file, not from the
						// returned face value.
						civ_head.setImageBitmap(BitmapFactory.decodeFile(currImagePath));
					} else if (statusInfo.getStatus() == 2) {  //昵称
						userInfo.setUname(statusInfo.getRes());
						AppContext.getInstance().saveUserInfo(userInfo);// 保存用户信息
						tv_nickname.setText(statusInfo.getRes());
					} else if (statusInfo.getStatus() == 3) {  //姓名
						userInfo.setName(statusInfo.getRes());
						AppContext.getInstance().saveUserInfo(userInfo);// 保存用户信息
						tv_username.setText(statusInfo.getRes());
					} else if (statusInfo.getStatus() == 4) {  //性别
						userInfo.setSex(statusInfo.getRes());
						AppContext.getInstance().saveUserInfo(userInfo);// 保存用户信息
						tv_sex.setText(statusInfo.getRes());
					} else if (statusInfo.getStatus() == 5) {  //生日
						userInfo.setBirthday(statusInfo.getRes());
						AppContext.getInstance().saveUserInfo(userInfo);// 保存用户信息
						tv_brithday.setText(statusInfo.getRes());
					}
				}
			}

			@Override
			public void onFailure(String errorString) {
			}
		});
	}

	/*
	* 设置全局字体不随系统字体大小改变而变化
	* */
	@Override
	public Resources getResources() {
		// Resets the configuration to defaults, including font scale, on every resource lookup.
		// Text sizes therefore ignore the system font-size setting.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}
}
