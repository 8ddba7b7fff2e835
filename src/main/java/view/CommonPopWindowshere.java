/*
 * A full-width bottom popup whose three text items report clicks to a single listener. The labels
 * and the listener are set after construction, and the popup's own click handler decides which of
 * the three listener methods to call.
 */
package view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briravio.jixi.R;

/**
 * A bottom pop-up with three items, each reported to the ItemOnclickListener.
 */
public class CommonPopWindowshere extends PopupWindow implements View.OnClickListener {

    public interface ItemOnclickListener {
        void onItem1Click();

        void onItem2Click();

        void onItem3Click();
    }

    private final TextView item1;
    private final TextView item2;
    private final TextView item3;
    private ItemOnclickListener listener;

    public CommonPopWindowshere(Activity activity) {
        // Full width, as tall as its content, and focusable (last argument) so it takes key and
        // touch input while shown.
        super(View.inflate(activity, R.layout.pop_common, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Transparent, so only the inflated layout is seen.
        setBackgroundDrawable(new ColorDrawable(0));
        item1 = (TextView) getContentView().findViewById(R.id.pop_item1);
        item2 = (TextView) getContentView().findViewById(R.id.pop_item2);
        item3 = (TextView) getContentView().findViewById(R.id.pop_item3);
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
    }

    public void setItemText(String text1, String text2, String text3) {
        item1.setText(text1);
        item2.setText(text2);
        item3.setText(text3);
    }

    public void setItemOnclickListener(ItemOnclickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener clicks do nothing; the popup never dismisses itself on a click.
        if (listener == null) {
            return;
        }
        if (v == item1) {
            listener.onItem1Click();
        } else if (v == item2) {
            listener.onItem2Click();
        } else {
            // Only the three items carry this listener, so any view reaching this branch is item3.
            listener.onItem3Click();
        }
    }
}
