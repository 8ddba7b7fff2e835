/*
 * An activity that shows a paged grid of themes fetched from a server and lets the user download a
 * theme archive, apply a downloaded theme, or go back to the default look. The applied theme is
 * saved in the "jixiuser" SharedPreferences under "name" as "theme" plus the grid position, and
 * onResume reads that name to paint the title bar from the theme folder's header image and
 * ThemeConfig.plist. Tapping an item sets the shared fields subpath and subpathFile, which the
 * dialogs and the extraction step read later, so they describe the most recently tapped theme.
 */
package com.briravio.jixi;

import adapter.GridviewAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import entity.Theme;
import entity.ThemeList;

import http.ApiClient;
import http.AppConfig;
import http.ResultListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import utils.DecodeUtils;
import utils.DownLoaderTask;
import utils.L;
import utils.ThemeImage;
import utils.ThemeManager;
import utils.ZipExtractorTask;

public class ThemeActivity extends AppCompatActivity implements View.OnClickListener {
	private TextView tv_loadmore;//加载更多
	private TextView tv_hfmr;//恢复默认
	private GridView gridView;
	private List<Theme> list;
	private GridviewAdapter adapter;

	private ThemeList themelist;
	/**
	 * page starts at 1 and is only increased by load more; totalpage comes from each response.
	 */
	private int page = 1;
	private int totalpage;
	private View line;

	String subpath = null;
	String subpathFile = null;
	private LinearLayout linearLayout;
	ThemeManager themeManager = ThemeManager.getMannager();
	/**
	 * Each theme is extracted into its own folder, PATH + "theme" + position.
	 */
	private final String PATH = Environment.getExternalStorageDirectory().getPath() + "/data/data/com.briravio.jixi/";

