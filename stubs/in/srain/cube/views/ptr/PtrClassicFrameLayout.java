// Stand-in for Ultra-Pull-To-Refresh's PtrClassicFrameLayout (in.srain.cube.views.ptr, load-more variant,
// not served here): a PtrFrameLayout with a text header (state and last update time, kept per
// setLastUpdateTimeRelateObject's class in SharedPreferences) and a text footer, both built in code.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    private static final String PREFS = "ptr_classic_last_update";

    private final TextView headerTitle;
    private final TextView headerTime;
    private final TextView footerTitle;
    private String lastUpdateKey;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        // In this stub the header is just two text views and the footer is one, all with fixed
        // strings. The library's classic header also draws a turning arrow and a progress bar, and
        // takes its texts from string resources.
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, padding, 0, padding);
        headerTitle = new TextView(context);
        headerTime = new TextView(context);
        headerTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        header.addView(headerTitle);
        header.addView(headerTime);
        footerTitle = new TextView(context);
        footerTitle.setGravity(Gravity.CENTER);
        footerTitle.setPadding(0, padding, 0, padding);
        setHeaderView(header);
        setFooterView(footerTitle);
        onStateChanged(STATE_IDLE, false);
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        lastUpdateKey = object.getClass().getName();
        showLastUpdateTime();
    }

    @Override
    protected void onStateChanged(int state, boolean pastThreshold) {
        switch (state) {
            case STATE_PULL_DOWN:
                headerTitle.setText(pastThreshold ? "释放刷新" : "下拉刷新");
                showLastUpdateTime();
                break;
            case STATE_PULL_UP:
                footerTitle.setText(pastThreshold ? "释放加载" : "上拉加载更多");
                break;
            case STATE_REFRESHING:
                headerTitle.setText("正在刷新...");
                break;
            case STATE_LOADING:
                footerTitle.setText("正在加载...");
                break;
            default:
                headerTitle.setText("下拉刷新");
                footerTitle.setText("上拉加载更多");
                break;
        }
    }

    @Override
    public void refreshComplete() {
        if (lastUpdateKey != null) {
            prefs().edit().putLong(lastUpdateKey, System.currentTimeMillis()).apply();
        }
        super.refreshComplete();
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void showLastUpdateTime() {
        long time = lastUpdateKey == null ? 0 : prefs().getLong(lastUpdateKey, 0);
        if (time == 0) {
            headerTime.setVisibility(GONE);
        } else {
            headerTime.setVisibility(VISIBLE);
            headerTime.setText("上次更新: "
                    + new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time)));
        }
    }
}
