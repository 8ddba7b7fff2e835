/*
 * Builds a short toast from the text, then swaps its view for the toast_tips layout, which shows
 * the same text beside an optional icon.
 */
package utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.briravio.jixi.R;

/**
 * A short toast with an icon (none when 0) beside the message.
 */
public class Toasts {

    public static void showTips(Context context, int iconResId, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        View view = View.inflate(context, R.layout.toast_tips, null);
        ImageView icon = (ImageView) view.findViewById(R.id.iv_tips);
        // Icon 0 hides the image, so only the text remains.
        if (iconResId == 0) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageResource(iconResId);
        }
        ((TextView) view.findViewById(R.id.tv_tips)).setText(msg);
        toast.setView(view);
        toast.show();
    }
}
