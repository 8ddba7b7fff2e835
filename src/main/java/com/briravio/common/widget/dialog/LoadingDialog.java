package com.briravio.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.briravio.common.R;

/**
 * A small modal spinner with an optional message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    private TextView mTvMsg;

    public LoadingDialog(Context context) {
        super(context, R.style.cm_LoadingDialog);
        setContentView(R.layout.cm_dialog_loading);
        setCanceledOnTouchOutside(false);
        mTvMsg = findViewById(R.id.cm_tv_loading_msg);
    }

    /**
     * Shows the default message.
     */
    @Override
    public void show() {
        showMsg(getContext().getString(R.string.cm_loading));
    }

    /**
     * Shows the given message; an empty one shows the spinner alone.
     */
    public void showDialog(String msg) {
        showMsg(msg);
    }

    private void showMsg(String msg) {
        mTvMsg.setText(msg);
        mTvMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        super.show();
    }
}
