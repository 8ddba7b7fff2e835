package com.briravio.jixi.dialog_ios;

import android.content.Context;

/**
 * The iOS-style message dialog with two buttons: public tv_content, tv_cancel and tv_exit, whose
 * texts and listeners the caller sets after show().
 */
public class CustomBaseDialog extends com.sinping.iosdialog.dialogsamples.extra.CustomBaseDialog {

    public CustomBaseDialog(Context context) {
        super(context);
    }
}
