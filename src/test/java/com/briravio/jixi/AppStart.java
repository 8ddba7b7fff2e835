package com.briravio.jixi;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.king.zxing.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import self.androidbase.activity.CameraActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): opens the launcher activity, or -Dactivity=<class> with -Dextra.<key>=<value>
 * extras (int:<n> for a whole number), runs the main looper forward, follows the screens it starts, reports
 * loaded web pages as finished, prints the texts on screen and saves a screenshot under target/screenshots/.
 * -Dsteps="tap:rl_home;type:et_phone=138;back;wait:2" then runs a user's steps in order on what is on screen
 * (a popup or dialog first); the screen's texts are printed after each step. A screen started for a result hands
 * its result back when it finishes; a request to another app (gallery, crop, video) waits for a pick step.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final Map<WebView, String> finishedPages = new WeakHashMap<>();
    /** The request each screen started for a result was started with. */
    private final Map<Activity, Intent> requests = new HashMap<>();
    /** A request to another app (the gallery, crop, video capture) that the top screen waits on. */
    private Intent asked;
    /** The code of the last SMS that reached the phone (the SMS stand-in prints "SMS to <phone>: <code>"). */
    private String lastSmsCode = "";

    @Test
    public void start() throws Exception {
        AppTestSupport.startServer();
        System.setOut(new PrintStream(System.out, true) {
            @Override
            public void println(String line) {
                if (line != null && line.startsWith("SMS to ")) {
                    lastSmsCode = line.substring(line.lastIndexOf(' ') + 1);
                }
                super.println(line);
            }
        });
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The user allows what the app asks for (runtime permissions of the manifest).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The phone has an accelerometer.
        shadowOf((SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Intent intent;
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
            intent = main.setClassName(app, info.activityInfo.name);
        } else {
            intent = new Intent().setClassName(app, name);
            for (Map.Entry<Object, Object> e : System.getProperties().entrySet()) {
                String key = e.getKey().toString();
                if (key.startsWith("extra.")) {
                    extra(intent, key.substring(6), e.getValue().toString());
                }
            }
        }
        open(intent);
        follow(10);
        print("start");
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty() && (!screens.isEmpty() || step.trim().startsWith("open:"))) {
                run(step.trim());
                // after back only a moment passes, so that a second back falls in the app's exit window
                follow(step.startsWith("wait:") || step.equals("back") ? 0 : 2);
                print(step.trim());
            }
        }
        if (screens.isEmpty()) {
            return;
        }
        Activity activity = screens.peek().get();
        Bitmap bitmap = draw(activity.getWindow().getDecorView());
        File png = new File("target/screenshots/" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + png.getAbsolutePath());
    }

    /** A string extra, or an int one given as int:<n>. */
    private static void extra(Intent intent, String key, String value) {
        if (value.startsWith("int:")) {
            intent.putExtra(key, Integer.parseInt(value.substring(4)));
        } else {
            intent.putExtra(key, value);
        }
    }

    /**
     * One step: tap:<id name or shown text> (a list row: its item click), hold:<id name or shown text> (long press),
     * type:<id name>=<text>, sms:<id name> (types the last SMS's code), scroll:<id name> (a list or scroll view down
     * by its height, a ViewPager to its next page), open:<class>?<key>=<value>&..., shake, back (the back key),
     * wait:<seconds>, pick:<file>,... (answers the request to another app; pick alone: a crop of the picture handed),
     * scan:<text> and photo:<file> (what the next scanner or camera screen gets).
     */
    private void run(String step) throws Exception {
        Activity activity = screens.isEmpty() ? null : screens.peek().get();
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        if (step.startsWith("tap:")) {
            View view = find(arg);
            while (view != null && !view.hasOnClickListeners() && !view.isClickable()
                    && !(view.getParent() instanceof AdapterView) && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            if (view == null) {
                throw new IllegalArgumentException("nothing to tap on screen: " + arg);
            }
            if (!view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else {
                view.performClick();
            }
        } else if (step.startsWith("hold:")) {
            View view = find(arg);
            while (view != null && !view.isLongClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            if (view == null) {
                throw new IllegalArgumentException("nothing to hold on screen: " + arg);
            }
            view.performLongClick();
        } else if (step.startsWith("sms:")) {
            ((TextView) find(arg)).setText(lastSmsCode);
        } else if (step.startsWith("scroll:")) {
            View view = find(arg);
            if (view instanceof ViewPager) {
                ((ViewPager) view).setCurrentItem(((ViewPager) view).getCurrentItem() + 1);
            } else if (view instanceof RecyclerView) {
                ((RecyclerView) view).smoothScrollBy(0, view.getHeight());
            } else if (view instanceof AbsListView) {
                ((AbsListView) view).smoothScrollBy(view.getHeight(), 300);
            } else if (view != null) {
                view.scrollBy(0, view.getHeight());
            } else {
                throw new IllegalArgumentException("nothing to scroll on screen: " + arg);
            }
        } else if (step.startsWith("open:")) {
            String[] parts = arg.split("[?&]");
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), parts[0]);
            for (int i = 1; i < parts.length; i++) {
                extra(intent, parts[i].substring(0, parts[i].indexOf('=')), parts[i].substring(parts[i].indexOf('=') + 1));
            }
            open(intent);
        } else if (step.equals("shake")) {
            SensorManager sensors = (SensorManager) activity.getSystemService(android.content.Context.SENSOR_SERVICE);
            Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(accelerometer, new float[]{30f, 20f, 9.8f}).build());
        } else if (step.startsWith("type:")) {
            View view = find(arg.substring(0, arg.indexOf('=')));
            ((TextView) view).setText(arg.substring(arg.indexOf('=') + 1));
        } else if (step.equals("back")) {
            Window.Callback window = dialog() != null ? dialog() : activity;
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (step.startsWith("pick")) {
            String[] files = (arg.isEmpty() ? asked.getData().getPath() : arg).split(",");
            File file = new File(files[0]).getAbsoluteFile();
            Intent answer = new Intent().setData(Uri.fromFile(file));
            if (files.length > 1) {
                ClipData clip = ClipData.newRawUri("picked", Uri.fromFile(file));
                for (int i = 1; i < files.length; i++) {
                    clip.addItem(new ClipData.Item(Uri.fromFile(new File(files[i]).getAbsoluteFile())));
                }
                answer.setClipData(clip);
            }
            if (asked.getBooleanExtra("return-data", false)) {
                Bitmap picture = BitmapFactory.decodeFile(file.getPath());
                answer.putExtra("data", Bitmap.createScaledBitmap(picture, asked.getIntExtra("outputX", picture.getWidth()),
                        asked.getIntExtra("outputY", picture.getHeight()), true));
            }
            Intent request = asked;
            asked = null;
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
        } else if (step.startsWith("scan:")) {
            CaptureActivity.nextScanResult = arg;
        } else if (step.startsWith("photo:")) {
            CameraActivity.nextPhoto = BitmapFactory.decodeFile(arg);
        } else if (step.startsWith("wait:")) {
            AppTestSupport.idle(Duration.ofMillis((long) (Double.parseDouble(arg) * 1000)));
        } else {
            throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    /** A view on screen with this id name or (a TextView) this text: in a showing popup or dialog first. */
    private View find(String key) {
        draw(screens.peek().get().getWindow().getDecorView());
        Activity activity = screens.peek().get();
        int id = activity.getResources().getIdentifier(key, "id", activity.getPackageName());
        for (View root : new View[]{popup(), dialog() == null ? null : dialog().getWindow().getDecorView(),
                activity.getWindow().getDecorView()}) {
            View found = root == null ? null : find(root, id, key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView().getRootView() : null;
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static View find(View view, int id, String text) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if ((id != 0 && view.getId() == id)
                || (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs the looper for some seconds, opening the screens the top one starts and leaving finished ones (handing
     * a result back to the screen that asked for it); a page that a web view was given is reported to its client
     * as loaded, as the phone's web view would.
     */
    private void follow(int seconds) throws Exception {
        for (int i = 0; i <= seconds && !screens.isEmpty(); i++) {
            AppTestSupport.idle(Duration.ofSeconds(1));
            finishPages(screens.peek().get().getWindow().getDecorView());
            ShadowActivity.IntentForResult next = shadowOf(screens.peek().get()).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null) {
                open(next.intent);
                if (next.requestCode >= 0) {
                    requests.put(screens.peek().get(), next.intent);
                }
            } else if (next != null && next.requestCode >= 0) {
                asked = next.intent;
            }
            while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
                Activity done = screens.pop().pause().stop().destroy().get();
                Intent request = requests.remove(done);
                if (!screens.isEmpty()) {
                    screens.peek().restart();
                    if (request != null) {
                        shadowOf(screens.peek().get()).receiveResult(request, shadowOf(done).getResultCode(),
                                shadowOf(done).getResultIntent());
                    }
                    screens.peek().resume();
                }
            }
        }
    }

    private void finishPages(View view) {
        if (view instanceof WebView) {
            WebView web = (WebView) view;
            String url = shadowOf(web).getLastLoadedUrl();
            WebViewClient client = shadowOf(web).getWebViewClient();
            if (url != null && !url.startsWith("javascript:") && client != null && !url.equals(finishedPages.get(web))) {
                finishedPages.put(web, url);
                client.onPageStarted(web, url, null);
                if (shadowOf(web).getWebChromeClient() != null) {
                    shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
                }
                client.onPageFinished(web, url);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                finishPages(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws ClassNotFoundException {
        if (!screens.isEmpty() && !screens.peek().get().isFinishing()) {
            screens.peek().pause().stop();
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        screens.push(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Draws the screen as the phone's next frame would (scrolling views such as ViewPager move on when drawn). */
    private static Bitmap draw(View root) {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void print(String step) {
        if (!screens.isEmpty()) {
            draw(screens.peek().get().getWindow().getDecorView());
        }
        System.out.println("== " + step + " -> "
                + (screens.isEmpty() ? "(app closed)" : screens.peek().get().getClass().getName()));
        if (screens.isEmpty()) {
            return;
        }
        print(screens.peek().get().getWindow().getDecorView());
        if (dialog() != null) {
            System.out.println("== dialog");
            print(dialog().getWindow().getDecorView());
        }
        if (popup() != null) {
            System.out.println("== popup");
            print(popup());
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("== toast " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
