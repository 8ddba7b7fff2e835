package com.briravio.jixi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): opens the launcher activity, or -Dactivity=<class> with -Dextra.<key>=<value>
 * string extras, runs the main looper forward, follows the screens it starts, prints the texts on screen and
 * saves a screenshot under target/screenshots/. -Dsteps="tap:rl_home;type:et_phone=138;back;wait:2" then runs a
 * user's steps in order on what is on screen (a dialog first): tap a view by its id name or by its shown text,
 * type text into a view by id name, press back, wait (seconds); the screen's texts are printed after each step.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        AppTestSupport.startServer();
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The user allows what the app asks for (runtime permissions of the manifest).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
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
                    intent.putExtra(key.substring(6), e.getValue().toString());
                }
            }
        }
        open(intent);
        follow(10);
        print("start");
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty() && !screens.isEmpty()) {
                run(step.trim());
                follow(step.startsWith("wait:") ? 0 : 2);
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

    /** One step: tap:<id name or shown text>, type:<id name>=<text>, back, wait:<seconds>. */
    private void run(String step) throws Exception {
        Activity activity = screens.peek().get();
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        if (step.startsWith("tap:")) {
            View view = find(arg);
            while (view != null && !view.hasOnClickListeners() && !view.isClickable()
                    && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            if (view == null) {
                throw new IllegalArgumentException("nothing to tap on screen: " + arg);
            }
            view.performClick();
        } else if (step.startsWith("type:")) {
            View view = find(arg.substring(0, arg.indexOf('=')));
            ((TextView) view).setText(arg.substring(arg.indexOf('=') + 1));
        } else if (step.equals("back")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.onBackPressed();
            } else {
                activity.onBackPressed();
            }
        } else if (step.startsWith("wait:")) {
            AppTestSupport.idle(Duration.ofMillis((long) (Double.parseDouble(arg) * 1000)));
        } else {
            throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    /** A view on screen with this id name or (a TextView) this text: in a showing dialog first. */
    private View find(String key) {
        draw(screens.peek().get().getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        Activity activity = screens.peek().get();
        int id = activity.getResources().getIdentifier(key, "id", activity.getPackageName());
        for (View root : dialog != null && dialog.isShowing()
                ? new View[]{dialog.getWindow().getDecorView(), activity.getWindow().getDecorView()}
                : new View[]{activity.getWindow().getDecorView()}) {
            View found = find(root, id, key);
            if (found != null) {
                return found;
            }
        }
        return null;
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

    /** Runs the looper for some seconds, opening the screens the top one starts and leaving finished ones. */
    private void follow(int seconds) throws Exception {
        for (int i = 0; i <= seconds && !screens.isEmpty(); i++) {
            AppTestSupport.idle(Duration.ofSeconds(1));
            Intent next = shadowOf(screens.peek().get()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
            }
            while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
                screens.pop().pause().stop().destroy();
                if (!screens.isEmpty()) {
                    screens.peek().restart().resume();
                }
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
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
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
