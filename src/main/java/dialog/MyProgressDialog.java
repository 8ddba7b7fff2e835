/*
 * A Dialog showing the dialog_my_progress layout, whose tv_progress text setMyText changes at any
 * time after construction.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.briravio.jixi.R;

/**
 * A spinner with a text.
 */
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_my_progress);
    }

    public void setMyText(String text) {
        ((TextView) findViewById(R.id.tv_progress)).setText(text);
    }
}
