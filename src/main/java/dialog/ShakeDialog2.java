package dialog;

import android.app.Dialog;
import android.content.Context;

import com.briravio.jixi.R;

/**
 * Invites to start shaking (inside an open time).
 */
public class ShakeDialog2 extends Dialog {

    public ShakeDialog2(Context context) {
        super(context);
        setContentView(R.layout.dialog_shake2);
    }
}
