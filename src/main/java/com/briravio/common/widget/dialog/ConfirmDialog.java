package com.briravio.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briravio.common.R;

/**
 * A question with two buttons: negativeButton carries the action's text and positiveButton
 * reads "取消". Both dismiss the dialog until the caller sets its own listeners on them (found
 * with findViewById).
 */
public class ConfirmDialog extends Dialog {

    private TextView mTvMsg;
    private TextView mTvAction;

    public ConfirmDialog(Context context) {
        super(context, R.style.cm_ConfirmDialog);
        setContentView(R.layout.cm_dialog_confirm);
        mTvMsg = findViewById(R.id.cm_tv_confirm_msg);
        mTvAction = findViewById(R.id.negativeButton);
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        mTvAction.setOnClickListener(dismiss);
        findViewById(R.id.positiveButton).setOnClickListener(dismiss);
    }

    public void setTxt(String msg, String actionText) {
        mTvMsg.setText(msg);
        mTvAction.setText(actionText);
    }
}
