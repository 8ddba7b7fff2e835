/*
 * Restyles every registered view of the open screens when a theme is picked. Views are held by
 * weak reference under string keys; changeView checks the theme folder under PATH, reads its
 * ThemeConfig.plist once, then passes each view still alive to apply, which picks a picture or
 * colour by the view's key. A missing or empty folder gives the built-in pictures, and a plist
 * that fails to parse only drops the theme colours.
 */
package utils;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briravio.jixi.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Views of the open screens that follow the theme, under the keys they were added with; changeView
 * gives them the named theme's pictures and colours at once, or the built-in look for "null".
 */
public class ThemeManager {

    private final String PATH = Environment.getExternalStorageDirectory().getPath() + "/data/data/com.briravio.jixi/";
    private static final String[] TABS = {"recent", "buddy", "qworld", "call"};
    /**
     * Built-in tab icons, indexed like TABS by the main_ivN keys.
     */
    private static final int[] ICONS = {R.drawable.img_news, R.drawable.img_zhibo, R.drawable.img_service, R.drawable.img_paike};
    private static ThemeManager mannager;

    private final Map<String, WeakReference<View>> views = new HashMap<>();

    /**
     * Created on the first call and shared afterwards, so every screen adds to one map.
     */
    public static ThemeManager getMannager() {
        if (mannager == null) {
            mannager = new ThemeManager();
        }
        return mannager;
    }

    public void addView(String key, View view) {
        views.put(key, new WeakReference<>(view));
    }

    public void changeView(String themeName) {
        // False for a null or blank name or a missing or empty folder; then every view gets its
        // built-in look.
        boolean themed = ThemeImage.WhetherFile(themeName, PATH);
        String dir = PATH + themeName + "/";
        Map plist = new HashMap();
        if (themed) {
            try {
                plist = ThemeImage.getPlist(dir + "ThemeConfig.plist");
            } catch (Exception e) {
                L.d("ThemeManager", "plist:" + e);
            }
        }
        for (Map.Entry<String, WeakReference<View>> entry : views.entrySet()) {
            View view = entry.getValue().get();
            if (view != null) {
                apply(entry.getKey(), view, themed, dir, plist);
            }
        }
    }

    private void apply(String key, View view, boolean themed, String dir, Map plist) {
        if (key.equals("main_title") || key.equals("relativeLayout")) {
            if (themed) {
                view.setBackground(new BitmapDrawable(dir + "header_bg_ios7@2x.png"));
            } else {
                view.setBackgroundResource(R.drawable.topbg);
            }
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(color(plist, "kNavigationBarTitleColor", Color.BLACK));
            }
        } else if (key.equals("main_ll")) {
            view.setBackground(themed ? new BitmapDrawable(dir + "tabbar_bg@2x.png") : null);
        } else if (key.startsWith("main_ll_")) {
            view.setBackground(themed ? new BitmapDrawable(dir + "tab_" + TABS[index(key)] + "_nor@2x.png") : null);
        } else if (key.startsWith("main_iv")) {
            // Themed, resource 0 clears the built-in icon so only the tab picture shows.
            view.setBackgroundResource(themed ? 0 : ICONS[index(key)]);
        } else if (key.equals("main_tv3") || key.startsWith("tv_") && key.length() == 4) {
            ((TextView) view).setTextColor(color(plist, "kTabBarItemTitleColorNormal", Color.rgb(100, 101, 103)));
        } else if (key.equals("f5")) {
            view.setBackgroundResource(themed ? 0 : R.drawable.img_huiyuan_b);
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(color(plist, "kTableViewCellTextLabelTextColorNormal", Color.BLACK));
        }
    }

    /** The tab number at the key's end, 1 to 4, as an index. */
    private static int index(String key) {
        // Last character minus '1': '1' gives 0 and '4' gives 3; any other ending gives an index
        // outside TABS and ICONS, and the array access throws.
        return key.charAt(key.length() - 1) - '1';
    }

    private static int color(Map plist, String key, int otherwise) {
        Object value = plist.get(key);
        if (value == null) {
            return otherwise;
        }
        String[] parts = ThemeImage.convertStrToArray((String) value);
        try {
            // substring(2) drops "0x": "0xFF,0x80,0x00,1" gives Color.rgb(255, 128, 0), and the
            // fourth part is not used.
            return Color.rgb(Integer.parseInt(parts[0].substring(2), 16), Integer.parseInt(parts[1].substring(2), 16),
                    Integer.parseInt(parts[2].substring(2), 16));
        } catch (RuntimeException e) {
            // Fewer than three parts, or a part that is not hex, falls back to the default instead
            // of stopping the restyle.
            return otherwise;
        }
    }
}
