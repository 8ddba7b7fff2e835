/*
 * Shows an about screen whose title bar takes its background image and title colour from a theme
 * folder picked by the "name" value in the "jixiuser" preferences. A long press on the picture
 * opens a three-item popup. The first item saves the picture's bitmap to external storage on a
 * worker thread and reports back through mHandler. The second decodes a QR code or barcode from
 * the same bitmap with ZXing and opens the decoded text in WebviewActivity, and the third closes
 * the popup. Font size is pinned by overriding getResources.
 */
package com.briravio.jixi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briravio.common.base.WebviewActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.xys.libzxing.zxing.decode.DecodeFormatManager;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import utils.BitmapLuminanceSource;
import utils.L;
import utils.ThemeImage;

import view.CommonPopWindowshere;

public class AboutActivity extends AppCompatActivity {
    private TextView tv_title;
    private ImageView iv;
    private CommonPopWindowshere popWindowshere;
    private LinearLayout ll;
    private int titleAlpha;
    private int titleRed;
    private int titleGreen;
    private int titleBlue;
    /**
     * Root of the per-theme folders: the stored theme name and then a file name are appended, as
     * in PATH + name + "/ThemeConfig.plist".
     */
    private final String PATH= Environment.getExternalStorageDirectory().getPath() + "/data/data/com.briravio.jixi/";
    private final String PATH1=Environment.getExternalStorageDirectory().getPath();
    /**
     * Built by setParameters before each decode, so it stays null until the second popup item is
     * first chosen.
     */
    private MultiFormatReader multiFormatReader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.top_activity_about);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("关于我们");
        ll= (LinearLayout) findViewById(R.id.about_ll);
        popWindowshere=new CommonPopWindowshere(this);

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RelativeLayout relativeLayout= (RelativeLayout) findViewById(R.id.ll_titlebar);
        SharedPreferences preferences = getSharedPreferences("jixiuser", MODE_PRIVATE);

        // Theme styling applies only when ThemeImage.WhetherFile accepts the stored name under
        // PATH; otherwise the layout's own title bar background and text colour stay.
        if (ThemeImage.WhetherFile(preferences.getString("name",""),PATH)){
            Drawable drawable1 =new BitmapDrawable(PATH+preferences.getString("name","")+"/header_bg_ios7@2x.png");
            relativeLayout.setBackground(drawable1);
            Map<String, Object> map = null;

            try {
                map = ThemeImage.getPlist(PATH+preferences.getString("name","")+"/ThemeConfig.plist");
                String titleLabel = (String) map.get("kNavigationBarTitleColor");
                // Parts 0 to 2 lose their first two characters and are read as hex, so a part
                // "0x1A" gives 26, while part 3 is read as decimal. A missing key, a short array
                // or bad digits throw RuntimeExceptions, which are caught below.
                String[] titlecolor = ThemeImage.convertStrToArray(titleLabel);
                titleAlpha = Integer.parseInt(titlecolor[3]);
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
            // Runs even after a caught exception; any colour field not yet set is still 0.
            tv_title.setTextColor(Color.rgb(titleRed, titleGreen, titleBlue));

        }



        iv= (ImageView) findViewById(R.id.about_iv);
        iv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                popWindowshere.setItemText("保存图片","识别二维码","取消");
                popWindowshere.showAtLocation(ll, Gravity.BOTTOM,0,0);

                // The cast requires the image view to hold a BitmapDrawable; the bitmap taken here
                // is captured by both the save and the decode handlers.
                BitmapDrawable bmpDrawable = (BitmapDrawable) iv.getDrawable();
                final Bitmap bitmap = bmpDrawable.getBitmap();

                popWindowshere.setItemOnclickListener(new CommonPopWindowshere.ItemOnclickListener() {
                    @Override
                    public void onItem1Click() {

                        // Saving runs off the main thread. The outcome goes through mHandler so
                        // the toast and dismiss run on the main thread.
                        new Thread(){
                            @Override
                            public void run() {
                                super.run();
                                // The target path is fixed, so every save writes to the same
                                // test_jixi location.
                                boolean saved = ThemeImage.SavaImage(bitmap, PATH1+"/test_jixi");
                                if (saved){
                                    mHandler.sendEmptyMessage(1);
                                }else {
                                    mHandler.sendEmptyMessage(2);
                                }
                            }
                        }.start();
                    }

                    @Override
                    public void onItem2Click() {
                        // A new reader with fresh hints is built for every decode request.
                        setParameters();

                        Result rawResult = null;
                        try {
                            rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(bitmap))));
                        } catch (NotFoundException e) {
                            e.printStackTrace();
                        }

                        L.d("TAG","rewResult="+rawResult);

                         if (rawResult!=null){
                            startActivity(new Intent(AboutActivity.this, WebviewActivity.class).putExtra("url",rawResult.getText()));
                             popWindowshere.dismiss();
                        }

                    }

                    @Override
                    public void onItem3Click() {
                        popWindowshere.dismiss();
                    }
                });

                return true;
            }
        });
    }

    /**
     * Created when the activity is instantiated, so it is bound to the main thread's looper. A
     * what of 1 means the save succeeded and 2 means it failed; any other value is ignored.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {

            if (msg.what==1){
                Toast.makeText(AboutActivity.this,"保存成功，可在"+PATH1+"/test_jixi中查看",Toast.LENGTH_SHORT).show();
                popWindowshere.dismiss();
            }else if (msg.what==2){
                Toast.makeText(AboutActivity.this,"保存失败",Toast.LENGTH_SHORT).show();
                popWindowshere.dismiss();
            }

        }
    };


    private void setParameters() {
        //初始化解码
        multiFormatReader = new MultiFormatReader();
        // 解码的参数
        Map<DecodeHintType ,Object> hints = new Hashtable<DecodeHintType, Object>(2);
        // 可以解析的编码类型
        Vector<BarcodeFormat> decodeFormats = null;
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>();
            // 写自己的二维码解析类型
            decodeFormats.addAll(DecodeFormatManager.getQrCodeFormats());
            // 这里设置可扫描的类型，我这里选择了都支持
            decodeFormats.addAll(DecodeFormatManager.getBarCodeFormats());
        }

        // Limits the reader to the QR and barcode formats gathered above.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        multiFormatReader.setHints(hints);
    }

    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        Resources res = super.getResources();
        // A default Configuration has a font scale of 1.0, so text ignores the system font size
        // setting; this is reapplied on every getResources call.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
