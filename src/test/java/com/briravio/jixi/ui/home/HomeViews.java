package com.briravio.jixi.ui.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reading a screen as a user does in the home tests: the texts shown and the view showing a text.
 */
public final class HomeViews {

    private HomeViews() {
    }

    /** An activity hosting a home fragment, as MainActivity hosts its tabs. */
    public static class Host extends androidx.fragment.app.FragmentActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(com.briravio.jixi.R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    public static boolean shown(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /** Texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out, null);
        return out;
    }

    /** What the backend replacement answers to GET path (to read what it recorded). */
    public static String server(String path) throws java.io.IOException {
        java.net.URL url = new java.net.URL("http://127.0.0.1:" + System.getProperty("backend.port") + "/" + path);
        try (java.io.InputStream in = url.openConnection(java.net.Proxy.NO_PROXY).getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Texts of a list read from top to bottom, scrolling it as a user does. */
    public static List<String> scrollTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        list.scrollToPosition(0);
        for (int i = 0; i < 40; i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (String text : texts(list)) {
                if (!out.contains(text)) out.add(text);
            }
            if (!list.canScrollVertically(1)) break;
            list.scrollBy(0, 600);
        }
        return out;
    }

    /** The shown TextView under root whose text is exactly text, else an AssertionError. */
    public static TextView find(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, null, found);
        for (TextView tv : found) {
            if (text.equals(tv.getText().toString())) {
                return tv;
            }
        }
        throw new AssertionError("no \"" + text + "\" in " + texts(root));
    }

    /** The last list row (child of a RecyclerView) showing text, past a header showing it too. */
    public static View row(View root, String text) {
        View v = null;
        List<TextView> found = new ArrayList<>();
        collect(root, null, found);
        for (TextView tv : found) {
            if (text.equals(tv.getText().toString())) {
                v = tv;
            }
        }
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Clicks the nearest clickable view at or above the view showing text. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static void collect(View view, List<String> texts, List<TextView> views) {
        if (!shown(view)) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            if (texts != null) texts.add(((TextView) view).getText().toString());
            if (views != null) views.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, views);
            }
        }
    }
}
