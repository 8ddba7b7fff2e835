package dialog;

import android.app.Dialog;
import android.content.Context;

import com.briravio.jixi.R;

/**
 * Tells that shaking is closed now (outside every open time).
 */
public class ShakeDialog extends Dialog {

    public ShakeDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_shake);
    }
}
