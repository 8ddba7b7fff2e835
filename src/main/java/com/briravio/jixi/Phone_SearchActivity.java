/*
 * Shows a phone-number lookup screen. Submitting an 11-character entry sends it as "mobile"
 * through ApiClient.requestNetHandle, and the number, carrier, province, city and card type from
 * the reply's "data" object are written into tvInfo. During setup, a theme name read from the
 * "jixiuser" preferences is checked with ThemeImage.WhetherFile under PATH. If the check passes,
 * the title bar background comes from that folder's image and the title color from its
 * ThemeConfig.plist.
 */
package com.briravio.jixi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import http.ApiClient;
import http.ResultListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

import utils.StringUtils;
import utils.ThemeImage;
import utils.Toasts;

/**
 * 手机归属地查询
 */
public class Phone_SearchActivity extends Activity {
	private Context mcontext;
	private EditText etvalue;
	private TextView stvSubmit,tv_title,tvInfo; 
	private int red,green,blue,alpha;
	private final String PATH = Environment.getExternalStorageDirectory().getPath() + "/data/data/com.briravio.jixi/";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lm_sdfcx_search);
		// initview runs before mcontext is set; this works because mcontext is read only inside
		// click handlers and network callbacks, which fire after onCreate returns.
		initview();
		mcontext = this;
	}

	private void initview() {
		etvalue=(EditText)findViewById(R.id.etValue);//查询内容
		tvInfo=(TextView)findViewById(R.id.tvInfo);//显示内容
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setText("号码归属地查询");
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				finish();

			}

		});
		stvSubmit=(TextView)findViewById(R.id.stvSubmit);//查询按钮
		stvSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				if(StringUtils.isEmpty(etvalue.getText().toString())){Toasts.showTips(mcontext,R.mipmap.tips_error,"请输入手机号码");return;}
				// Only the character count is checked, so "12345678901" passes and "1234" shows
				// the error; an empty or short entry never reaches the network.
				if(etvalue.length()!=11){Toasts.showTips(mcontext,R.mipmap.tips_error,"请输入正确的手机号码");return;}
				else {
					requestPhoneInfo();
				}
			}

		});

		RelativeLayout ll_titlebar = (RelativeLayout) findViewById(R.id.ll_titlebar);
		SharedPreferences preferences = getSharedPreferences("jixiuser",Context.MODE_PRIVATE);
		if (ThemeImage.WhetherFile(preferences.getString("name",""), PATH)) {
			// 动态设置图片背景
			BitmapDrawable drawable = new BitmapDrawable(PATH+ preferences.getString("name","")+ "/header_bg_ios7@2x.png");
			ll_titlebar.setBackground(drawable);
			try {
				Map<String, Object> map = ThemeImage.getPlist(PATH+ preferences.getString("name", "")+ "/ThemeConfig.plist");
				String titleColor = (String) map.get("kNavigationBarTitleColor");
				// Components 0–2 have their first two characters dropped and the rest read as
				// hexadecimal, so a component "0x1A" gives 26; component 3 is read as decimal into
				// alpha, which Color.rgb below does not use.
				String[] colorcode = ThemeImage.convertStrToArray(titleColor);
				alpha = Integer.parseInt(colorcode[3]);
				red = Integer.parseInt(colorcode[0].substring(2, colorcode[0].length()),16);// 前台字体颜色
				green = Integer.parseInt(colorcode[1].substring(2,colorcode[1].length()), 16);
				blue = Integer.parseInt(colorcode[2].substring(2,colorcode[2].length()), 16);
			} catch(ParserConfigurationException e){
				e.printStackTrace();
			}catch(SAXException e){
				e.printStackTrace();
			}catch(IOException e){
				e.printStackTrace();
			}catch(RuntimeException e){
				e.printStackTrace();
			}

			tv_title.setTextColor(Color.rgb(red, green, blue));

		}
	}


	// 请求网络手机号码归属地
	public void requestPhoneInfo() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", etvalue.getText().toString());
		ApiClient.requestNetHandle(mcontext, "http://sj.apidata.cn/", "为您查询中，请稍候…", params, new ResultListener() {
			@Override
			public void onSuccess(String result) {
				if (result != null) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						// If the reply has no "data" object or a listed key is missing, the
						// JSONException is printed and tvInfo keeps its previous text.
						JSONObject data = jsonObject.getJSONObject("data");
						String mobile=data.getString("mobile");
						String province=data.getString("province");
						String city=data.getString("city");
						String isp=data.getString("isp");
						String  types=data.getString("types");
						tvInfo.setText("号码: "+mobile+"\n"+"运营商: "+isp+"\n"+"归属地: "+province+"\n"+"城市: "+city+"\n"+"手机卡信息: "+types);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(mcontext, result, Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(String result) {
			}
		});
	}
}