	private TextView tv_title;
	private int titleAlpha;
	private int titleRed;
	private int titleGreen;
	private int titleBlue;
	/**
	 * Stays null when the saved name does not point to a theme folder under PATH, so no grid item
	 * is marked as selected.
	 */
	Integer currentThemeIndex = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme);

		SharedPreferences preferences = this.getSharedPreferences("jixiuser", MODE_PRIVATE);
		if (ThemeImage.WhetherFile(preferences.getString("name", ""), PATH)) {
			// The saved name has the form "theme" + grid position, so the number after "theme" is
			// the index of the applied theme; "theme12" gives 12.
			currentThemeIndex = Integer.parseInt(preferences.getString("name", "").substring("theme".length()));
		}
		initview();
		requestTheme();
	}

	private void requestTheme() {
		// Each request asks for one page of 10 themes; "num" is the page size that the load-more
		// check below also relies on.
		Map map = new HashMap<>();
		map.put("page", page);
		map.put("num", 10);
		ApiClient.requestNetHandle(this, AppConfig.request_theme, "", map, new ResultListener() {
			@Override
			public void onSuccess(String result) {
				if (result != null) {
					L.d("TAG", "主题列表:" + DecodeUtils.decodeUnicode(result));
					// Unicode escapes are decoded before fastjson parses the text into a
					// ThemeList.
					result = DecodeUtils.decodeUnicode(result);
					themelist = JSON.parseObject(result, ThemeList.class);
					if (themelist != null && themelist.getList() != null && themelist.getList().size() > 0) {
						// Pages are appended, so a theme keeps its position across loads; that
						// position is also the one used to name its folder.
						list.addAll(themelist.getList());
						// 设置选中的主题背景图标识
						if (currentThemeIndex != null) {
							list.get(currentThemeIndex).setIstrue(true);
						}
						adapter.notifyDataSetChanged();
						totalpage = Integer.parseInt(themelist.getTotalpage());
						// Load more is shown once the grid holds at least 10 themes; with a first
						// page of 7 it stays hidden, and with 10 it appears.
						if (!(list.size() < 10)) {
							tv_loadmore.setVisibility(View.VISIBLE);
							line.setVisibility(View.VISIBLE);
						} else {
							tv_loadmore.setVisibility(View.INVISIBLE);
							line.setVisibility(View.INVISIBLE);
						}
					}
				}
			}

			@Override
			public void onFailure(String msg) {

			}
		});
	}

	private void initview() {
		findViewById(R.id.theme_back).setOnClickListener(this);
		tv_hfmr = (TextView) findViewById(R.id.theme_hfmr);
		tv_hfmr.setOnClickListener(this);
		tv_loadmore = (TextView) findViewById(R.id.theme_tv_loadmore);
		line = findViewById(R.id.theme_xian);
		tv_loadmore.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.theme_gridview);
		// The adapter shares this list, so each change to it is followed by notifyDataSetChanged.
		list = new ArrayList<Theme>();
		adapter = new GridviewAdapter(this, list);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(onItemClickListener);

		tv_title = (TextView) findViewById(R.id.tv_title);
		linearLayout = (LinearLayout) findViewById(R.id.ll_titlebar);
	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.theme_back:
				finish();
				break;
			case R.id.theme_hfmr:
				SharedPreferences preferences = this.getSharedPreferences("jixiuser", MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				// Saving a single space replaces the theme name, and the call to onResume below
				// then repaints the title bar from whatever the saved name now resolves to.
				editor.putString("name", " ");
				editor.commit();
				themeManager.changeView("null");
				for (int i = 0; i < list.size(); i++) {
					list.get(i).setIstrue(false);
				}
				adapter.notifyDataSetChanged();
				onResume();
				break;
			case R.id.theme_tv_loadmore:
				// With totalpage 3, the first two clicks fetch pages 2 and 3; the third click
				// finds page equal to totalpage and disables the button.
				if (totalpage == page) {
					tv_loadmore.setText("已无更多");
					tv_loadmore.setClickable(false);
				} else {
					page++;
					requestTheme();
				}
				break;
		}
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

			// The last 18 characters of the remote path become the name of the downloaded archive
			// in the external storage folder, and doZipExtractorWork reads the archive back under
			// that same name.
			subpath = (list.get(position).getPath().substring(list.get(position).getPath().length() - 18, list.get(position).getPath().length()));
			// Position 3 gives "theme3", so the theme's folder is PATH + "theme3".
			subpathFile = "theme" + position;
			// If ThemeImage.isFile reports no folder for this theme, the user is offered a
			// download; otherwise the user is offered to apply the theme.
			if (!ThemeImage.isFile(PATH + subpathFile)) {
				showDownLoadDialog(list.get(position).getPath());
			} else {
				showApplicationDialog(position);
			}
		}
	};

	/**
	 * k is the tapped grid position, while the saved name comes from subpathFile, which was set by
	 * the same tap.
	 */
	private void showApplicationDialog(final int k) {
		new AlertDialog.Builder(this).setTitle("确认")//设置对话框标题
				.setMessage("是否应用")//设置显示的内容
				.setPositiveButton("是", new DialogInterface.OnClickListener() {//添加确定按钮
					@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
					@Override
					public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
						SharedPreferences preferences = ThemeActivity.this.getSharedPreferences("jixiuser", MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("name", subpathFile);
						L.d("TAG", "subpathFile:" + subpathFile);
						editor.commit();
						themeManager.changeView(subpathFile);
						for (int i = 0; i < list.size(); i++) {
							list.get(i).setIstrue(false);
						}
						list.get(k).setIstrue(true);
						adapter.notifyDataSetChanged();
						onResume();
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {//添加返回按钮
			@Override
			public void onClick(DialogInterface dialog, int which) {//响应事件
			}

		}).show();//在按键响应事件中显示此对话框
	}

	private void showDownLoadDialog(final String path) {
		new AlertDialog.Builder(this).setTitle("确认")//设置对话框标题
				.setMessage("是否下载？")//设置显示的内容
				.setPositiveButton("是", new DialogInterface.OnClickListener() {//添加确定按钮
					@Override
					public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
						L.d("ThemeActivity", "onClick 1 = " + which);
						// 创建主题文件夹
						createPath(PATH + subpathFile);
						// The target folder is created before the download starts, so the
						// extraction step has a place to write into.
						doDownLoadWork(path);
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {//添加返回按钮
			@Override
			public void onClick(DialogInterface dialog, int which) {//响应事件
				L.d("ThemeActivity", "onClick 2 = " + which);
			}

		}).show();//在按键响应事件中显示此对话框
	}

	public void showUnzipDialog() {
		doZipExtractorWork();
	}

	private void doDownLoadWork(String path) {
		// The archive URL is mainUrl plus the item's relative path, and the file is saved in the
		// root of external storage.
		DownLoaderTask task = new DownLoaderTask(AppConfig.mainUrl + path, Environment.getExternalStorageDirectory().getPath() + "/", ThemeActivity.this);
		task.execute();
	}

	private void doZipExtractorWork() {
		// Reads the archive named by subpath from the external storage root and extracts it into
		// this theme's folder under PATH.
		ZipExtractorTask task = new ZipExtractorTask(Environment.getExternalStorageDirectory().getPath() + "/" + subpath, PATH + subpathFile, ThemeActivity.this, true);
		task.execute();
	}

	/**
	 * Returns true when the folder already existed and false when mkdir was called; mkdir creates
	 * only the last level, so the parent folders must already exist.
	 */
	public static boolean createPath(String path) {
		boolean flag = true;
		File file = new File(path);
		if (!file.exists()) {
			file.mkdir();
			flag = false;
		}

		return flag;
	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences preferences = this.getSharedPreferences("jixiuser", MODE_PRIVATE);

		if (ThemeImage.WhetherFile(preferences.getString("name", ""), PATH)) {
			linearLayout.setBackground(new BitmapDrawable(PATH + preferences.getString("name", "") + "/header_bg_ios7@2x.png"));
			try {
				Map map = ThemeImage.getPlist(PATH + preferences.getString("name", "") + "/ThemeConfig.plist");
				String kNavigationBarTitleColor = (String) map.get("kNavigationBarTitleColor");
				// The colour string is split into parts in the order red, green, blue, alpha. Red,
				// green and blue drop their first two characters before hex parsing, so parts
				// "0xff", "0x80", "0x00" give 255, 128, 0; alpha is parsed whole and is not used
				// by Color.rgb below.
				String[] titlecolor = ThemeImage.convertStrToArray(kNavigationBarTitleColor);
				titleAlpha = Integer.parseInt(titlecolor[3], 16);
				titleRed = Integer.parseInt(titlecolor[0].substring(2, titlecolor[0].length()), 16);
				titleGreen = Integer.parseInt(titlecolor[1].substring(2, titlecolor[1].length()), 16);
				titleBlue = Integer.parseInt(titlecolor[2].substring(2, titlecolor[2].length()), 16);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}

			tv_hfmr.setTextColor(Color.rgb(titleRed, titleGreen, titleBlue));
			tv_title.setTextColor(Color.rgb(titleRed, titleGreen, titleBlue));
		} else {
			tv_hfmr.setTextColor(Color.rgb(0, 0, 0));
			tv_title.setTextColor(Color.rgb(0, 0, 0));
			linearLayout.setBackgroundResource(R.drawable.topbg);
		}
	}


	/**
	 * Every call resets the configuration to defaults, so settings such as the system font scale
	 * do not change how this screen is laid out.
	 */
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}
}
