/*
 * Dialog whose theme and content layout are fixed at construction, after which its window is set
 * to centered gravity. Creating an instance is all the setup it does.
 */
package com.briravio.jixi.dialog_ios;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.briravio.jixi.R;

public class SelectDialog extends Dialog {

    public SelectDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        setContentView(R.layout.select_video_dialog);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Centers the window both horizontally and vertically within the screen.
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
    }

}
